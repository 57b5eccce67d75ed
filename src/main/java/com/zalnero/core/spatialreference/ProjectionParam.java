package com.zalnero.core.spatialreference;

/**
 * 投影平面坐标系参数
 *
 *
 */

public class ProjectionParam {

	/**
	 * 椭球长半轴
	 */
	public double m_dfA;
	/**
	 * 椭球短半轴
	 */
	public double m_dfB;
	/**
	 * 椭球扁率倒数
	 */
	public double m_dfF;
	/**
	 * 椭球平均半径
	 */
	public double m_dfRadius;

	/**
	 * 椭球编号
	 */
	public int m_nEllipsoid;// 椭球编号
	/**
	 * 椭球名称
	 */
	public char[] m_szEllipsoidDescription = new char[128];// 椭球名称

	
	/**
	 * 投影编号
	 */
	public int m_nProjection;// 投影编号
	/**
	 * 投影方式
	 */
	public char[] m_szProjectionDescription = new char[128]; // 投影方式

	/**
	 * 条带
	 */
	public int m_nZoneWidth;// 条带
	/**
	 * 带号
	 */
	public int m_nZoneNumber;// 带号
	/**
	 * 是否为南半球坐标系(-1表示南半球，1表示北半球)
	 */
	public int m_nNorthOrSouth;// 是否为南半球坐标系(-1表示南半球，1表示北半球)
	/**
	 * 东加常数
	 */
	public double m_dfFalseEasting;// 东加常数
	/**
	 * 北加常数
	 */
	public double m_dfFalseNorthing;// 北加常数
	/**
	 * 中央子午线
	 */
	public double m_dfLongitude;// 中央子午线
	/**
	 * 投影原点
	 */
	public double m_dfLatitude;// 投影原点
	/**
	 * 方位角
	 */
	public double m_dfAzimuth;// 方位角
	/**
	 * 原点地理高
	 */
	public double m_dfGeometricHeight_Origin;// 原点地理高
	/**
	 * 主点地理高
	 */
	public double m_dfGeometricHeight_Point1;// 主点地理高
	/**
	 * 副点地理高
	 */
	public double m_dfGeometricHeight_Point2;// 副点地理高
	/**
	 * 主点地理纬度
	 */
	public double m_dfLatitude_Point1;// 主点地理纬度
	/**
	 * 副点地理纬度
	 */
	public double m_dfLatitude_Point2;// 副点地理纬度
	/**
	 * 主点地理经度
	 */
	public double m_dfLongitude_Point1;// 主点地理经度
	/**
	 * 副点地理经度
	 */
	public double m_dfLongitude_Point2;// 副点地理经度
	/**
	 * 第一条标准经线
	 */
	public double m_dfMeridian1;// 第一条标准经线
	/**
	 * 第二条标准经线
	 */
	public double m_dfMeridian2;// 第二条标准经线
	/**
	 * 第一条标准纬线
	 */
	public double m_dfParallel1;// 第一条标准纬线
	/**
	 * 第二条标准纬线
	 */
	public double m_dfParallel2;// 第二条标准纬线
	/**
	 * 比例尺<br>
	 * -3表示由近似数学模型文件计算<br>
	 * -2表示图幅内比例尺<br>
	 * -1表示ImageCoord图像坐标
	 */
	public double m_dfScaleFactor;// 比例尺<br>
									// -3表示由近似数学模型文件计算<br>
									// -2表示图幅内比例尺<br>
									// -1表示ImageCoord图像坐标
	/**
	 * 焦距<br>
	 * （焦平面投影）
	 */
	public double m_dfFocalLength;// 焦距（焦平面投影）<br>

	/***
	 * 球面投影中基圆等高值<br>
	 * (赤线半径)
	 */
	public double m_dfCircleEqualAltitude;// 球面投影中基圆等高值(赤线半径)

	/**
	 * 标准纬度<br>
	 * (墨卡托投影)
	 */
	public double m_dfTrueScaleLatitude;// 标准纬度(墨卡托投影)

	public char[][] m_szSpare = new char[4][50];
	public int[] m_nSpare = new int[10];
	public double[] m_dfSpare = new double[20];
}
