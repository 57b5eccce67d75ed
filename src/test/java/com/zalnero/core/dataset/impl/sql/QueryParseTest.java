/*
 * Checks that a where clause parsed by QueryParse.parse and compiled against a two-column schema
 * gives a WhereClauseExecutor whose testCompare judges one row of AttributeValues, plus a geometry
 * for spatial clauses. A spatial clause names GEOMETRYSQL, an operator and an index into the
 * geometry list given to compile. DWithin and Beyond also take their distance from the list passed
 * beside it. Every case compiles once and then tests hand-built rows. The cases cover operator
 * precedence, not and like, null tests, IN lists, and a second compile of the same text.
 */
package com.zalnero.core.dataset.impl.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryParseTest {

    /**
     * Shared by point and square so that all test geometries come from one factory.
     */
    private final GeoGeometryFactory factory = new GeoGeometryFactory();

    /**
     * Column order must match row(): NAME is value 0 and RANK is value 1, or every comparison
     * reads the wrong value.
     */
    private final AttributeInfo fields = new AttributeInfo();
    {
        fields.add(new AttributeItem("NAME", 12));
        fields.add(new AttributeItem("RANK", 4));
    }

    @Test
    public void dwithinAndBeyondUseTheirDistance() throws Exception {
        // The trailing 0 in each spatial clause picks this list's first geometry; its distance,
        // 1.5, sits at the same position in the distance list.
        List<GeoGeometry> origin = Collections.singletonList(point(0, 0));
        List<String> distance = Collections.singletonList("1.5");
        WhereClauseExecutor dwithin = QueryParse.compile(QueryParse.parse("GEOMETRYSQL DWithin 0"), fields, origin, distance);
        WhereClauseExecutor beyond = QueryParse.compile(QueryParse.parse("GEOMETRYSQL Beyond 0"), fields, origin, distance);

        // (1,1) lies about 1.414 from the origin, inside 1.5, while (2,0) lies 2 away, outside it.
        // So DWithin accepts the first and rejects the second, and Beyond does the reverse.
        assertTrue(dwithin.testCompare(row("a", 1), point(1, 1)));
        assertFalse(dwithin.testCompare(row("a", 1), point(2, 0)));
        assertFalse(beyond.testCompare(row("a", 1), point(1, 1)));
        assertTrue(beyond.testCompare(row("a", 1), point(2, 0)));
    }

    @Test
    public void lowerCaseContainsIsTheSpatialContainsOperator() throws Exception {
        List<GeoGeometry> inner = Collections.singletonList(point(1, 1));
        // The point in the list is the one that must be contained, and the geometry passed to
        // testCompare is the container. No distance list is needed, so null is passed.
        WhereClauseExecutor contains = QueryParse.compile(QueryParse.parse("GEOMETRYSQL contains 0"), fields, inner, null);

        // The square from 0 to 2 holds (1,1); the square from 5 to 7 does not.
        assertTrue(contains.testCompare(row("a", 1), square(0, 2)));
        assertFalse(contains.testCompare(row("a", 1), square(5, 7)));
    }

    @Test
    public void andBindsTighterThanOrAndParenthesesRegroup() throws Exception {
        // Without parentheses this reads as NAME = 'a' or (NAME = 'b' and RANK > 2). So ("b", 1)
        // fails and ("b", 3) passes, while the grouped form also turns down ("a", 1).
        WhereClauseExecutor plain = compile("NAME = 'a' or NAME = 'b' and RANK > 2");
        WhereClauseExecutor grouped = compile("(NAME = 'a' or NAME = 'b') and RANK > 2");

        assertTrue(plain.testCompare(row("a", 1), null));
        assertFalse(plain.testCompare(row("b", 1), null));
        assertTrue(plain.testCompare(row("b", 3), null));
        assertFalse(grouped.testCompare(row("a", 1), null));
        assertTrue(grouped.testCompare(row("a", 3), null));
    }

    @Test
    public void notAndLikeAreApplied() throws Exception {
        // 'ab%' matches values starting with "ab", and not inverts the result: "abc" is rejected
        // and "xbc" is kept.
        WhereClauseExecutor notLike = compile("not (NAME like 'ab%')");

        assertFalse(notLike.testCompare(row("abc", 1), null));
        assertTrue(notLike.testCompare(row("xbc", 1), null));
    }

    @Test
    public void isNullAndIsNotNullTestTheValue() throws Exception {
        // The cast selects the String constructor for a null name, and the 12 repeats the NAME
        // column's item argument; RANK stays a plain 1.
        AttributeValue[] noName = { new AttributeValue((String) null, 12), new AttributeValue(1) };

        // A lone predicate in parentheses must parse as well as a bare one.
        assertTrue(compile("(NAME is null)").testCompare(noName, null));
        assertFalse(compile("(NAME is null)").testCompare(row("a", 1), null));
        assertTrue(compile("NAME is not null and RANK > 0").testCompare(row("a", 1), null));
        assertFalse(compile("NAME is not null").testCompare(noName, null));
    }

    @Test
    public void sharedOperatorsStartEveryCompileWithoutChildren() throws Exception {
        // The first result is thrown away. The second tree must still have exactly two children,
        // the operands of and, so nothing attached during the first compile may carry over.
        compile("RANK > 1 and RANK < 5");
        WhereClauseExecutor second = compile("RANK > 1 and RANK < 5");

        assertEquals(2, ((DefaultMutableTreeNode) second).getChildCount());
        assertTrue(second.testCompare(row("a", 3), null));
        assertFalse(second.testCompare(row("a", 7), null));
    }

    @Test
    public void inListsAreParsedAndTested() throws Exception {
        // 'b,c' is a single quoted item, so the comma inside it does not split the list. ("b,c",
        // 3) matches both lists, "b" alone is not in the NAME list, and rank 2 is not in (1, 3).
        WhereClauseExecutor in = compile("RANK in (1, 3) and NAME in ('a', 'b,c')");

        assertTrue(in.testCompare(row("b,c", 3), null));
        assertFalse(in.testCompare(row("b", 3), null));
        assertFalse(in.testCompare(row("a", 2), null));
        // QueryPropertyParser has the same parse and compile calls and must give the same IN
        // result.
        assertTrue(QueryPropertyParser.compile(QueryPropertyParser.parse("NAME in ('a', 'b')"), fields, null, null)
                .testCompare(row("a", 1), null));
    }

    /**
     * Compiles a non-spatial clause, so no geometries or distances are supplied.
     */
    private WhereClauseExecutor compile(String where) throws Exception {
        return QueryParse.compile(QueryParse.parse(where), fields, null, null);
    }

    private AttributeValue[] row(String name, int rank) {
        return new AttributeValue[] { new AttributeValue(name), new AttributeValue(rank) };
    }

    private GeoGeometry point(double x, double y) {
        return factory.createPoint(new double[] { x, y });
    }

    /**
     * Builds an axis-aligned square from min to max on both axes as a closed five-point ring with
     * no holes.
     */
    private GeoGeometry square(double min, double max) {
        return factory.createPolygon(factory.createLinearRing(
                new double[][] { { min, min }, { max, min }, { max, max }, { min, max }, { min, min } }), null);
    }
}
