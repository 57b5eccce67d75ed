/*
 * Decides whether a reference system is a longitude/latitude system from its projection ID. The
 * parameters are taken from the system itself, or parsed from its WKT when the system has none.
 */
package com.zalnero.core.spatialreference;

/***
 * 经纬度坐标及其相关
 * 
 *
 */
public abstract class SpatialRefTude {
	/**
	 * 判断是否为经纬度坐标系统
	 * 
	 * @param crs
	 *            待判的坐标系统
	 * @return 是否为经纬度坐标系统
	 */
	public static boolean isTude(ICoordRefSystem crs) {
		if (crs == null) {
			return false;
		}
		CoordRefParam param = resolveParam(crs);
		if (param == null) {
			return false;
		}
		int projectionID = param.getProjectionID();
		// The range is inclusive, so ID 0 and ID 41 both count as longitude/latitude and ID 42
		// does not. A null system, or one with neither parameters nor WKT, gives false.
		boolean isTude = (projectionID >= 0 && projectionID <= 41) ? true
				: false;

		return isTude;
	}

	private static CoordRefParam resolveParam(ICoordRefSystem crs) {
		CoordRefParam param = crs.getCoordRefParam();
		if (param != null) {
			return param;
		}
		String wkt = crs.getWKT();
		if (wkt == null) {
			return null;
		}
		return SpatialRefHelper.wktToParam(wkt);
	}
}
