/*
 * Spatial operator that matches when the bounding envelopes of the tested geometry and the stored
 * geometry intersect.
 */
package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.geom.GeoGeometry;

import java.util.Locale;

public class SpatialBboxOperator extends AbstractCompareOp {
    @Override
    String toWhereClause(AttributeItem field, Locale locale) {
        return null;
    }

    @Override
    boolean matches(Object value) {
        // Stays false unless both the tested value and the stored object are GeoGeometry
        // instances.
        boolean result = false;
        if (value instanceof GeoGeometry) {
            GeoGeometry left = (GeoGeometry)value;
            if (this.object instanceof GeoGeometry) {
                GeoGeometry right = (GeoGeometry)this.object;
                result = left.getEnvelopeInternal().intersects(right.getEnvelopeInternal());
            }
        }
        return result;
    }
}
