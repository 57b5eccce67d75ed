/*
 * Wraps an Android Bitmap as raster data, reporting its size and copying its pixels out as ints.
 */
package com.zalnero.core.renderer.canvas;

import android.graphics.Bitmap;

import com.zalnero.core.renderer.IRasterData;

public class CanvasData implements IRasterData {

	private Bitmap image = null;

	public CanvasData(Bitmap image) {
		this.image = image;
	}

	@Override
	public Bitmap getData() {

		return image;
	}

	@Override
	public int getHeight() {

		return image.getHeight();
	}

	@Override
	public int getWidth() {

		return image.getWidth();
	}

	/**
	 * For a 100×50 bitmap this returns 5000 ints, with pixel (x, y) at index y*100 + x, because
	 * the width is passed as the stride.
	 */
	public int[] getRGB() {
		int w =  image.getWidth();
		int h = image.getHeight();
		int len = w * h;
		int[] pixels = new int[len];
		image.getPixels(pixels, 0, w, 0, 0, w, h);
		return pixels;
	}

}
