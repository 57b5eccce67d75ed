/*
 * Logical OR node with exactly two children, read at indexes 0 and 1.
 */
package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.geom.GeoGeometry;

import java.util.Locale;

public final class OrOperator extends AbstractConjoinedOp
{
    public String getWhereClause(Locale locale)
    {
        AbstractConjoinedOp child = getChild(0);
        String left = child.getWhereClause(locale);
        // AND children are parenthesized, so "a and b" or "c" prints as "(a and b) or c"; any
        // other child is printed without added parentheses.
        if ((child instanceof AndOperator)) {
            left = QueryParse.wrapParens(left);
        }
        child = getChild(1);
        String right = child.getWhereClause(locale);
        if ((child instanceof AndOperator)) {
            right = QueryParse.wrapParens(right);
        }
        return QueryParse.joinExpression(left, "or", right);
    }

    public boolean testCompare(AttributeValue[] row, GeoGeometry geometry)
    {
        // The second child is evaluated only when the first does not match.
        if ((!childTestCompare(0, row, geometry)) &&
                (!childTestCompare(1, row, geometry))) {
            return false;
        }
        return true;
    }
}
