/*
 * Declares the read-only parameters of a raster query: coordinate reference, clipping mask, X and
 * Y resampling resolutions and envelope.
 */
package com.zalnero.core.dataset.filter;

import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.spatialreference.ICoordRefSystem;

public interface IRasterFilter {

	/*
	 * 空间参考系
	 */
	public ICoordRefSystem getCoordRef();

	/*
	 * 掩模，裁切栅格数据
	 */
	public GeoGeometry getMask();

	/*
	 * 重采样分辨率x
	 */
	public double getResolutionX();

	/*
	 * 重采样分辨率y
	 */
	public double getResolutionY();

	/*
	 * 四至范围
	 */
	public GeoEnvelope getEnvelope();

}
