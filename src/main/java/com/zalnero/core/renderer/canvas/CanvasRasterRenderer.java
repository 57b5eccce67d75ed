/*
 * Draws the Bitmap carried by the raster data onto the Canvas that serves as the render device,
 * scaled to fill the device's width and height.
 */
package com.zalnero.core.renderer.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.zalnero.core.exception.RenderException;
import com.zalnero.core.renderer.IRasterData;
import com.zalnero.core.renderer.IRasterRenderer;
import com.zalnero.core.renderer.RenderParam;
import com.zalnero.core.rendition.AbstractRendition;

/**
 * Canvas影像渲染类：把栅格数据的Bitmap画到设备上。
 * 影像图层按渲染范围（瓦片图层按其放大后的范围）请求影像，所以影像铺满整个设备。
 */
public class CanvasRasterRenderer implements IRasterRenderer {

	@Override
	public void render(IRasterData data, AbstractRendition rendition, RenderParam param) throws RenderException {
		// Null data draws nothing and leaves the canvas unchanged.
		if (data == null) {
			return;
		}
		Bitmap image = (Bitmap) data.getData();
		Canvas g2d = (Canvas) param.getDevice();
		// 影像的像素数由范围除以分辨率截断而来，可能比设备少一个像素，这里拉伸到设备大小
		RectF dst = new RectF(0, 0, param.getWidth(), param.getHeight());
		// A null source rectangle takes the whole bitmap, and a null Paint draws with default
		// settings.
		g2d.drawBitmap(image, null, dst, null);
	}

}
