package com.zalnero.core.spatialreference;

/**
 * 封装地理坐标系统和投影坐标系统的坐标参考信息，该接口不支持其它坐标参考系(如参数或图像坐标系等)
 *
 */
public interface ICoordRefSystem {

	/**
	 * 获取地理坐标系统或投影坐标系统的WKT字符串
	 *
	 * @return WKT字符串
	 */
	String getWKT();

	/**
	 * 获取地理坐标系统或投影坐标系统的EPSG号
	 *
	 * @return EPSG
	 */
	int getEPSG();

	/**
	 * 获取地理坐标系统或投影坐标系统的投影参数，该方法获得的投影参数(CoordRefParam)不能表示出投影的所有信息。<br/>
	 * 具体的属性结构为: <br/>
	 *
	 * {@code /////投影平面坐标系参数 }
	 * {@code 基准面名称：用于描述坐标系统中的基准面的基本信息
	 *              椭球体名称：基准面的椭球体
	 *              首子午线：坐标系统中的首子午线
	 *              投影方式：目标椭球投影到平面坐标系中的方式
	 *              首子午线偏移量：普通投影方式为0 }
	 * {@code char       m_szDatumName[128];         基准面名称}
	 * {@code char       m_szEllipsoidName[128];     球名称}
	 * {@code char       m_szPrimeMeridian[128];     首子午线}
	 * {@code char       m_szProjectionDescription[128];     投影方式}
	 * {@code double     m_dfPrimeMeridianOffset;      首子午线偏移量（普通经度为0）}
	 * {@code double     m_dfEllipsoid_A;            椭球长半轴}
	 * {@code double     m_dfEllipsoid_B;            椭球短半轴}
	 * {@code double     m_dfEllipsoid_inverse_F;    椭球扁率倒数}
	 * {@code double     m_dfEllipsoid_Mean_Radius;  椭球平均半径 }
	 * {@code double     m_dfFalseEasting;           东加常数 }
	 * {@code double     m_dfFalseNorthing;          北加常数 }
	 * {@code double     m_dfLatitudeofOrigin;       纬度原点 }
	 * {@code double     m_dfLongitudeofOrigin;      经度原点 }
	 * {@code double     m_dfToWGS84_X;	 }
	 * {@code double     m_dfToWGS84_Y;	 }
	 * {@code double     m_dfToWGS84_Z;	 }
	 * {@code double     m_dfToWGS84_RX;	 }
	 * {@code double     m_dfToWGS84_RY;	 }
	 * {@code double     m_dfToWGS84_RZ;	 }
	 * {@code double     m_dfToWGS84_K;	 }
	 * {@code int        m_nProjectionID;          投影编号	 }
	 * {@code int        m_nZoneWidth;             条带	 }
	 * {@code int        m_nZoneNumber;            带号	 }
	 * {@code int        m_nNorthOrSouth;          是否为南半球坐标系(-1表示南半球，1表示北半球)	 }
	 * {@code double     m_dfParallel1;            第一条标准纬线	 }
	 * {@code double     m_dfParallel2;            第二条标准纬线	 }
	 * {@code double     m_dfScaleFactor;          比例尺，-3表示由近似数学模型文件计算，-2表示图幅内比例尺， -1表示ImageCoord图像坐标	 }
	 * {@code double     m_dfCircleEqualAltitude;  球面投影中基圆等高值（赤线半径）	 }
	 * {@code double     m_dfFocalLength;          焦距（焦平面投影）	 }
	 *
	 *
	 * @return 坐标系统投影参数
	 */
	CoordRefParam getCoordRefParam();


	/**
	 * 判断两个坐标系统是否一致，该方法比较两个坐标系统的WKT字符串是否一致，若一致则认为两个坐标系统为等同坐标系统。因此该方法与传统的比较两个坐标系统的方法有区别。
	 *
	 *
	 * @param rs 待比较的坐标系统
	 * @return 两个坐标系统是否等同
	 */
	boolean equals(ICoordRefSystem rs);

}
