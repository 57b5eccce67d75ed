/*
 * Builds an Android Path from a polyline element's space-separated "x,y" coordinate text, scaled
 * by a size and shifted by the scaled hot spot, then strokes it. prepare must return true before
 * render is called, because render reads the path, width, angle and centre that prepare stores.
 * render rotates the canvas about the hot spot by the negated angle and turns it back afterwards.
 * The colour comes from the caller unless the element locks its own colour.
 */
package com.zalnero.core.symbol.geolib.draw.point;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zalnero.core.symbol.geolib.draw.AbstractDrawPoint;
import com.zalnero.core.symbol.geolib.point.element.PolylinePoint;

/**
 * 
 * 折线点实现
 */
public class DrawPolylinePoint extends AbstractDrawPoint {

	/**
	 * Source element; when it is null, or not visible, prepare returns false and nothing is built.
	 */
	private PolylinePoint polyLinePoint = null;

	public DrawPolylinePoint(PolylinePoint polyLinePoint) {
		this.polyLinePoint = polyLinePoint;
	}

	public DrawPolylinePoint(PolylinePoint polyLinePoint, float hotSpotX,
			float hotSpotY, float symbolSize) {

		this.polyLinePoint = polyLinePoint;
		this.hotSpotX = hotSpotX;
		this.hotSpotY = hotSpotY;
		this.symbolSize = symbolSize;
	}

	private Path polyline = null;
	private float angle = 0.0f;
	private float centerX = 0.0f;
	private float centerY = 0.0f;
	private float lineWidth = 1;

	public boolean prepare(float size) {
		if (polyLinePoint == null) {
			return false;
		}
		boolean isVisible = polyLinePoint.isVisible();
		if (!isVisible) {
			return false;
		}
		// The element's rotation is read as radians and converted to the degrees that
		// Canvas.rotate expects.
		angle = (float) Math.toDegrees(polyLinePoint.getRotation());
		this.centerX = hotSpotX * size;
		this.centerY = hotSpotY * size;
		// The width scales with size and never drops below one pixel, e.g. 0.3 at size 2 gives
		// 0.6, which becomes 1.
		lineWidth = polyLinePoint.getLineWidth() * size;
		if (lineWidth < 1) {
			lineWidth = 1;
		}
		// The loop runs to this count rather than to the number of tokens, so a count above the
		// token count ends in the catch and prepare returns false.
		int pointNumber = polyLinePoint.getPointNum();
		try {
			String[] pointCoordinate = polyLinePoint.getPointCoordinate().split(
					" ");
			polyline = new Path();
			String[] xy = pointCoordinate[0].split(",");
			float x = (float) (Double.parseDouble(xy[0]) * size + centerX);
			// Y is negated so that positive symbol y points up on a canvas whose y grows downward,
			// e.g. "2,3" at size 10 with centre (5,5) maps to (25,-25).
			float y = (float) (-Double.parseDouble(xy[1]) * size + centerY);
			polyline.moveTo(x, y);
			for (int i = 1; i < pointNumber; i++) {
				xy = pointCoordinate[i].split(",");
				x = (float) (Double.parseDouble(xy[0]) * size + centerX);
				y = (float) (-Double.parseDouble(xy[1]) * size + centerY);
				polyline.lineTo(x, y);
			}
			return true;
		} catch (Exception ex) {
		}

		return false;
	}

	@Override
	public void render(Canvas g2d, int color, int edgeColorValue) {
		if (angle != 0.0) {
			// The negated rotation here is undone at the end, so later drawing on the same canvas
			// is not rotated.
			g2d.rotate(-angle, centerX, centerY);
		}
		Paint paint = new Paint();
		boolean isColorLock = polyLinePoint.isColorLock();
		int drawColor = color;
		if (!isColorLock) {
			drawColor = color;
		} else {
			drawColor = polyLinePoint.getColor();
		}
		paint.setStrokeWidth(lineWidth);
		paint.setColor(drawColor);
		paint.setStyle(Paint.Style.STROKE);
		// Square caps carry each open end half the stroke width past its last point.
		paint.setStrokeCap(Paint.Cap.SQUARE);
		g2d.drawPath(polyline, paint);
		if (angle != 0.0) {
			g2d.rotate(angle, centerX, centerY);
		}
	}
}
