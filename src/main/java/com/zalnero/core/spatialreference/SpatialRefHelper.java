package com.zalnero.core.spatialreference;

/**
 * 空间参考辅助类，在SpatialRefUtil的基础上构造坐标系统并进行坐标转换
 */
public class SpatialRefHelper {

	private SpatialRefHelper() {
	}

	/**
	 * 由EPSG编码构造坐标系统
	 *
	 * @param epsg EPSG编码
	 * @return 坐标系统，无法构造时返回null
	 */
	public static ICoordRefSystem epsgToCoordRefSystem(int epsg) {
		SpatialRefUtil util = SpatialRefUtil.getInstance();
		if (!util.isSuccess()) {
			return null;
		}
		String wkt = util.epsgToWKT(epsg);
		if (wkt == null || wkt.length() == 0) {
			return null;
		}
		return new CoordRefSystem(epsg, wkt, util.wktToParam(wkt));
	}

	/**
	 * 由WKT构造坐标系统
	 *
	 * @param wkt WKT
	 * @return 坐标系统，无法构造时返回null
	 */
	public static ICoordRefSystem wktToCoordRefSystem(String wkt) {
		CoordRefParam param = wktToParam(wkt);
		if (param == null) {
			return null;
		}
		return new CoordRefSystem(SpatialRefUtil.getInstance().WKTToEPSG(wkt), wkt, param);
	}

	/**
	 * 由投影参数构造坐标系统
	 *
	 * @param param 投影参数
	 * @return 坐标系统，无法构造时返回null
	 */
	public static ICoordRefSystem paramToCoordRefSystem(CoordRefParam param) {
		SpatialRefUtil util = SpatialRefUtil.getInstance();
		if (param == null || !util.isSuccess()) {
			return null;
		}
		String wkt = util.paramToWKT(param);
		if (wkt == null || wkt.length() == 0) {
			return null;
		}
		return new CoordRefSystem(util.WKTToEPSG(wkt), wkt, param);
	}

	/**
	 * 将WKT转换为投影参数
	 *
	 * @param wkt WKT
	 * @return 投影参数，无法解析时返回null
	 */
	public static CoordRefParam wktToParam(String wkt) {
		SpatialRefUtil util = SpatialRefUtil.getInstance();
		if (wkt == null || wkt.length() == 0 || !util.isSuccess()) {
			return null;
		}
		return util.wktToParam(wkt);
	}

	/**
	 * 解析空间参考串(WKT)
	 *
	 * @param spatialRef 空间参考串
	 * @return 投影参数，无法解析时返回null
	 */
	public static CoordRefParam parserSpatialRef(String spatialRef) {
		return wktToParam(spatialRef == null ? null : spatialRef.trim());
	}

	/**
	 * 在两个坐标系统之间转换坐标，两者都有WKT时按WKT转换（WKT可带TOWGS84等基准面参数），否则按EPSG编码转换
	 *
	 * @param source 源坐标系统
	 * @param target 目标坐标系统
	 * @param coords 待转换点数组，每行为x,y
	 * @return 转换之后的点数组，无法转换时返回null
	 */
	public static double[][] coordinateTransform(ICoordRefSystem source,
			ICoordRefSystem target, double[][] coords) {
		SpatialRefUtil util = SpatialRefUtil.getInstance();
		if (source == null || target == null || !util.isSuccess()) {
			return null;
		}
		if (source.getWKT() == null || target.getWKT() == null) {
			return util.coordinateTransform(source.getEPSG(), target.getEPSG(), coords);
		}
		return util.coordinateTransform(source.getWKT(), target.getWKT(), coords);
	}

	/**
	 * 由控制点求仿射系数
	 *
	 * @param srcCoords 源控制点
	 * @param targetCoords 目标控制点
	 * @return 仿射系数，顺序为m00, m01, m02, m10, m11, m12，无法求得时返回null
	 */
	public static double[] coordinateToAffine(double[][] srcCoords,
			double[][] targetCoords) {
		SpatialRefUtil util = SpatialRefUtil.getInstance();
		if (!util.isSuccess()) {
			return null;
		}
		return util.coordinateToAffine(srcCoords, targetCoords);
	}

	/**
	 * 按仿射系数转换坐标
	 *
	 * @param affine 仿射系数，顺序为m00, m01, m02, m10, m11, m12
	 * @param coords 待转换点数组
	 * @return 转换之后的点数组
	 */
	public static double[][] coordinateTransform(double[] affine,
			double[][] coords) {
		SpatialRefUtil util = SpatialRefUtil.getInstance();
		if (!util.isSuccess()) {
			return null;
		}
		return util.coordinateTransform(affine, coords);
	}
}
