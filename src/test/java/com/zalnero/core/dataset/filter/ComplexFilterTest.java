/*
 * Checks how ComplexFilter joins two FeatureFilters: the result attribute names are the union of
 * both lists, and the merged where clause is compiled and run to prove that each clause keeps its
 * own grouping.
 */
package com.zalnero.core.dataset.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.impl.sql.QueryParse;
import com.zalnero.core.dataset.impl.sql.WhereClauseExecutor;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class ComplexFilterTest {

    @Test
    public void andKeepsTheResultNamesOfBothFilters() {
        // The names are compared as sets, so their order in the merged list does not matter.
        ComplexFilter filter = new ComplexFilter(new FeatureFilter(null, null, null, new String[] { "NAME" }),
                new FeatureFilter(null, null, null, new String[] { "RANK" }));

        assertEquals(new HashSet<String>(Arrays.asList("NAME", "RANK")),
                new HashSet<String>(Arrays.asList(filter.resultAttributeNames())));
    }

    @Test
    public void mergedWhereClausesKeepTheirOwnMeaning() throws Exception {
        // The first clause holds an or; if the merge dropped its grouping, NAME = 'a' or NAME =
        // 'b' and RANK > 2 would accept a row with NAME 'a' and RANK 1.
        ComplexFilter filter = new ComplexFilter(new FeatureFilter(null, "NAME = 'a' or NAME = 'b'", null, null),
                new FeatureFilter(null, "RANK > 2", null, null));
        AttributeInfo fields = new AttributeInfo();
        fields.add(new AttributeItem("NAME", 12));
        fields.add(new AttributeItem("RANK", 4));
        // The merged text is parsed and compiled against NAME and RANK, so testCompare takes
        // values in that field order.
        WhereClauseExecutor where = QueryParse.compile(QueryParse.parse(filter.getPreparedWhereCause()), fields, null, null);

        // NAME 'a' with RANK 1 must fail the RANK > 2 part, which proves the two clauses are
        // joined as a whole.
        assertFalse(where.testCompare(new AttributeValue[] { new AttributeValue("a"), new AttributeValue(1) }, null));
        assertTrue(where.testCompare(new AttributeValue[] { new AttributeValue("a"), new AttributeValue(3) }, null));
    }
}
