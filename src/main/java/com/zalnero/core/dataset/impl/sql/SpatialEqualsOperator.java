/*
 * Decides in memory whether a candidate geometry equals the operand geometry in the inherited
 * object field, using GeoGeometry.equals; toWhereClause yields null, so no SQL is built.
 */
package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.geom.GeoGeometry;

import java.util.Locale;

/**
 * <h3>Sql 空间等值查询过滤实现</h3>
 */
public class SpatialEqualsOperator extends AbstractCompareOp {
    /**
     * Package-private, so only classes in this package can create it.
     */
    SpatialEqualsOperator() {}

    @Override
    String toWhereClause(AttributeItem field, Locale locale) {
        return null;        
    }

    @Override
    boolean matches(Object obj) {
        boolean result = false;
        if (obj instanceof GeoGeometry) {
            GeoGeometry geoGeometryLeft = (GeoGeometry) obj;
            if (object instanceof GeoGeometry) {
                GeoGeometry geoGeometryRight = (GeoGeometry) object;
                result = geoGeometryLeft.equals(geoGeometryRight);
            }
        }
        return result;
    }
}
