/*
 * Spatial operator that matches when the tested geometry crosses the stored geometry; it has no
 * SQL form.
 */
package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.geom.GeoGeometry;

import java.util.Locale;

public class SpatialCrossesOperator extends AbstractCompareOp {
    @Override
    String toWhereClause(AttributeItem field, Locale locale) {
        return null;
    }

    @Override
    boolean matches(Object value) {
        boolean result = false;
        if (value instanceof GeoGeometry) {
            GeoGeometry left = (GeoGeometry)value;
            if (this.object instanceof GeoGeometry) {
                GeoGeometry right = (GeoGeometry)this.object;
                // Stays false unless both sides are GeoGeometry instances.
                result = left.crosses(right);
            }
        }
        return result;
    }
}
