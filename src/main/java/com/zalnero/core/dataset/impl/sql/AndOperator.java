/*
 * Logical AND node with exactly two children, read at indexes 0 and 1.
 */
package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.geom.GeoGeometry;

import java.util.Locale;

public final class AndOperator extends AbstractConjoinedOp
{
    public String getWhereClause(Locale locale) {
        AbstractConjoinedOp child = getChild(0);
        String left = child.getWhereClause(locale);
        // An OR child is wrapped in parentheses because AND binds tighter in SQL, so "a or b" and
        // "c" print as "(a or b) and c" rather than "a or b and c".
        if ((child instanceof OrOperator)) {
            left = QueryParse.wrapParens(left);
        }
        child = getChild(1);
        String right = child.getWhereClause(locale);
        if ((child instanceof OrOperator)) {
            right = QueryParse.wrapParens(right);
        }
        return QueryParse.joinExpression(left, "and", right);
    }

    public boolean testCompare(AttributeValue[] row, GeoGeometry geometry) {
        // Short-circuits: the second child is not evaluated when the first fails.
        if ((childTestCompare(0, row, geometry)) &&
                (childTestCompare(1, row, geometry))) {
            return true;
        }
        return false;
    }
}
