/*
 * Draws a star-like point symbol from two rings of vertices: an outer ring on the full semi-axes
 * and an inner ring scaled by a rate. prepare computes the vertices, interleaved outer then inner,
 * and builds the path for the chosen style. render must follow it and strokes that path, filling
 * it when asked, or for the radiation style draws one segment per vertex pair. The whole drawing
 * is rotated about the hot spot, and that rotation is undone at the end.
 */
package com.zalnero.core.symbol.geolib.draw.point;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zalnero.core.symbol.geolib.common.Utils;
import com.zalnero.core.symbol.geolib.draw.AbstractDrawPoint;
import com.zalnero.core.symbol.geolib.enumtype.AsteriskStyleType;
import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.point.element.AsteriskPoint;

/**
 * 渲染星形的类
 */
public class DrawAsteriskPoint extends AbstractDrawPoint {
	private AsteriskPoint asteriskPoint = null;
	private Path poly = null;
	private AsteriskStyleType asteriskStyle = null;
	private float angle = 0.0f;
	private float rotateCenterX = 0.0f;
	private float rotateCenterY = 0.0f;
	// 线宽
	private float lineWidth = 1.0f;
	// 点的个数
	private int pointNum = 0;
	/**
	 * Even indices hold outer vertices and odd indices hold the inner vertex of the same step, in
	 * pixels after rounding.
	 */
	private int[] xpoints = null; // 点组合后的数组
	private int[] ypoints = null; // 点组合后的数组
    public DrawAsteriskPoint(AsteriskPoint asterisk){
        this.asteriskPoint = asterisk;
    }

	protected DrawAsteriskPoint(AsteriskPoint asterisk, float centerX, float centerY, float size) {
		this.asteriskPoint = asterisk;
		this.hotSpotX = centerX;
		this.hotSpotY = centerY;
		this.symbolSize = size;
	}

	@Override
	public boolean prepare(float symbolSize) {
		if (asteriskPoint == null) {
			return false;
		}
		boolean visible = asteriskPoint.isVisible();
		if (visible == false) {
			return false;
		}
		double ra = asteriskPoint.getAngle();
		double rotate = asteriskPoint.getRotation();
		angle = (float) Math.toDegrees(ra + rotate);
		// The hot spot, scaled by the symbol size, is both the rotation pivot and the origin the
		// centre offset is added to.
		rotateCenterX = hotSpotX * symbolSize;
		rotateCenterY = hotSpotY * symbolSize;

		
		lineWidth = asteriskPoint.getLineWidth() * symbolSize;
		if (lineWidth < 1) {
			lineWidth = 1;
		}
		float semiWidth = asteriskPoint.getSemiWidth() * symbolSize;
		float semiHeight = asteriskPoint.getSemiHeight() * symbolSize;
		// 外路径的起始角,即第一角的度数
		float circumStartAngle = asteriskPoint.getStartAngle();
		// 内圆路径的起始角
		float innerStartAngle = asteriskPoint.getEndAngle();
		// The rate scales the outer semi-axes to give the inner ring's semi-axes; e.g. 10 and 0.5
		// give 5.
		float rate = asteriskPoint.getRate();
		// 内外接圆中心角点的X坐标
		float centerX = asteriskPoint.getCenterX() * symbolSize
				+ rotateCenterX;
		// 内外接圆中心角点的Y坐标 ， y向上为正，向下为负的坐标体系，因此Y轴取反
		float centerY = -asteriskPoint.getCenterY() * symbolSize
				+ rotateCenterY;
		// 起始的点个数
		pointNum = asteriskPoint.getStartPointNum();
		float innerW = semiWidth * rate;
		float innerH = semiHeight * rate;

		// Equal step angle between points: 5 points give 72 degrees, 7 give about 51.43.
		float pointAngle = 360f / pointNum;
		float circumPointX[] = new float[pointNum];
		float circumPointY[] = new float[pointNum];
		float innerPointX[] = new float[pointNum];
		float innerPointY[] = new float[pointNum];
		double raduis = 0;
		// Both rings use the same step, and only their start angles differ, so the inner ring is
		// turned against the outer one by the difference of the two.
		for (int i = 0; i < pointNum; i++) {
			// 求外接圆点
			raduis = Utils.Angle2Radian(pointAngle * i + circumStartAngle);
			// Vertices are relative to the centre; e.g. 5 points starting at 90 degrees with both
			// semi-axes 10 put the first outer vertex at (0,10).
			circumPointX[i] = (float) (semiWidth * Math.cos(raduis));
			circumPointY[i] = (float) (semiHeight * Math.sin(raduis));
			// 求内接圆点
			raduis = Utils.Angle2Radian(pointAngle * i + innerStartAngle);
			innerPointX[i] = (float) (innerW * Math.cos(raduis));
			innerPointY[i] = (float) (innerH * Math.sin(raduis));
		}
		asteriskStyle = asteriskPoint.getType();
		// 将内外接圆应的点组合成新的数组
		int countPoint = pointNum * 2;
		xpoints = new int[countPoint];
		ypoints = new int[countPoint];
		int h = 0;
		Path rotatedCircum = new Path();
		// The zigzag outer, inner, outer, closed back to the start, gives the star outline used by
		// the common and default styles.
		for (int j = 0; j < countPoint - 1; j += 2) {
			h = j / 2;
			xpoints[j] = Math.round(circumPointX[h] + centerX);
			xpoints[j + 1] = Math.round(innerPointX[h] + centerX);
			// Y is negated again for the screen, so that first vertex lands 10 pixels above the
			// centre.
			ypoints[j] = Math.round(-circumPointY[h] + centerY);
			ypoints[j + 1] = Math.round(-innerPointY[h] + centerY);
			if (j == 0) {
				rotatedCircum.moveTo(xpoints[j], ypoints[j]);
			} else {
				rotatedCircum.lineTo(xpoints[j], ypoints[j]);
			}
			rotatedCircum.lineTo(xpoints[j + 1], ypoints[j + 1]);
		}
		rotatedCircum.close();
		switch (asteriskStyle) {
		case Common: {
			poly = rotatedCircum;
			break;
		}
		// The inscribed style draws only the polygon through the outer vertices.
		case Inscribed: {
			poly = new Path();
			for (int j = 0; j < countPoint - 1; j += 2) {
				if (j == 0) {
					poly.moveTo(xpoints[j], ypoints[j]);
				} else {
					poly.lineTo(xpoints[j], ypoints[j]);
				}

			}
			poly.close();
			break;

		}
		case Radiation: {
			// 放射型，不需要制作path，使用直线连接即可
			break;
		}
		// The cross style adds the polygon through the inner vertices to the star outline; with
		// even-odd filling, areas covered by both are left unfilled.
		case Cross: {
			Path innerCircum = new Path();
			for (int j = 1; j < countPoint; j += 2) {
				if (j == 1) {
					innerCircum.moveTo(xpoints[j], ypoints[j]);
				} else {
					innerCircum.lineTo(xpoints[j], ypoints[j]);
				}
			}
			innerCircum.close();
			poly = new Path();
			poly.addPath(rotatedCircum);
			poly.addPath(innerCircum);
			poly.setFillType(android.graphics.Path.FillType.EVEN_ODD);
			break;
		}
		default: {
			poly = rotatedCircum;
			break;
		}

		}
		return true;
	}

	@Override
	public void render(Canvas canvas, int color, int escapeColor) {
		if (angle != 0) {
			canvas.rotate(-angle, rotateCenterX, rotateCenterY);
		}
		int fillColor = color;
		int edgeColor = escapeColor;
		boolean colorLock = asteriskPoint.isColorLock();
		// With colour lock, the symbol's own fill and edge colours replace the colour and
		// escapeColor passed in.
		if (colorLock) {
				fillColor = asteriskPoint.getFillColor();
				edgeColor = asteriskPoint.getEdgeColor();
		} 
		Paint fillPaint = null;
		FillStyleType fillStyle = asteriskPoint.getFillStyle();
		// A fill needs a style other than EMPTY and a path, which the radiation style does not
		// build; styles other than SOLID get their paint from fill.
		if (fillStyle != FillStyleType.EMPTY
				&& asteriskStyle != AsteriskStyleType.Radiation) {
			if (fillStyle == FillStyleType.SOLID) {
				fillPaint = new Paint();
				fillPaint.setStyle(Paint.Style.FILL);
				fillPaint.setColor(fillColor);
				fillPaint.setStyle(Paint.Style.FILL);
			} else {
				fillPaint = fill(fillStyle, fillColor, 4.0);
				fillPaint.setStyle(Paint.Style.FILL);
			}
		}
		Paint paint = new Paint();
		paint.setStrokeWidth(lineWidth);
		paint.setColor(edgeColor);
		paint.setStyle(Paint.Style.STROKE);
		switch (asteriskStyle) {
		case Radiation: {
			int j = 0;
			// 放射型，连接每对外接圆点与内接圆点
			for (int i = 0; i < pointNum; i++) {
				j = i * 2;
				canvas.drawLine(xpoints[j], ypoints[j], xpoints[j + 1],
						ypoints[j + 1], paint);
			}
			break;

		}

		// The fill is drawn before the outline so the stroke stays on top.
		default: {
			if (fillPaint != null)
				canvas.drawPath(poly, fillPaint);
			canvas.drawPath(poly, paint);
			break;
		}
		}
		if (angle != 0) {
			// 旋转
			canvas.rotate(angle, rotateCenterX, rotateCenterY);
		}
	}
}
