/*
 * Turns a rectangle element into an axis-aligned RectF in prepare, scaled by size and shifted by
 * the scaled hot spot. render then fills the rectangle and outlines it, with the canvas rotated
 * about the rectangle's own centre and restored afterwards. prepare must have returned true first.
 * Without a colour lock, the fill uses the caller's colour and the edge uses the caller's edge
 * colour. With a lock, both colours come from the element.
 */
package com.zalnero.core.symbol.geolib.draw.point;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zalnero.core.symbol.geolib.draw.AbstractDrawPoint;
import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.point.element.RectanglePoint;

/**
 * 矩形点绘制
 */
public class DrawRectanglePoint extends AbstractDrawPoint {

	/**
	 * Source element; when it is null or not visible, prepare returns false.
	 */
	private RectanglePoint rectanglePoint = null;

	public DrawRectanglePoint(RectanglePoint rectanglePoint) {
		this.rectanglePoint = rectanglePoint;
	}

	protected DrawRectanglePoint(RectanglePoint rectanglePoint, float hotSpotX,
			float hotSpotY, float symbolSize) {
		this.rectanglePoint = rectanglePoint;
		this.hotSpotX = hotSpotX;
		this.hotSpotY = hotSpotY;
		this.symbolSize = symbolSize;
	}

	private RectF rect = null;
	private float angle = 0.0f;
	private float rotateCX = 0.0f;
	private float rotateCY = 0.0f;
	private float lineWidth = 1.0f;

	public boolean prepare(float size) {
		if (rectanglePoint == null) {
			return false;
		}
		boolean isVisible = rectanglePoint.isVisible();
		if (!isVisible) {
			return false;
		}
		// Both the element's rotation and its own angle are in radians, so they are added before
		// converting to degrees.
		angle = (float) Math.toDegrees(rectanglePoint.getRotation()
				+ rectanglePoint.getAngle());
		float hotStopXScale = hotSpotX * size;
		float hotStopYScale = hotSpotY * size;
		final float centerX = rectanglePoint.getCenterX();
		// The centre y is negated so that symbol up maps to screen up.
		final float centerY = -rectanglePoint.getCenterY();
		final float semiWidth = rectanglePoint.getSemiWidth();
		final float semiHeight = rectanglePoint.getSemiHeight();

		lineWidth = rectanglePoint.getLineWidth() * size;
		// Widths between 0 and 1 are raised to 1, but zero or negative widths stay as they are so
		// that render skips the outline.
		if (lineWidth < 1 && lineWidth > 0)
			lineWidth = 1;
		// Corners are truncated to int, e.g. centre (1,2), half-size 0.5 by 0.5, size 10 and
		// scaled hot spot (5,5) give a corner at (10,-20) and a 10 by 10 rectangle.
		int upperLeftX = (int) ((centerX - semiWidth) * size + hotStopXScale);
		int upperLeftY = (int) ((centerY - semiHeight) * size + hotStopYScale);
		int width = (int) (rectanglePoint.getSemiWidth() * 2 * size);
		int height = (int) (rectanglePoint.getSemiHeight() * 2 * size);
		// This uses integer division, so an odd width of 7 adds 3 and the rotation centre lands
		// half a pixel off the true middle.
		rotateCX = upperLeftX + width / 2;
		rotateCY = upperLeftY + height / 2;
		rect = new RectF();
		rect.set(upperLeftX, upperLeftY, upperLeftX + width, upperLeftY
				+ height);
		return true;
	}

	@Override
	public void render(Canvas g2d, int color, int edgeColorValue) {
		if (angle != 0.0) {
			g2d.rotate(-angle, rotateCX, rotateCY);
		}
		Paint paint = new Paint();
		boolean isColorLock = rectanglePoint.isColorLock();
		int fillColor = color;
		int edgeColor = color;

		if (!isColorLock) {
			fillColor = color;
			edgeColor = edgeColorValue;
		} else {
			fillColor = rectanglePoint.getFillColor();
			edgeColor = rectanglePoint.getEdgeColor();
		}

		FillStyleType fillStyle = rectanglePoint.getFillStyle();

		// EMPTY draws no fill. SOLID uses a plain fill paint. Any other style gets its paint from
		// the inherited fill helper, which is then given the fill colour and FILL style.
		if (fillStyle != FillStyleType.EMPTY) {
			if (fillStyle == FillStyleType.SOLID) {
				paint = new Paint();
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(fillColor);
				g2d.drawRect(rect, paint);
			} else {
				paint = fill(fillStyle, fillColor, 4.0);
				paint.setColor(fillColor);
				paint.setStyle(Paint.Style.FILL);
				g2d.drawRect(rect, paint);
			}
		}
		// The outline is drawn after the fill so it stays visible on top, and only when the width
		// is positive.
		if (lineWidth > 0) {
			paint = new Paint();
			paint.setStrokeWidth(lineWidth);
			paint.setColor(edgeColor);
			paint.setStyle(Paint.Style.STROKE);
			g2d.drawRect(rect, paint);
		}

		if (angle != 0.0) {
			// 将平面还原回去
			g2d.rotate(angle, rotateCX, rotateCY);
		}
	}
}
