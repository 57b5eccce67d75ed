package com.zalnero.core.spatialreference;

/**
 * 空间参考工具类，提供投影转换，坐标转换等功能接口
 */
public class SpatialRefUtil {
	/**
	 * 单例标识
	 */
	private static SpatialRefUtil instance = new SpatialRefUtil();
	/**
	 * dll是否加载成功
	 */
	private boolean loaded = false;

	/**
	 * 构造函数，加载dll文件
	 */
	private SpatialRefUtil() {
		// 加载GeoSpatialReference库，如果加载不成功，表示该组件不可用
		// 这里捕获异常、错误，不允许任何异常或错误再继续向外扔
		try {
			// Throwable is caught so a missing or unloadable library never fails class
			// initialisation. Callers must check isSuccess first, because calling a native method
			// without the library throws UnsatisfiedLinkError.
			System.loadLibrary("GeoSpatialReference");
			loaded = true;
		} catch (Throwable e) {
			e.printStackTrace();
			loaded = false;
		}
	}

	/**
	 * 设置GDAL Data 路径
	 * 
	 * @param strGdalDataPath gdalData文件的路径
	 * @return 如果成功返回true，失败返回false
	 */
	public native boolean setGdalDataPath(String strGdalDataPath);

	/**
	 * 设置GDAL投影坐标系数据文件的路径
	 * 
	 * @param path gdalData文件的路径
	 * @return 如果成功返回true，失败返回false
	 */
	public native boolean SetGdalDataPath(String path);

	/**
	 * 获取SpatialRefUtil的实例
	 * 
	 * @return SpatialRefUtil对象，用于提供投影转换相关功能接口
	 */
	public static SpatialRefUtil getInstance() {
		// Always the same instance, created eagerly when the class initialises, which is also when
		// the library load runs.
		return instance;
	}

	/**
	 * 将WKT转换为投影参数
	 * 
	 * @param pParam WKT
	 * @return 转换后的投影参数
	 */
	public native CoordRefParam wktToParam(String pParam);

	/**
	 * 将EPSG编码转换为WKT格式
	 * 
	 * @param nEPSG 投影对应的EPSG编码
	 * @return 转换后的WKT
	 */
	public native String epsgToWKT(int nEPSG);

	/**
	 * 将WKT转换为EPSG编码
	 * 
	 * @param srcWKT WKT
	 * @return 对应的EPSG编码
	 */
	public native int WKTToEPSG(String srcWKT);

	/**
	 * 将投影参数转换为WKT格式
	 * 
	 * @param pParam  投影参数
	 * @return 转换后的WKT
	 */
	public native String paramToWKT(CoordRefParam pParam);

	/**
	 * 通过控制点坐标获取仿射变换系数
	 * 
	 * @param srcXArray
	 *            源坐标数组中的x坐标数组
	 * @param srcYArray
	 *            源坐标数组中的y坐标数组
	 * @param nSrcCount
	 *            源坐标数组中有效元素个数
	 * @param dstXArray
	 *            目标坐标数组中的x坐标数组
	 * @param dstYArray
	 *            目标坐标数组中的y坐标数组
	 * @param nDstCount
	 *            目标坐标数组中有效元素个数
	 * @return 返回仿射系数数组，nullable
	 */
	public native double[] coordinateToAffine(double srcXArray[], double srcYArray[], int nSrcCount, double dstXArray[],
			double dstYArray[], int nDstCount);

	/**
	 * 通过控制点坐标获取仿射变换系数
	 * 
	 * @param srcCoords
	 *            源点对数组
	 * @param targetCoords
	 *            目标点对数组
	 * @return 返回仿射系数数组，nullable
	 */
	public double[] coordinateToAffine(double srcCoords[][], double targetCoords[][]) {
		// If either side is null, the result is null and no native code runs. The source and
		// target counts are passed separately and are not checked to match here.
		if (srcCoords == null || targetCoords == null) {
			return null;
		}
		int srcCount = srcCoords.length;
		double srcXArray[] = new double[srcCount];
		double srcYArray[] = new double[srcCount];
		splitCoords(srcCoords, srcXArray, srcYArray);
		int targetCount = targetCoords.length;
		double targetXArray[] = new double[targetCount];
		double targetYArray[] = new double[targetCount];
		splitCoords(targetCoords, targetXArray, targetYArray);
		
		return coordinateToAffine(srcXArray, srcYArray, srcCount, targetXArray,
				targetYArray, targetCount);
	}

	/**
	 * 将一批二维点数组分割成两个数组
	 * @param coords 输入，点对数
	 * @param xArray 分割之后x值数组，输出用，长度等于输入点对数量
	 * @param yArray 分割之后y值数组，输出用，长度等于输入点对数量
	 * @return 输出，分割成功的点数，应该等于输入点对的数量
	 */
	private int splitCoords(double[][] coords, double xArray[], double yArray[]){
		// xArray and yArray must be at least coords.length long. Only indexes 0 and 1 of each row
		// are read, so a third ordinate is dropped. A shorter row throws
		// ArrayIndexOutOfBoundsException and a null row throws NullPointerException. Callers
		// ignore the returned count.
		int count = coords.length;
		
		for (int i = 0; i < count; i++) {
			xArray[i] = coords[i][0];
			yArray[i] = coords[i][1];
		}
		return count;
	}
	
	/**
	 * 通过EPSG编码对投影坐标系进行转换
	 * 
	 * @param srcEPSG
	 *            源坐标的EPSG投影编码
	 * @param dstEPSG
	 *            目标投影坐标系统的EPSG编码
	 * @param xArray
	 *            输入/输出，x坐标数组
	 * @param yArray
	 *            输入/输出，y坐标数组
	 * @param nLen
	 *            转换的坐标组数
	 * @return 成功返回true，失败返回false
	 */
	public native boolean coordinateTransformByEPSG(int srcEPSG,
			int dstEPSG, double[] xArray,
			double[] yArray, int nLen);

	/**
	 * 对二维点数组进行坐标转换
	 * @param srcEPSG 源空间参考编码
	 * @param targetEPSG 目标空间参考编码
	 * @param coords 输入，待转换点数组
	 * @return 输出，转换之后的点数组，结构及格式与输入参数一致
	 */
	public double[][] coordinateTransform( int srcEPSG,
			int targetEPSG, double[][] coords){

		if(coords == null){
			return null;
		}
		
		// An empty input gives zero-length arrays and an empty result.
		int nLen = coords.length;
		double[] xArray = new double[nLen];
		double[] yArray = new double[nLen];
		splitCoords(coords, xArray, yArray);
		
		// A failed transform returns null, so the caller can tell failure from success.
		if (!coordinateTransformByEPSG(srcEPSG, targetEPSG, xArray, yArray, nLen)) {
			return null;
		}
		
		return mergeCoords(xArray, yArray, nLen);
	}
	
	/**
	 * 将两个数组合并为一个二维数组
	 * @param span 输入，分割型坐标数组，x值数组
	 * @param yspan 输入，y值数组
	 * @param count 两个输入数组的长度
	 * @return 合并之后的二维数组，维数为：count * 2
	 */
	private double[][] mergeCoords(double[] span, double[] yspan, int count){
		// Always a fresh count x 2 array, so extra ordinates from the input rows are not carried
		// over.
		double[][] coords = new double[count][2];
		for(int i =0; i < count; i++){
			coords[i][0] = span[i];
			coords[i][1] = yspan[i];
		}
		return coords;
	}
	
	/**
	 * 通过空间参考对投影坐标系进行转换
	 * 
	 * @param strSrcSpatialRef
	 *            源坐标的空间参考
	 * @param strDstSpatialRef
	 *            目标投影坐标系统
	 * @param xArray
	 *            输入/输出，x坐标数组
	 * @param yArray
	 *            输入/输出，y坐标数组
	 * @param nLen
	 *            转换的坐标组数
	 * @return 成功返回true，失败返回false
	 */
	public native boolean coordinateTransformByWKT(
			String strSrcSpatialRef, String strDstSpatialRef, double[] xArray,
			double[] yArray, int nLen);
	
	/**
	 * 对二维点数组进行坐标转换
	 * @param srcWKT 源空间参考
	 * @param dstWKT 目标空间参考
	 * @param coords 输入，待转换点数组
	 * @return 输出，转换之后的点数组，结构及格式与输入参数一致
	 */
	public double[][] coordinateTransform( String srcWKT,
			String dstWKT, double[][] coords){

		if(coords == null){
			return null;
		}
		
		int nLen = coords.length;
		double[] xArray = new double[nLen];
		double[] yArray = new double[nLen];
		splitCoords(coords, xArray, yArray);
		
		if (!coordinateTransformByWKT(srcWKT, dstWKT, xArray, yArray, nLen)) {
			return null;
		}
		
		return mergeCoords(xArray, yArray, nLen);
	}

	/**
	 * 根据仿射变换系数进行坐标转换
	 * 
	 * @param padfCoefVals
	 *            参与转换的坐标组仿射系数
	 * @param xArray
	 *            输入/输出，x坐标数组
	 * @param yArray
	 *            输入/输出，y坐标数组
	 * @param nLen
	 *            转换的坐标组数
	 * @return 成功返回true，失败返回false
	 */
	public native boolean coordinateTransformByAffine(double[] padfCoefVals,
			double[] xArray, double[] yArray, int nLen);

	/**
	 * 对二维点数组进行坐标转换
	 * @param padfCoefVals 参与转换的坐标组仿射系数
	 * @param coords 输入，待转换点数组
	 * @return 输出，转换之后的点数组，结构及格式与输入参数一致
	 */
	public double[][] coordinateTransform( double[] padfCoefVals,
			double[][] coords){

		if(coords == null){
			return null;
		}
		
		int nLen = coords.length;
		double[] xArray = new double[nLen];
		double[] yArray = new double[nLen];
		splitCoords(coords, xArray, yArray);
		
		// padfCoefVals is passed on without a null or length check, and a failed native
		// transform returns null as in the other overloads.
		if (!coordinateTransformByAffine(padfCoefVals, xArray, yArray, nLen)) {
			return null;
		}
		
		return mergeCoords(xArray, yArray, nLen);
	}
	
	/**
	 * 获取投影坐标系的轴信息
	 * 
	 * @param nEpsg
	 *            EPSG投影编码
	 * @param axisInfos
	 *            坐标轴信息数组
	 * @return 成功返回true，失败返回false
	 */
	public native boolean getAxisInfo(int nEpsg, String[] axisInfos);

	/**
	 * 返回是否成功加载dll文件
	 * 
	 * @return 如果成功，返回true，失败返回false
	 */
	public boolean isSuccess() {
		return loaded;
	}

	/**
	 * 测试
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// Uses the private constructor rather than getInstance. It prints the WKT for code 4326,
		// then converts that WKT back to a code.
		SpatialRefUtil sr = new SpatialRefUtil();
		String wkt = sr.epsgToWKT(4326);
		System.out.println(wkt);

		int epsg = sr.WKTToEPSG(wkt);
		System.out.println(epsg);
	}
}
