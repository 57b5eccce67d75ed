/*
 * Base class for tile image data sets that keeps tile pixel size, resolutions and tile extent for
 * subclasses. All instances share one static CanvasRasterBuilder, and subclasses return one Bitmap
 * per x, y and level.
 */
package com.zalnero.core.dataset;

import android.graphics.Bitmap;

/**
 * 瓦片图层数据集。
 */
public abstract class AbstractTileImageDataSet implements ITileImageDataSet {

	/** 图块在X方向的象素 */
	protected int tilex;
	/** 图块在Y方向的象素 */
	protected int tiley;
	/** 默认的最大分辨率 */
	protected double maxresx, maxresy, topresx, topresy,bottomresx,bottomresy;// top-left,bottom-right resolution
	/** 图块范围 */
	protected double[] box = new double[4];
    private static IRasterBuilder rasterBuilder = new CanvasRasterBuilder();
    
	/**
	 * 获得栅格构造器实例。
	 * @return 栅格构造器实例。
	 */
	public static IRasterBuilder getRasterBuilder() {
        return rasterBuilder;
    }

    public abstract Bitmap getImageData(int x, int y, int level);
}
