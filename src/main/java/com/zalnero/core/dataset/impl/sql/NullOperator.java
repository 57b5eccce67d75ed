/*
 * Empty condition that prints no WHERE text and accepts every row and geometry.
 */
package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.geom.GeoGeometry;

import java.util.Locale;

final class NullOperator extends AbstractConjoinedOp
{
    public String getWhereClause(Locale locale)
    {
        return "";
    }

    public boolean testCompare(AttributeValue[] row, GeoGeometry geometry) {
        return true;
    }
}
