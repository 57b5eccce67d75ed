/*
 * Fills a shape's closed outline with a banded gradient between the symbol's start and end
 * colours, then strokes its edge with the symbol's edge line symbol if one is set. render builds
 * the path and its bounds and splits the gradient into level bands. Intermediate band colours step
 * linearly in hue and/or saturation through the HSB helpers below. The bands are painted in one of
 * three ways: nested rotated rectangles in a bitmap used as a shader, a radial gradient, or a
 * linear gradient whose endpoints follow the rotation angle.
 */
package com.zalnero.core.symbol.geolib.draw.area;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import com.zalnero.core.exception.RenderException;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.PathUtil;
import com.zalnero.core.symbol.geolib.area.element.GradientArea;
import com.zalnero.core.symbol.geolib.draw.AbstractDrawArea;
import com.zalnero.core.symbol.geolib.draw.GraphicCanvas;
import com.zalnero.core.symbol.geolib.draw.line.DrawMultiLine;
import com.zalnero.core.symbol.geolib.enumtype.ColorGradientType;
import com.zalnero.core.symbol.geolib.enumtype.GradientFillStyleType;
import com.zalnero.core.symbol.geolib.line.MultiLineSymbol;

public class DrawGradientArea extends AbstractDrawArea {

	/**
	 * Set only by the constructor and read on every render call.
	 */
	private GradientArea gradientArea = null;

	public DrawGradientArea(GradientArea gradientArea) {
		this.gradientArea = gradientArea;
	}

	@Override
	public void render(Canvas device, float size, RenderShape rShape, int value, int edgeColorValue)
			throws RenderException {
		boolean isVisible = gradientArea.isVisible();
		if (!isVisible) {
			return;// 符号设置了不可见
		}

		// The cast requires the device to be a GraphicCanvas; its scale is later handed to the
		// edge renderer.
		GraphicCanvas g2d = (GraphicCanvas) device;

		float scale = g2d.getScale();

		int starColor = gradientArea.getStartColor();
		getRGB(starColor);
		float[] starHSB = getHSB(starColor);

		int endColor = gradientArea.getEndColor();
		getRGB(endColor);
		float[] endHSB = getHSB(endColor);

		int level = gradientArea.getLevel();

		// The percentage is stored as 0 to 100; as a fraction it is the share of the gradient span
		// the bands occupy.
		float percentage = (float) (gradientArea.getPercentage() / 100d);

		// Width of one band in gradient-position units, e.g. level 4 at 100 percent gives 0.25; it
		// is 0 only when the percentage is 0, which selects the single-colour fallbacks below.
		float avgDis = ((1f / level) * percentage);

		double angle = gradientArea.getRotation(); // 用于梯度面符号显示时的旋转角度

		// 构建闭合的路径，相当于等同于多边形闭合形状的路径
		Path shp = PathUtil.buildClosedPath(rShape);
		if (shp == null) {
			return;
		}
		RectF rect = new RectF();
		shp.computeBounds(rect, true);
		float height = rect.height();
		float width = rect.width();

		// Zero-size bounds, as from a flat or single-point shape, are raised to 1 so the bitmap
		// can be created and the gradient geometry has a nonzero span.
		if (height <= 0) {
			height = 1;
		}
		if (width <= 0) {
			width = 1;
		}

		GradientFillStyleType gradientFillStyle = gradientArea.getGradientFillStyle();

		float upperLeftX = 0;
		float upperLeftY = 0;
		float cWidht = 0;
		float cHeight = 0;
		int fillColor = 0;
		// Per-band increments between the two colours; intermediate band n gets the start value
		// plus n steps, while brightness always stays at the start colour's value.
		float avgHue = (endHSB[0] - starHSB[0]) / (level);
		float avgSaturation = (endHSB[1] - starHSB[1]) / (level);

		int newRGB = 0;

		// Each band takes two consecutive stops of the same colour, so the shaders paint flat
		// bands with hard edges instead of smooth blends.
		int[] colorArray = new int[level * 2];
		float[] dist = new float[level * 2];

		switch (gradientFillStyle) {

		// 方形填充 （由边界起）
		case SquareFill:
			// 采用位图实现旋转效果
			float scaleWidth = width, scaleHeight = height;
			// width may still lie between 0 and 1 here, and Bitmap.createBitmap needs at least one
			// pixel each way after the int cast.
			if (width < 1) {
				scaleWidth = 1;
			}
			if (height < 1) {
				scaleHeight = 1;
			}
			// The off-screen bitmap spans exactly the shape's bounds and is rotated about its
			// centre by the negated angle, so the nested rectangles come out tilted.
			Bitmap bufferedimage = Bitmap.createBitmap((int) scaleWidth, (int) scaleHeight, Bitmap.Config.ARGB_4444);
			Canvas graphics2d = new Canvas(bufferedimage);
			graphics2d.rotate((float) -Math.toDegrees(angle), scaleWidth / 2, scaleHeight / 2);
			Paint p = new Paint();
			p.setColor(starColor);
			graphics2d.drawRect(0, 0, scaleWidth, scaleHeight, p);

			float percentageTemp = percentage / level;
			// Rectangles go from largest to smallest, each centred, with size factor
			// percentageTemp times j plus (1 minus percentage); e.g. level 4 at 100 percent draws
			// factors 0.75 and 0.5 here, then the end-colour rectangle at 0.25.
			for (float i = 0, j = (level - 1); i < level - 2; i++, j--) {

				// 以中心点画矩形，必须要计算左上角的坐标
				cWidht = scaleWidth * ((percentageTemp * j)
						+ (1 - percentage));
				cHeight = scaleHeight
						* ((percentageTemp * j)
								+ (1 - percentage));
				upperLeftX = (scaleWidth - cWidht) / 2;
				upperLeftY = (scaleHeight - cHeight) / 2;

				// 色彩渐变
				// 以当前色彩为基色，随着不同灰度值，对当前色彩进行明暗的渐变。
				newRGB = HSBtoColor(
						avgHue * (i + 1) + starHSB[0],
						starHSB[1], starHSB[2]);// 取色调渐变
				// 色彩渐变
				switch (gradientArea.getColorGranient()) {
				// AllGradient steps hue and saturation, ToneGradient only hue, PurityGradient and
				// SaturationGradient only saturation; any other type keeps the hue-only colour
				// computed just above.
				case AllGradient:
					newRGB = HSBtoColor(
							avgHue * (i + 1) + starHSB[0],
							avgSaturation * (i + 1) + starHSB[1],
							starHSB[2]);
					break;
				case ToneGradient:
					newRGB = HSBtoColor(
							avgHue * (i + 1) + starHSB[0],
							starHSB[1], starHSB[2]);

					break;
				case PurityGradient:
				case SaturationGradient:
					newRGB = HSBtoColor(starHSB[0],
							avgSaturation * (i + 1)
									+ starHSB[1],
							starHSB[2]);
					break;
				}
				fillColor = newRGB;
				p.setColor(fillColor);
				graphics2d.drawRect(upperLeftX, upperLeftY, upperLeftX + cWidht, upperLeftY + cHeight, p);
			}
			// The innermost rectangle uses the end colour exactly, at factor percentageTemp plus
			// (1 minus percentage).
			p.setColor(endColor);
			cWidht = scaleWidth * ((percentageTemp)
					+ (1 - percentage));
			cHeight = scaleHeight * ((percentageTemp)
					+ (1 - percentage));
			upperLeftX = (scaleWidth - cWidht) / 2;
			upperLeftY = (scaleHeight - cHeight) / 2;
			graphics2d.drawRect(upperLeftX, upperLeftY, upperLeftX + cWidht, upperLeftY + cHeight, p);

			// Undoes the earlier rotation on the bitmap's canvas; pixels already drawn are
			// unaffected.
			graphics2d.rotate((float) Math.toDegrees(angle), scaleWidth / 2, scaleHeight / 2);
			// 采用位图实现旋转效果
			// 将图标图放入位图中
			BitmapShader bitmapShader = new BitmapShader(bufferedimage, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			Matrix shaderMatrix = new Matrix();
			// Translating the shader to the bounds' top-left aligns one tile with the shape, and
			// since the path lies inside its bounds the fill shows a single tile.
			shaderMatrix.setTranslate(rect.left, rect.top);
			bitmapShader.setLocalMatrix(shaderMatrix);
			// 用位图换色器作为笔刷铺满整个视口
			p = new Paint();
			p.setStyle(Paint.Style.FILL);
			p.setShader(bitmapShader);
			g2d.drawPath(shp, p);
			// Bitmap 回收
			bufferedimage.recycle();
			bufferedimage = null;
			break;

		// 圆形填充
		case RadialFill:
			dist = new float[level * 2];
			if (avgDis != 0) {
				// Radial stops run from the centre outwards: end colour at the centre, start
				// colour at the rim, with intermediate bands filled in pairs from index level*2-3
				// downwards.
				colorArray[0] = endColor;
				colorArray[1] = endColor;
				colorArray[colorArray.length - 2] = starColor;
				colorArray[colorArray.length - 1] = starColor;

				// With level 4 the array has 8 slots: 0 and 1 hold the end colour, 6 and 7 the
				// start colour, and the loop fills pairs 5,4 then 3,2 before i reaches 1.
				for (int i = level * 2 - 3, j = 0; i > 2; i -= 2, j++) {

					// 色彩渐变
					// 以当前色彩为基色，随着不同灰度值，对当前色彩进行明暗的渐变。
					newRGB = HSBtoColor(
							avgHue * (j + 1),
							starHSB[1], starHSB[2]);// 取色调渐变
					// 色彩渐变
					switch (gradientArea.getColorGranient()) {
					case AllGradient:
						newRGB = HSBtoColor(
								avgHue * (j + 1) + starHSB[0],
								avgSaturation * (j + 1) + starHSB[1],
								starHSB[2]);
						break;
					case ToneGradient:
						newRGB = HSBtoColor(
								avgHue * (j + 1) + starHSB[0],
								starHSB[1], starHSB[2]);

						break;
					case PurityGradient:
					case SaturationGradient:
						newRGB = HSBtoColor(starHSB[0],
								avgSaturation * (j + 1)
										+ starHSB[1],
								starHSB[2]);
						break;
					}
					fillColor = newRGB;

					colorArray[i] = fillColor;
					colorArray[i - 1] = fillColor;
				}
				dist[0] = 0f;
				dist[level * 2 - 1] = 1f;
				for (int i = 1, j = 1; i < level * 2 - 2; i += 2, j++) {
					// Stops are shifted by (1 minus percentage) so the bands sit against the rim;
					// e.g. level 4 at 50 percent gives avgDis 0.125 and stops 0.625, 0.75, 0.875,
					// leaving everything inside 0.625 in the end colour.
					dist[i] = (avgDis * j) + (1 - (avgDis * level));
					dist[i + 1] = (avgDis * j + 1E-5f)
							+ (1 - (avgDis * level)); // 防止出现算法bug
				}
			} else {
				// At 0 percent there are no bands, so the shape gets the end colour alone through
				// the two stops a gradient needs at minimum.
				colorArray = new int[2];
				dist = new float[2];
				colorArray[0] = endColor;
				colorArray[1] = endColor;
				dist[0] = 0f;
				dist[1] = 1f;
			}

			// Half the bounds' diagonal, so the circle around the bounds' centre just reaches the
			// corners.
			double radius = Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2)) / 2;

			PointF center = new PointF(rect.centerX(), rect.centerY());
			RadialGradient radialGradient = new RadialGradient(center.x, center.y, (float) radius,
					colorArray, dist, Shader.TileMode.REPEAT);
			Paint p2 = new Paint();

			p2.setStyle(Paint.Style.FILL);
			p2.setShader(radialGradient);
			g2d.drawPath(shp, p2);
			break;

		// 线性填充|角度填充
		case LinearFill:

			if (avgDis != 0) {
				// Linear stops run from the start colour at the start point to the end colour at
				// the end point; e.g. level 4 fills pairs 2,3 and 4,5 with one and two steps from
				// the start colour.
				colorArray[0] = starColor;
				colorArray[1] = starColor;
				colorArray[colorArray.length - 2] = endColor;
				colorArray[colorArray.length - 1] = endColor;
				for (int i = 2, j = 0; i < level * 2 - 2; i += 2, j++) {

					// 色彩渐变
					// 以当前色彩为基色，随着不同灰度值，对当前色彩进行明暗的渐变。
					newRGB = HSBtoColor(
							avgHue * (j + 1) + starHSB[0],
							starHSB[1], starHSB[2]);// 取色调渐变
					// 色彩渐变
					switch (gradientArea.getColorGranient()) {
					case AllGradient:
						newRGB = HSBtoColor(
								avgHue * (j + 1) + starHSB[0],
								avgSaturation * (j + 1) + starHSB[1],
								starHSB[2]);
						break;
					case ToneGradient:
						newRGB = HSBtoColor(
								avgHue * (j + 1) + starHSB[0],
								starHSB[1], starHSB[2]);

						break;
					case PurityGradient:
					case SaturationGradient:
						newRGB = HSBtoColor(starHSB[0],
								avgSaturation * (j + 1)
										+ starHSB[1],
								starHSB[2]);
						break;
					}
					fillColor = newRGB;

					colorArray[i] = fillColor;
					colorArray[i + 1] = fillColor;
				}

				dist[0] = 0f;
				dist[level * 2 - 1] = 1f;
				for (int i = 1, j = 1; i < level * 2 - 2; i += 2, j++) {
					// Without the radial offset, bands gather near the start point below 100
					// percent; e.g. level 4 at 50 percent puts stops at 0.125, 0.25 and 0.375,
					// with the end colour beyond. The extra 1E-5 makes each colour change abrupt.
					dist[i] = (avgDis * j);
					dist[i + 1] = (avgDis * j + 1E-5f); // 防止出现算法bug
				}
			} else {
				colorArray = new int[2];
				dist = new float[2];
				colorArray[0] = endColor;
				colorArray[1] = endColor;
				dist[0] = 0f;
				dist[1] = 1f;
			}

			// 计算对应的最大渐变范围
			PointF start = null;
			PointF end = null;
			// Adding 2π before the remainder folds angles from -2π upward into [0, 2π), where the
			// exact comparisons below catch the four axis directions.
			angle = angle + 2 * Math.PI;
			double angleTemp = angle % (2 * (Math.PI));

			// 判断渐变的角度从那边开始画起
			if (angleTemp == 0d) {
				// At 0 the gradient runs left to right through the vertical middle of the bounds;
				// the next exact cases point up, right to left and down, since screen y grows
				// downward.
				start = new PointF(rect.left, (height / 2) + rect.top);
				end = new PointF(width + rect.left, (height / 2) + rect.top);
			} else if (angleTemp == 0.5d * Math.PI) {

				start = new PointF((width / 2) + rect.left, height + rect.top);
				end = new PointF((width / 2) + rect.left, rect.top);
			} else if (angleTemp == 1d * Math.PI) {
				start = new PointF(width + rect.left, (height / 2) + rect.top);
				end = new PointF(rect.left, (height / 2) + rect.top);
			} else if (angleTemp == 1.5d * Math.PI) {
				start = new PointF((width / 2) + rect.left, rect.top);
				end = new PointF((width / 2) + rect.left, rect.top + height);
			} else {
				double a = 0;
				double b = 0;

				// 0~90
				if (angleTemp > 0 && angleTemp < 0.5d * Math.PI) {

					// a is how far the line through the centre rises over half the width. Below
					// half the height the line leaves through the sides, otherwise through bottom
					// and top, with b its inset from the side. E.g. width 100, height 40 at 45
					// degrees gives a 50, b 30, so the gradient runs from (30, 40) to (70, 0)
					// relative to the bounds.
					a = Math.tan(angleTemp) * (width / 2);
					// 起始点在四边形的左右两侧边
					if (a < (height / 2)) {
						start = new PointF(rect.left, (float) ((height / 2)
								+ a + rect.top));
						end = new PointF(width + rect.left, (float) ((height / 2)
								- a + rect.top));
					} else if (a == (height / 2)) {
						start = new PointF(rect.left, height + rect.top);
						end = new PointF(width + rect.left, rect.top);
					} else {
						b = (a - (height / 2)) * (width / 2) / a;
						start = new PointF((float) (b)+rect.left,
								height + rect.top);
						end = new PointF((float) (width + rect.left - b),
								rect.top);
					}
				}
				// 90~180
				else if (angleTemp > 0.5d * Math.PI && angleTemp < 1d * Math.PI) {
					// The other quadrants reflect the angle into 0 to 90 degrees and mirror the
					// endpoints; from 180 to 270 the tangent is taken against the vertical, so
					// width and height swap roles.
					angleTemp = 1d * Math.PI - angleTemp;
					a = Math.tan(angleTemp) * (width / 2);
					a = Double.valueOf(a);
					if (a < (height / 2)) {
						start = new PointF(width + rect.left, (float) ((height / 2)
								+ a + rect.top));
						end = new PointF(rect.left, (float) ((height / 2)
								- a + rect.top));
					} else if (a == (height / 2)) {
						start = new PointF(width + rect.left, height + rect.top);
						end = new PointF(rect.left, rect.top);
					} else {
						b = (a - (height / 2)) * (width / 2) / a;
						start = new PointF(
								(float) (width - (b) + rect.left), height
										+ rect.top);
						end = new PointF((float) (b) + rect.left, rect.top);
					}

				}
				// 180~270
				else if (angleTemp > 1d * Math.PI && angleTemp < 1.5d * Math.PI) {
					angleTemp = 1.5d * Math.PI - angleTemp;
					a = Math.tan(angleTemp) * (height / 2);
					a = Double.valueOf(a);
					if (a < (width / 2)) {
						start = new PointF(
								(float) ((width / 2) + a + rect.left), rect.top);
						end = new PointF((float) ((width / 2) - a + rect.left),
								height + rect.top);
					} else if (a == (width / 2)) {
						start = new PointF(width + rect.left, rect.top);
						end = new PointF(rect.left, height + rect.top);
					} else {
						b = (a - (width / 2)) * (height / 2) / a;
						start = new PointF(width + rect.left, (float) (b)
								+ rect.top);
						end = new PointF(rect.left, (float) (height - (b) + rect.top));
					}

				}
				// 270~360
				else if (angleTemp > 1.5d * Math.PI
						&& angleTemp < 2d * Math.PI) {
					angleTemp = 2d * Math.PI - angleTemp;
					a = Math.tan(angleTemp) * (width / 2);
					a = Double.valueOf(a);
					if (a < (height / 2)) {
						start = new PointF(rect.left, (float) (((height / 2) - a) + rect.top));
						end = new PointF(width + rect.left, (float) (((height / 2) + a) + rect.top));
					} else if (a == (height / 2)) {
						start = new PointF(rect.left, rect.top);
						end = new PointF(width + rect.left, height + rect.top);
					} else {
						b = (a - (height / 2)) * (width / 2) / a;
						start = new PointF((float) (b) + rect.left, rect.top);
						end = new PointF(
								(float) (width - (b) + rect.left), height + rect.top);
					}
				}
			}

			LinearGradient linearGradient = new LinearGradient(start.x, start.y, end.x, end.y,
					colorArray, dist, Shader.TileMode.REPEAT);
			Paint p1 = new Paint();

			p1.setStyle(Paint.Style.FILL);
			p1.setShader(linearGradient);
			g2d.drawPath(shp, p1);
			break;
		default:
			// A fill style without a case aborts rendering with an error key, so no edge is drawn
			// either.
			throw new RenderException(DrawGradientArea.class, "EngineRenderer0007");

		}

		// 绘制符号面的边界
		int edgeColor = gradientArea.getEdgeColor();
		// The edge is stroked with the symbol's own edge colour and the canvas scale, not the
		// colour value passed in; without an edge symbol rendering ends after the fill.
		MultiLineSymbol edgeMultiLineSymbol = gradientArea.getEdgeSymbol();
		if (edgeMultiLineSymbol == null) {
			return;
		}
		DrawMultiLine drawMultiLineFactory = new DrawMultiLine(
				edgeMultiLineSymbol);
		drawMultiLineFactory.render(g2d, scale, rShape, edgeColor, 0);
	}

	/**
	 * 通过颜色获取RGB
	 */
	public int[] getRGB(int color) {
		// Unpacks the red, green and blue bytes; alpha is dropped.
		int[] rgb = new int[3];
		rgb[0] = (color >> 16) & 0xFF;
		rgb[1] = (color >> 8) & 0xFF;
		rgb[2] = color & 0xFF;
		return rgb;
	}

	/**
	 * 通过颜色获取HSB
	 */
	public static float[] getHSB(int color) {
		float[] hsb = new float[3];
		hsb[0] = hue(color);
		hsb[1] = saturation(color);
		hsb[2] = brightness(color);
		return hsb;
	}

	/**
	 * Return the hue component of a color int.
	 */
	private static float hue(int color) {
		int r = (color >> 16) & 0xFF;
		int g = (color >> 8) & 0xFF;
		int b = color & 0xFF;

		float cr, cg, cb, H;
		// V is the largest channel and temp the smallest; equal values mean a grey with no hue.
		// Otherwise the hue is the largest channel's sector (0 red, 2 green, 4 blue) plus a
		// correction, divided by 6 and wrapped into [0, 1); pure blue gives 4/6, about 0.667.
		int V = Math.max(b, Math.max(r, g));
		int temp = Math.min(b, Math.min(r, g));
		if (V == temp) {
			H = 0;
		} else {
			float vtemp = (float) (V - temp);
			cr = (float) (V - r) / vtemp;
			cg = (float) (V - g) / vtemp;
			cb = (float) (V - b) / vtemp;
			if (r == V) {
				H = cb - cg;
			} else if (g == V) {
				H = 2 + cr - cb;
			} else {
				H = 4 + cg - cr;
			}
			H = H / 6;
			if (H < 0) {
				H++;
			}
		}
		return H;
	}

	/**
	 * Return the saturation component of a color int.
	 */
	private static float saturation(int color) {
		int r = (color >> 16) & 0xFF;
		int g = (color >> 8) & 0xFF;
		int b = color & 0xFF;
		float S;
		int V = Math.max(b, Math.max(r, g));
		int temp = Math.min(b, Math.min(r, g));
		// Equal channels include black, where V is 0, so this branch also keeps the division from
		// dividing by zero.
		if (V == temp) {
			S = 0;
		} else {
			S = ((float) (V - temp) / V);
		}
		return S;
	}

	/**
	 * Return the brightness component of a color int.
	 */
	private static float brightness(int color) {
		int r = (color >> 16) & 0xFF;
		int g = (color >> 8) & 0xFF;
		int b = color & 0xFF;
		int V = Math.max(b, Math.max(r, g));
		// The largest channel scaled to 0..1, e.g. 255 gives 1.
		return (float) (V) / 255;
	}

	/**
	 * 通过hsb获取argb
	 * 
	 * @param h
	 *            色调
	 * @param s
	 *            饱和度
	 * @param b
	 *            亮度
	 */
	private static int HSBtoColor(float h, float s, float b) {
		// Inputs are clamped, not wrapped, so a stepped hue above 1 stays at 1, which the sector
		// math maps to the same red as hue 0.
		h = constrain(h, 0, 1);
		s = constrain(s, 0, 1);
		b = constrain(b, 0, 1);

		// hf picks one of six colour-wheel sectors and f is the position within it; e.g. h 0.5, s
		// 1, b 1 gives sector 3 with f 0, yielding red 0, green 255, blue 255.
		float hf = (h - (int) h) * 6.0f;
		int ihf = (int) hf;

		int red, green, blue;
		float f = hf - ihf;
		float pv = b * (1.0f - s);
		float qv = b * (1.0f - s * f);
		float tv = b * (1.0f - s * (1.0f - f));
		switch (ihf) {
		case 0:
			red = (int) (255.0f * b);
			green = (int) (255.0f * tv);
			blue = (int) (255.0f * pv);
			break;
		case 1:
			red = (int) (255.0f * qv);
			green = (int) (255.0f * b);
			blue = (int) (255.0f * pv);
			break;
		case 2:
			red = (int) (255.0f * pv);
			green = (int) (255.0f * b);
			blue = (int) (255.0f * tv);
			break;
		case 3:
			red = (int) (255.0f * pv);
			green = (int) (255.0f * qv);
			blue = (int) (255.0f * b);
			break;
		case 4:
			red = (int) (255.0f * tv);
			green = (int) (255.0f * pv);
			blue = (int) (255.0f * b);
			break;
		case 5:
			red = (int) (255.0f * b);
			green = (int) (255.0f * pv);
			blue = (int) (255.0f * qv);
			break;
		default:
			red = 0;
			green = 0;
			blue = 0;
			break;
		}

		// The packed result always carries full alpha.
		return 0xff000000 | ((red << 16) & 0xff0000) | ((green << 8) & 0xff00)
				| (blue & 0xff);
	}

	/**
	 * 将取值限制在 [low, high] 范围内
	 */
	private static float constrain(final float amount, final float low,
			final float high) {
		return amount < low ? low : (amount > high ? high : amount);
	}

}
