/*
 * Wraps a coordinate reference as an EPSG code, a WKT string and an optional CoordRefParam.
 * Instances come from the public constructor or from static factories that delegate to
 * SpatialRefHelper. Equality looks only at WKT, and clone deep-copies the parameter object.
 */
package com.zalnero.core.spatialreference;

import com.zalnero.core.util.Assertor;

/**
 * 坐标参考系统
 *
 * <br>
 * 功能：
 * <p>
 * 1、封装WKT <br>
 * 2、封装CoordRefParam（空间参考参数）
 *
 *
 * @see ProjectionParam
 *
 *
 */
public class CoordRefSystem implements ICoordRefSystem, Cloneable {

	/**
	 * The default for a system built without a code. getEPSG turns it into -9999 the first time it
	 * is read.
	 */
	public static final int NULL_EPSG = -1;
	private int epsg = NULL_EPSG;
	private String wkt;
	private CoordRefParam coordRefParam;

	/**
	 * Package-level construction leaves the WKT and the parameters null and the EPSG code at
	 * NULL_EPSG.
	 */
	CoordRefSystem() {

	}

	public CoordRefSystem(int epsg, String wkt, CoordRefParam coordRefParam) {
		setEPSG(epsg);
		setWKT(wkt);
		setCoordRefParam(coordRefParam);
	}

	public static ICoordRefSystem newInstance(int epsg) {
		return SpatialRefHelper.epsgToCoordRefSystem(epsg);
	}

	public static ICoordRefSystem newInstance(String wkt) {
		return SpatialRefHelper.wktToCoordRefSystem(wkt);
	}

	public static ICoordRefSystem newInstance(CoordRefParam crsp) {
		return SpatialRefHelper.paramToCoordRefSystem(crsp);
	}

	/**
	 *  只判断wkt是否相等
	 *
	 * @param rs
	 * @return 二者WKT是否相等
	 */
	@Override
	public boolean equals(ICoordRefSystem rs) {
		// This method overloads rather than overrides Object.equals, so hash-based collections and
		// equals(Object) still compare by identity.
		if (rs == null) {
			return false;
		}
		String srcWKT = this.getWKT();
		String nWKT = rs.getWKT();
		boolean isWKTEqual = srcWKT.equals(nWKT);
		return isWKTEqual;
	}

	/**
	 * 空间参考参数
	 * @return 空间参考参数对象
	 * @see ProjectionParam
	 */
	@Override
	public CoordRefParam getCoordRefParam() {
		return coordRefParam;
	}

	/**
	 * 获得EPSG
	 *
	 * @return 坐标参考系统EPSG，无效时为-9999
	 */

	@Override
	public int getEPSG() {
		// Reading the code also rewrites the field. For example, with epsg -1 the first call
		// stores and returns -9999, and later calls return -9999 as well.
		if (epsg < 1) {
			epsg = -9999;
		}
		return epsg;
	}

	/**
	 * 获得WKT
	 *
	 * @return 坐标参考系WKT
	 */

	@Override
	public String getWKT() {
		return wkt;
	}

	@Override
	public String toString() {
		return wkt;
	}

	@Override
	public CoordRefSystem clone() {
		try {
			// The EPSG code is copied through getEPSG, so cloning a system that holds -1 turns
			// both the clone and the original into -9999. The parameter object is cloned so the
			// two systems do not share it.
			CoordRefSystem crs = (CoordRefSystem) super.clone();
			crs.setWKT(getWKT());
			crs.setEPSG(getEPSG());
			CoordRefParam param = getCoordRefParam();
			CoordRefParam nParam = param == null ? null : param.clone();
			crs.setCoordRefParam(nParam);
			return crs;
		} catch (CloneNotSupportedException e) {
			Assertor.shouldNeverReachHere(e);
			return null;
		}
	}

	public void setEPSG(int epsg) {
		this.epsg = epsg;
	}

	protected void setWKT(String wkt) {
		this.wkt = wkt;
	}

	protected void setCoordRefParam(CoordRefParam coordRefParam) {
		this.coordRefParam = coordRefParam;
	}
}
