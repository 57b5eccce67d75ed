/*
 * Wraps a caller's Canvas so that symbol drawing code can take one canvas object that also carries
 * a pixels-per-millimetre scale. Each overridden method forwards straight to the wrapped canvas,
 * so transforms, clips and the save stack all live on that canvas. Other Canvas calls reach the
 * wrapped canvas only when they are routed through one of these overrides.
 */
package com.zalnero.core.symbol.geolib.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zalnero.core.util.UnitConverter;

/**
 * 符号绘制画布：包装调用者的画布，所有绘制落到被包装的画布上，并带有每毫米像素数(缩放比例)。
 * The final Canvas methods rotate(degrees, px, py) and getMatrix() go through the overridden
 * translate, rotate and getMatrix(Matrix), so they reach the wrapped canvas too.
 */
public class GraphicCanvas extends Canvas {

	/**
	 * 被包装的画布
	 */
	private Canvas canvas;

	/**
	 * 每毫米像素数，默认按96 DPI计算
	 */
	private float scale = UnitConverter.mmToPixel(1.0);

	/**
	 * The implicit super() builds a Canvas with no bitmap of its own, so drawing has to be
	 * forwarded to the stored canvas.
	 */
	public GraphicCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	public float getScale() {
		return scale;
	}

	/**
	 * At 96 DPI the default is 96 / 25.4, about 3.78 pixels per millimetre. Nothing here rejects a
	 * zero or negative scale.
	 */
	public void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * Returns the wrapped canvas's save count. Pair each save here with a restore here to keep
	 * that canvas's stack balanced.
	 */
	@Override
	public int save() {
		return canvas.save();
	}

	@Override
	public void restore() {
		canvas.restore();
	}

	/**
	 * The clip stays on the wrapped canvas until a matching restore.
	 */
	@Override
	public boolean clipPath(Path path) {
		return canvas.clipPath(path);
	}

	@Override
	public void translate(float dx, float dy) {
		canvas.translate(dx, dy);
	}

	@Override
	public void rotate(float degrees) {
		canvas.rotate(degrees);
	}

	@Override
	public void getMatrix(Matrix ctm) {
		canvas.getMatrix(ctm);
	}

	@Override
	public void setMatrix(Matrix matrix) {
		canvas.setMatrix(matrix);
	}

	@Override
	public void drawColor(int color) {
		canvas.drawColor(color);
	}

	@Override
	public void drawPath(Path path, Paint paint) {
		canvas.drawPath(path, paint);
	}

	@Override
	public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
		canvas.drawBitmap(bitmap, src, dst, paint);
	}

	@Override
	public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
		canvas.drawLine(startX, startY, stopX, stopY, paint);
	}

	@Override
	public void drawOval(RectF oval, Paint paint) {
		canvas.drawOval(oval, paint);
	}

	@Override
	public void drawRect(RectF rect, Paint paint) {
		canvas.drawRect(rect, paint);
	}

	@Override
	public void drawRect(Rect r, Paint paint) {
		canvas.drawRect(r, paint);
	}

	@Override
	public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
		canvas.drawRoundRect(rect, rx, ry, paint);
	}

	@Override
	public void drawCircle(float cx, float cy, float radius, Paint paint) {
		canvas.drawCircle(cx, cy, radius, paint);
	}

	@Override
	public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter,
			Paint paint) {
		canvas.drawArc(oval, startAngle, sweepAngle, useCenter, paint);
	}

	@Override
	public void drawText(String text, float x, float y, Paint paint) {
		canvas.drawText(text, x, y, paint);
	}
}
