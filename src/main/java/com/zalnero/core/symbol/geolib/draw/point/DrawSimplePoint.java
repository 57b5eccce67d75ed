/*
 * Draws a simple point element as a filled circle. prepare computes its bounding square from the
 * element's offset and diameter, scaled by size and shifted by the scaled hot spot, and records
 * the rotation. render fills the oval, rotating the canvas about the hot spot and then restoring
 * it. prepare returns false for a null or invisible element and must have returned true before
 * render.
 */
package com.zalnero.core.symbol.geolib.draw.point;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zalnero.core.symbol.geolib.draw.AbstractDrawPoint;
import com.zalnero.core.symbol.geolib.point.element.SimplePoint;

/**
 * 简单点绘制
 */
public class DrawSimplePoint extends AbstractDrawPoint {

	private SimplePoint simplePoint;

	public DrawSimplePoint(SimplePoint simplePoint) {
		this.simplePoint = simplePoint;
	}

	protected DrawSimplePoint(SimplePoint simplePoint, float hotSpotX,float hotSpotY, float symbolSize) {
		this.simplePoint = simplePoint;
		this.hotSpotX = hotSpotX;
		this.hotSpotY = hotSpotY;
		this.symbolSize = symbolSize;
	}

	private RectF rect = null;
	private float angle = 0.0f;
	private float rotateCX = 0.0f;
	private float rotateCY = 0.0f;

	@Override
	public boolean prepare(float size) {
		if (simplePoint == null) {
			return false;
		}
		boolean isVisible = simplePoint.isVisible();
		if (!isVisible) {
			return false;
		}
		angle = (float) Math.toDegrees(simplePoint.getRotation());
		// The rotation pivot is the hot spot, not the circle's centre, so an offset circle swings
		// around the hot spot.
		rotateCX = hotSpotX * size;
		rotateCY = hotSpotY * size;

		// For example, offset (1,2), hot spot (0.5,0.5), size 10 and diameter 0.4 give centre
		// (15,-15) and rect (13,-17,17,-13).
		float offsetX = simplePoint.getOffSetX() * size + hotSpotX
				* size;
		float offsetY = -simplePoint.getOffSetY() * size + hotSpotY
				* size;
		float diameter = simplePoint.getDiameter() * size;
		rect = new RectF(offsetX - diameter / 2, offsetY - diameter / 2,
				offsetX + diameter / 2, offsetY + diameter / 2);
		return true;
	}

	@Override
	public void render(Canvas g2d, int color, int edgeColorValue) {
		if (angle != 0.0) {
			g2d.rotate(-angle, rotateCX, rotateCY);
		}
		Paint paint = new Paint();
		boolean isColorLock = simplePoint.isColorLock();
		// The caller's colour is used unless the element locks its own colour.
		if (!isColorLock) {
			paint.setColor(color);
		} else {
			paint.setColor(simplePoint.getColor());
		}
		paint.setStyle(Paint.Style.FILL);
		g2d.drawOval(rect, paint);
		if (angle != 0.0) {
			g2d.rotate(angle, rotateCX, rotateCY);
		}
	}
}
