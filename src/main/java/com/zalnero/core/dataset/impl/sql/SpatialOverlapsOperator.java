/*
 * Decides in memory whether a candidate geometry overlaps the operand geometry in the inherited
 * object field; toWhereClause yields null, so no SQL condition is built.
 */
package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.geom.GeoGeometry;

import java.util.Locale;

/**
 * <h3>Sql 空间重叠查询过滤实现</h3>
 */
public class SpatialOverlapsOperator extends AbstractCompareOp {

    @Override
    String toWhereClause(AttributeItem field, Locale locale) {
        return null;        
    }

    @Override
    boolean matches(Object obj) {
        boolean result = false;
        // If either side is null or not a GeoGeometry, the result stays false.
        if (obj instanceof GeoGeometry) {
            GeoGeometry geoGeometryLeft = (GeoGeometry) obj;
            if (object instanceof GeoGeometry) {
                GeoGeometry geoGeometryRight = (GeoGeometry) object;
                result = geoGeometryLeft.overlaps(geoGeometryRight);
            }
        }
        return result;
    }
}
