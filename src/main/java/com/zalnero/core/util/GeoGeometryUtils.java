/*
 * Reprojects one geometry or a list of geometries between two coordinate reference systems through
 * SpatialRefTransform. The input comes back as given when either system is null, the EPSG codes
 * match or isExecute is false.
 */
package com.zalnero.core.util;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.spatialreference.ICoordRefSystem;
import com.zalnero.core.spatialreference.SpatialRefTransform;

import java.util.ArrayList;
import java.util.List;

public class GeoGeometryUtils {
	public static List<GeoGeometry> geometryTransform(ICoordRefSystem src, ICoordRefSystem target, List<GeoGeometry> listGeoGeometry, boolean isExecute) {
		if (src == null || target == null) {
			return listGeoGeometry;
		}
		// Null or empty lists are returned as they are, not copied.
		if (listGeoGeometry == null || listGeoGeometry.size() == 0){
			return listGeoGeometry;
		}

		// The result list keeps the input order and size, one transformed geometry per input.
		List<GeoGeometry> gs = new ArrayList<GeoGeometry>();

		int epsg_t = target.getEPSG();
		int epsg_s = src.getEPSG();
		boolean isSame = false;

		// Only EPSG codes are compared, so two systems with the same code count as the same and
		// nothing is transformed.
		if ((epsg_t == epsg_s))
			isSame = true;

		if (isExecute && (!isSame)) {
			for (int i = 0, size = listGeoGeometry.size(); i < size; i++) {
				GeoGeometry g = listGeoGeometry.get(i);
				GeoGeometry tmp = null;
				// 转换
				if (isExecute && (!isSame)) {
					// A new SpatialRefTransform is built for each element; the list path passes
					// true as the second argument where the single-geometry path passes false.
					SpatialRefTransform util = new SpatialRefTransform(src, target);
					tmp = util.geometryTransform(g, true);
				}
				gs.add(tmp);
			}

			return gs;
		}
		return listGeoGeometry;
	}

	public static GeoGeometry geometryTransform(ICoordRefSystem src, ICoordRefSystem target, GeoGeometry g, boolean isExecute) {
		if (src == null || target == null) {
			return g;
		}
		
		int epsg_s = src.getEPSG();
		int epsg_t = target.getEPSG();
		boolean isSame = false;

		if ((epsg_t == epsg_s))
			isSame = true;
		// 转换
		if (isExecute && (!isSame)) {
			SpatialRefTransform util = new SpatialRefTransform(src, target);
			g = util.geometryTransform(g, false);
		}
		return g;
	}
}
