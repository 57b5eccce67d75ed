/*
 * Decides in memory whether a candidate geometry lies within the operand geometry in the inherited
 * object field; toWhereClause yields null, so no SQL condition is built.
 */
package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.geom.GeoGeometry;

import java.util.Locale;

/**
 * <h3>Sql 空间被包含（within）查询过滤实现</h3>
 */
public class SpatialWithinOperator extends AbstractCompareOp {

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
                // Order matters here: the candidate obj is tested as lying within the operand, not
                // the reverse.
                result = geoGeometryLeft.within(geoGeometryRight);
            }
        }
        return result;
    }
}
