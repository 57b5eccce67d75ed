/*
 * Spatial operator that matches geometries within the given distance of the stored geometry; it
 * has no SQL form.
 */
package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.geom.GeoGeometry;

import java.util.Locale;

public class SpatialDWithinOperator extends AbstractCompareOp {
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
                double dis = 0;
                // The distance defaults to 0 when unset; text that does not parse as a double
                // throws NumberFormatException out of matches.
                if(distance != null){
                        dis = Double.parseDouble(distance);
                }
                result = left.isWithinDistance(right,dis);
            }
        }
        return result;
    }
}
