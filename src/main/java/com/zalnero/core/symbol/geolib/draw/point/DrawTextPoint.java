/*
 * Draws a text element's trimmed string. prepare derives the rotation angle, a rotation centre
 * from the element centre plus the scaled hot spot, and a baseline start from the scaled width and
 * height. It also creates a Paint whose text size is the scaled height. render only sets the
 * colour on that paint and draws the text, with the canvas rotated about the centre and then
 * restored. Because render relies on the paint and text from prepare, prepare must have returned
 * true first.
 */
package com.zalnero.core.symbol.geolib.draw.point;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zalnero.core.symbol.geolib.draw.AbstractDrawPoint;
import com.zalnero.core.symbol.geolib.point.element.TextPoint;

/**
 * 文字点绘制
 * 
 */
public class DrawTextPoint extends AbstractDrawPoint {

	private TextPoint textPoint = null;

	public DrawTextPoint(TextPoint textPoint) {
		this.textPoint = textPoint;
	}

	public DrawTextPoint(TextPoint textPoint, float hotSpotX, float hotSpotY,
			float symbolSize) {

		this.textPoint = textPoint;
		this.hotSpotX = hotSpotX;
		this.hotSpotY = hotSpotY;
		this.symbolSize = symbolSize;
	}

	/**
	 * Created in prepare and reused by each render call, which changes only its colour.
	 */
	Paint paint = null;
	private float angle = 0.0f;
	private float rotateCX = 0.0f;
	private float rotateCY = 0.0f;
	private float x = 0.0f;
	private float y = 0.0f;
	private String text = null;

	@SuppressWarnings("unused")
	public boolean prepare(float size) {
		if (textPoint == null) {
			return false;
		}
		boolean isVisible = textPoint.isVisible();
		if (!isVisible) {
			return false;
		}
		// The element's angle and rotation are in radians and are summed before converting to
		// degrees.
		angle = (float) Math.toDegrees(textPoint.getAngle()
				+ textPoint.getRotation());
		text = textPoint.getText().trim();

		float lineWidth = textPoint.getLineWidth() * size; // 暂时没用

		rotateCX = textPoint.getCenterX() * size + hotSpotX * size;
		rotateCY = -textPoint.getCenterY() * size + hotSpotY * size;
		float width = textPoint.getWidht() * size;
		float height = textPoint.getHeight() * size;
		String fontName = textPoint.getFontName().trim();
		boolean isHalod = textPoint.isHalo();
		boolean isBold = textPoint.isBold();
		boolean italic = textPoint.getItalic();
		// x is the left edge, centre minus half the width. The baseline sits a seventh of the
		// height above the box bottom, e.g. centre y 100 and height 14 give 100 + 7 - 2 = 105.
		x = rotateCX - width / 2;
		y = rotateCY + height / 2 - height / 7;
		paint = new Paint();
		// The text size in pixels equals the scaled height.
		paint.setTextSize(height);
		return true;
	}

	@Override
	public void render(Canvas g2d, int color,int edgeColorValue) {
		if (angle != 0.0) {
			// The negated rotation turns the text about its own centre and is undone after
			// drawing.
			g2d.rotate(-angle, rotateCX, rotateCY);
		}
		boolean isColorLock = textPoint.isColorLock();
		if (!isColorLock) {
			paint.setColor(color);
		} else {
			paint.setColor(textPoint.getColor());
		}
		paint.setStyle(Paint.Style.FILL);
		g2d.drawText(text, x, y, paint);
		if (angle != 0.0) {
			g2d.rotate(angle, rotateCX, rotateCY);
		}
	}
}
