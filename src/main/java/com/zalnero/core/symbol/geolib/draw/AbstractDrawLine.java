package com.zalnero.core.symbol.geolib.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zalnero.core.exception.RenderException;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.ISymbolRenderer;

/**
 * Base line renderer: draws only onto an Android Canvas and keeps a total width for subclasses.
 */
public abstract class AbstractDrawLine implements ISymbolRenderer {
	/**
	 * Only stored and returned here; subclasses set and read it.
	 */
	private float sumLineWidth;
	protected static final float aPixelsPerMillimeter = 1.0f;

	/**
	 * 获取线符号的总宽度
	 * @return 总宽度
	 */
	public float getSumLineWidth() {
		return sumLineWidth;
	}

	/**
	 * 设置线符号的总宽度
	 * @param sumLineWidth 总宽度
	 */
	public void setSumLineWidth(float sumLineWidth) {
		this.sumLineWidth = sumLineWidth;
	}

	/**
	 * 渲染线符号到画布上，设备不是Canvas时不做任何处理
	 *@param device 设备对象（Android Canvas）；
	 *@param size 线符号大小；
	 *@param shape 形状信息；
	 *@param color 渲染颜色（ARGB）
	 *@param edgeColorValue 边缘颜色值（ARGB）
	 */
	@Override
	public void render(Object device, float size, RenderShape shape,
             int color, int edgeColorValue) throws RenderException {
        Canvas canvas = null;
        if (device != null && device instanceof Canvas) {
            canvas = (Canvas)device;
        }
        if (canvas == null) {
            return;
        }
        render(canvas, size, shape, color, edgeColorValue);
	 }
	
	/**
	 * GIS要素渲染(此方法子类实现)
	 * @param canvas 画布
	 * @param symbolSize 符号大小
	 * @param renderShape 形状信息
	 * @param color 渲染颜色
	 * @param edgeColorValue 边缘颜色值
	 */
	public abstract void render(Canvas canvas, float symbolSize, RenderShape renderShape,
            int color, int edgeColorValue);
	
	
	/**
	 * 将Bitmap绘制到指定矩形区域
	 * @param canvas 画布
	 * @param bitmap 位图
	 * @param x 左上角X坐标
	 * @param y 左上角Y坐标
	 * @param width 宽度
	 * @param height 高度
	 */
	public void drawBitmap(Canvas canvas, Bitmap bitmap, float x, float y, float width, float height) {
		// The whole bitmap is stretched to fit width by height, with no Paint; bitmap must not be
		// null.
		Rect src = new  Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF dst = new RectF(x, y , x + width, y + height); 
		canvas.drawBitmap(bitmap, src, dst, null);
	}

}
