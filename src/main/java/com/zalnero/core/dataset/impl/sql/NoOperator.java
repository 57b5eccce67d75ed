/*
 * Logical NOT over a single child at index 0, inverting both the printed clause and the in-memory
 * test.
 */
package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.geom.GeoGeometry;

import java.util.Locale;

final class NoOperator extends AbstractConjoinedOp
{
    public String getWhereClause(Locale locale)
    {
        AbstractConjoinedOp child = getChild(0);
        String clause = child.getWhereClause(locale);
        // The child clause is always parenthesized so that "not" applies to all of it, for example
        // "not (a or b)".
        return "not " + QueryParse.wrapParens(clause);
    }

    public boolean testCompare(AttributeValue[] row, GeoGeometry geometry) {
        return !childTestCompare(0, row, geometry);
    }
}
