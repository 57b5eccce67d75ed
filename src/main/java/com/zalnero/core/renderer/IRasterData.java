/*
 * Exposes a raster's width, height and untyped data to raster renderers.
 */
package com.zalnero.core.renderer;

/**
 * 功能：用来描述影像图层中的影像的信息
 */
public interface IRasterData {
	public int getHeight();
	public int getWidth();
	public Object getData();
}
