package com.zalnero.core.geom;

/**
 * <p>OGC_CLASS: </p>
 * <P>继承自: {@link GeoCoordinateFilter}</P>
 * <P>
 * 偏移过滤器类
 * <P/>
 *
 */
public class OffsetCoordinateFilter extends GeoCoordinateFilter{

	private double offsetX;
	private double offsetY;
	
	/**
	 * 构造一个偏移过滤器
	 * @param offsetX X轴偏移值
	 * @param offsetY Y轴偏移值
	 */
	public OffsetCoordinateFilter(double offsetX, double offsetY){
		this.setOffsetX(offsetX);
		this.setOffsetY(offsetY);
	}
	
	/*
	 * 过滤器，做原始坐标偏移
	 */
	@Override
	public double[] filterCoordinate(double[] coord) {
		// A null array is passed back as null.
		if(coord==null) {
			return null;
		}else{
			// The array is shifted in place and the same array is returned. Any third and later
			// entries stay unchanged. For example, {1, 2, 5} with offsets (10, -1) becomes {11, 1,
			// 5}.
			int len=coord.length;
			if(len>=1) {
				coord[0] += offsetX;
			}
			if(len>=2) {
				coord[1] += offsetY;
			}
			return coord;
		}
	}
	
	/**
	 * 获取X轴偏移值
	 * @return double值
	 */
	public double getOffsetX() {
		return offsetX;
	}

	/**
	 * 设置X轴偏移值
	 * @param offsetX X轴偏移值
	 */
	public void setOffsetX(double offsetX) {
		this.offsetX = offsetX;
	}

	/**
	 * 获取Y轴偏移值
	 * @return double值
	 */
	public double getOffsetY() {
		return offsetY;
	}

	/**
	 * 设置Y轴偏移值
	 * @param offsetY Y轴偏移值
	 */
	public void setOffsetY(double offsetY) {
		this.offsetY = offsetY;
	}
}
