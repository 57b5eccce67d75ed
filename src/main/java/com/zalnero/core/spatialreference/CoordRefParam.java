package com.zalnero.core.spatialreference;

import com.zalnero.core.util.Assertor;

/**
 * Holds spatial reference parameters as plain mutable fields: datum and ellipsoid names, ellipsoid
 * dimensions, false origin offsets, seven WGS84 conversion values, projection ID, zone data,
 * standard parallels, scale and special-projection values. Instances are filled through setters,
 * read by CoordRefSystem and SpatialRefTude, and copied with clone. No accessor validates,
 * converts or derives anything, so the object keeps exactly what it was given.
 */
public class CoordRefParam implements Cloneable {
	// 投影平面坐标系参数
	private String datumName; // 基准面名称
	private String ellisoidName; // 椭球体名称
	private String primeMeridian; // 首子午线
	private String projectionDescription; // 投影方式
	private double pmOffset; // 首子午线偏移量（普通经度为0）
	/**
	 * The ellipsoid values are four independent fields. Nothing keeps the semi-axes, inverse
	 * flattening and mean radius consistent, so a caller that changes one must update the others
	 * itself.
	 */
	private double ellisoidRadiusA; // 椭球长半轴
	private double ellisoidRadiusB; // 椭球短半轴
	private double ellisoidInverseF; // 椭球扁率倒数
	private double ellisoidMeanRadius; // 椭球平均半径
	private double falseEasting; // 东加常数
	private double falseNorthing; // 北加常数
	private double latitudeofOrigin; // 纬度原点
	private double longitudeofOrigin; // 经度原点
	// 七参数相关
	private double toWGS84ParamX;
	/**
	 * The X, Y, Z, RX, RY, RZ and K values are stored exactly as set, with no unit conversion or
	 * range check.
	 */
	private double toWGS84ParamY;
	private double toWGS84ParamZ;
	private double toWGS84ParamRX;
	private double toWGS84ParamRY;
	private double toWGS84ParamRZ;
	private double toWGS84ParamK;
	
	
	
	/**
	 * SpatialRefTude treats any ID from 0 to 41 inclusive as a longitude/latitude system. For
	 * example, 41 counts as geographic and 42 does not.
	 */
	private int projectionID; // 投影编号
	private int zoneWidth; // 条带
	private int zoneNumber; // 带号
	/**
	 * This field is read and written only through getNorthOrSourth and setNorthOrSourth, so search
	 * for that spelling when tracing its use.
	 */
	private int northOrSouth; // 是否为南半球坐标系(-1表示南半球，1表示北半球)
	private double parallel1; // 第一条标准纬线
	private double parallel2; // 第二条标准纬线
	/**
	 * The setter accepts any double, so the negative codes are stored like ordinary scales, and
	 * readers must test for them before using the value as a scale.
	 */
	private double scaleFactor; // 比例尺，-3表示由近似数学模型文件计算，-2表示图幅内比例尺，	 -1表示ImageCoord图像坐标
	private double circleEqualAltitude; // 球面投影中基圆等高值（赤线半径）
	private double focalLength; // 焦距（焦平面投影）

	/**
	 * Every accessor below is a plain field read or write. Unset numeric fields read as 0 and
	 * unset names read as null.
	 */
	public String getDatumName() {
		return datumName;
	}

	public void setDatumName(String datumName) {
		this.datumName = datumName;
	}

	public String getEllisoidName() {
		return ellisoidName;
	}

	public void setEllisoidName(String ellisoidName) {
		this.ellisoidName = ellisoidName;
	}

	public String getPrimeMeridian() {
		return primeMeridian;
	}

	public void setPrimeMeridian(String primeMeridian) {
		this.primeMeridian = primeMeridian;
	}

	public String getProjectionDescription() {
		return projectionDescription;
	}

	public void setProjectionDescription(String projectionDescription) {
		this.projectionDescription = projectionDescription;
	}

	public double getPmOffset() {
		return pmOffset;
	}

	public void setPmOffset(double pmOffset) {
		this.pmOffset = pmOffset;
	}

	public double getEllisoidRadiusA() {
		return ellisoidRadiusA;
	}

	public void setEllisoidRadiusA(double ellisoidRadiusA) {
		this.ellisoidRadiusA = ellisoidRadiusA;
	}

	public double getEllisoidRadiusB() {
		return ellisoidRadiusB;
	}

	public void setEllisoidRadiusB(double ellisoidRadiusB) {
		this.ellisoidRadiusB = ellisoidRadiusB;
	}

	public double getEllisoidInverseF() {
		return ellisoidInverseF;
	}

	public void setEllisoidInverseF(double ellisoidInverseF) {
		this.ellisoidInverseF = ellisoidInverseF;
	}

	public double getEllisoidMeanRadius() {
		return ellisoidMeanRadius;
	}

	public void setEllisoidMeanRadius(double ellisoidMeanRadius) {
		this.ellisoidMeanRadius = ellisoidMeanRadius;
	}

	public double getFalseEasting() {
		return falseEasting;
	}

	public void setFalseEasting(double falseEasting) {
		this.falseEasting = falseEasting;
	}

	public double getFalseNorthing() {
		return falseNorthing;
	}

	public void setFalseNorthing(double falseNorthing) {
		this.falseNorthing = falseNorthing;
	}

	public double getLatitudeofOrigin() {
		return latitudeofOrigin;
	}

	public void setLatitudeofOrigin(double latitudeofOrigin) {
		this.latitudeofOrigin = latitudeofOrigin;
	}

	public double getLongitudeofOrigin() {
		return longitudeofOrigin;
	}

	public void setLongitudeofOrigin(double longitudeofOrigin) {
		this.longitudeofOrigin = longitudeofOrigin;
	}

	public double getToWGS84ParamX() {
		return toWGS84ParamX;
	}

	public void setToWGS84ParamX(double toWGS84ParamX) {
		this.toWGS84ParamX = toWGS84ParamX;
	}

	public double getToWGS84ParamY() {
		return toWGS84ParamY;
	}

	public void setToWGS84ParamY(double toWGS84ParamY) {
		this.toWGS84ParamY = toWGS84ParamY;
	}

	public double getToWGS84ParamZ() {
		return toWGS84ParamZ;
	}

	public void setToWGS84ParamZ(double toWGS84ParamZ) {
		this.toWGS84ParamZ = toWGS84ParamZ;
	}

	public double getToWGS84ParamRX() {
		return toWGS84ParamRX;
	}

	public void setToWGS84ParamRX(double toWGS84ParamRX) {
		this.toWGS84ParamRX = toWGS84ParamRX;
	}

	public double getToWGS84ParamRY() {
		return toWGS84ParamRY;
	}

	public void setToWGS84ParamRY(double toWGS84ParamRY) {
		this.toWGS84ParamRY = toWGS84ParamRY;
	}

	public double getToWGS84ParamRZ() {
		return toWGS84ParamRZ;
	}

	public void setToWGS84ParamRZ(double toWGS84ParamRZ) {
		this.toWGS84ParamRZ = toWGS84ParamRZ;
	}

	public double getToWGS84ParamK() {
		return toWGS84ParamK;
	}

	public void setToWGS84ParamK(double toWGS84ParamK) {
		this.toWGS84ParamK = toWGS84ParamK;
	}

	public int getProjectionID() {
		return projectionID;
	}

	public void setProjectionID(int projectionID) {
		this.projectionID = projectionID;
	}

	public int getZoneWidth() {
		return zoneWidth;
	}

	public void setZoneWidth(int zoneWidth) {
		this.zoneWidth = zoneWidth;
	}

	public int getZoneNumber() {
		return zoneNumber;
	}

	public void setZoneNumber(int zoneNumber) {
		this.zoneNumber = zoneNumber;
	}

	public int getNorthOrSourth() {
		return northOrSouth;
	}

	public void setNorthOrSourth(int northOrSourth) {
		this.northOrSouth = northOrSourth;
	}

	public double getParallel1() {
		return parallel1;
	}

	public void setParallel1(double parallel1) {
		this.parallel1 = parallel1;
	}

	public double getParallel2() {
		return parallel2;
	}

	public void setParallel2(double parallel2) {
		this.parallel2 = parallel2;
	}

	public double getScaleFactor() {
		return scaleFactor;
	}

	public void setScaleFactor(double scaleFactor) {
		this.scaleFactor = scaleFactor;
	}

	public double getCircleEqualAltitude() {
		return circleEqualAltitude;
	}

	public void setCircleEqualAltitude(double circleEqualAltitude) {
		this.circleEqualAltitude = circleEqualAltitude;
	}

	public double getFocalLength() {
		return focalLength;
	}

	public void setFocalLength(double focalLength) {
		this.focalLength = focalLength;
	}

	/**
	 * A shallow copy is enough here because every field is a primitive or an immutable String, so
	 * the copy and the original share nothing that can change. CoordRefSystem.clone relies on this
	 * for its own deep copy.
	 */
	@Override
	public CoordRefParam clone() {
		try {
			return (CoordRefParam) super.clone();
		} catch (CloneNotSupportedException e) {
			// Object.clone does not throw for a Cloneable class, so this branch is not reached;
			// the null return only lets the method complete.
			Assertor.shouldNeverReachHere(e);
			return null;
		}
	}
}
