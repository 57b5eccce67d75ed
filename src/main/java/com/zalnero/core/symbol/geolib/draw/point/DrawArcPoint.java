/*
 * Draws an elliptical arc point symbol. prepare scales the arc's bounding box and rotation into
 * fields, and render, which needs a successful prepare first, rotates the canvas, strokes the arc
 * and rotates back.
 */
package com.zalnero.core.symbol.geolib.draw.point;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zalnero.core.symbol.geolib.draw.AbstractDrawPoint;
import com.zalnero.core.symbol.geolib.point.element.ArcPoint;

/**
 * 弧点
 */
public class DrawArcPoint extends AbstractDrawPoint {
	private ArcPoint arcPoint = null;

    public DrawArcPoint(ArcPoint arc){
        this.arcPoint = arc;
    }

	public DrawArcPoint(ArcPoint arc, float centerX, float centerY, float size) {
		this.arcPoint = arc;
		this.hotSpotX = centerX;
		this.hotSpotY = centerY;
		this.symbolSize = size;
	}

	private float lineWidth = 1.0f;
	private RectF r = null;
	private float angle = 0.0f;
	private float startAngle = 0.0f;
	private float spanAngle = 0.0f;
	private float rotateCX = 0.0f;
	private float rotateCY = 0.0f;
	@Override
	public boolean prepare(float symbolSize) {
		boolean visible = arcPoint.isVisible();
		if (visible == false) {
			return false;
		}
		lineWidth = arcPoint.getLineWidth() * symbolSize;
		if (lineWidth < 1) {
			lineWidth = 1;
		}

		// Symbol Y points up, so the centre Y is negated, and the results are truncated to ints;
		// e.g. centre (0,0), semi-axes 2 and 1, hot spot (5,5) and size 2 give a box at (6,8) that
		// is 8 wide and 4 high.
		int x = (int) ((arcPoint.getCenterX() - arcPoint.getSemiWidth())
				* symbolSize + hotSpotX * symbolSize);
		int y = (int) ((-arcPoint.getCenterY() - arcPoint.getSemiHeight())
				* symbolSize + hotSpotY * symbolSize);
		int w = (int) ((arcPoint.getSemiWidth() * 2) * symbolSize);
		int h = (int) ((arcPoint.getSemiHeight() * 2) * symbolSize);

		double ra = arcPoint.getAngle();
		double rotate = arcPoint.getRotation();
		// The angle and rotation are added and turned into degrees for Canvas.rotate.
		angle = (float) Math.toDegrees(ra + rotate);
		startAngle = arcPoint.getStartAngle();
		spanAngle = arcPoint.getSpanAngle();
		r = new RectF();
		r.set(x, y, x + w, y + h);

		// The rotation pivot is the box centre, (10,10) in the example above.
		rotateCX = x + w / 2;
		rotateCY = y + h / 2;
		return true;
	}

	@Override
	public void render(Canvas canvas, int color, int escapeColor) {
	
		if (angle != 0) {
			canvas.rotate(-angle, rotateCX, rotateCY);
		}
		Paint paint = new Paint();
		paint.setStrokeWidth(lineWidth);
		boolean bColorLock = arcPoint.isColorLock();
		if (bColorLock == false) {
			// 颜色没有锁定
			paint.setColor(color);
		} else {
			paint.setColor(arcPoint.getColor());
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.SQUARE);
		// Canvas angles run clockwise from the x axis, so the start is mirrored as 360 minus
		// startAngle and the sweep is negated to run counterclockwise.
		canvas.drawArc(r, 360 - startAngle, -spanAngle, false, paint);
		// 按原来的角度旋转回去
		if (angle != 0) {
			canvas.rotate(angle, rotateCX, rotateCY);
		}
	}
}
