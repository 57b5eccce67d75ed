package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.geom.GeoGeometry;

import java.util.Locale;

/**
 * Grouping node that passes its single child's clause and test result through unchanged; it adds
 * no parentheses itself.
 */
final class ParenthesisOperator extends AbstractConjoinedOp
{
    public String getWhereClause(Locale locale)
    {
        return getChildWhereClause(0, locale);
    }

    public boolean testCompare(AttributeValue[] row, GeoGeometry geometry) {
        return childTestCompare(0, row, geometry);
    }
}
