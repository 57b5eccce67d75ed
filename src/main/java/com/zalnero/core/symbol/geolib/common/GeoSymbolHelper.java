/*
 * Static helpers for Android symbol drawing, with no state kept between calls. They convert
 * colours between a hex string with transparency and an ARGB int, decode a Base64 image and swap
 * one colour in it, build repeating BitmapShader tiles for point, picture and line fills, and
 * build stroke Paints for dash styles. The point and line tile builders draw into a small bitmap
 * through the given DrawMultiPoint or DrawMultiLine, wrapped in a GraphicCanvas, and
 * TileMode.REPEAT then repeats that bitmap over the filled area.
 */
package com.zalnero.core.symbol.geolib.common;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;

import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.exception.ParseException;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.geolib.draw.GraphicCanvas;
import com.zalnero.core.symbol.geolib.draw.line.DrawMultiLine;
import com.zalnero.core.symbol.geolib.draw.point.DrawMultiPoint;
import com.zalnero.core.symbol.geolib.enumtype.LineStyleType;
import com.zalnero.core.symbol.geolib.style.ColorType;
import com.zalnero.core.util.security.GeoBase64;

/**
 * 符号绘制辅助方法
 */
public final class GeoSymbolHelper {
	/**
	 * Decodes the Base64 text to bytes and then to a bitmap, which is copied as a mutable
	 * ARGB_8888 bitmap so that setPixel can be used. If either colour is missing it returns that
	 * bitmap as it is, or null when decoding failed. Otherwise every pixel whose full ARGB value,
	 * alpha included, equals replaceColor becomes backColor.
	 */
	public static Bitmap getImage(ColorType backColor, ColorType replaceColor,
			String base64) {
		Bitmap newbmp = null;

		byte[] bitmapArray;
		bitmapArray = GeoBase64.decode(base64);

		if (bitmapArray != null) {
			newbmp = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
			if (newbmp != null) {
				newbmp = newbmp.copy(Config.ARGB_8888, true);
			}
		}

		if (newbmp == null || replaceColor == null || backColor == null) {
			return newbmp;
		}

		String color = backColor.getValue().toUpperCase();
		int transParency = backColor.getTransparent();
		int backColorInt = colorToInt(color, transParency);

		color = replaceColor.getValue().toUpperCase();
		transParency = replaceColor.getTransparent();
		int replaceColorInt = colorToInt(color, transParency);

		int canvasHeight = newbmp.getHeight();
		int canvasWidth = newbmp.getWidth();

		for (int y = 0; y < canvasHeight; y++) {
			for (int x = 0; x < canvasWidth; x++) {
				if (newbmp.getPixel(x, y) == replaceColorInt) {

					newbmp.setPixel(x, y, backColorInt);

				}
			}
		}
		return newbmp;
	}

	public static int getAlpha(int color) {
		// The unsigned shift keeps the result between 0 and 255: 0x80FF0000 gives 128, where a
		// signed shift would give -128.
		int A = (color & 0xFF000000) >>> 24;
		return A;
	}

	public static int colorToInt(String colorStr, int transPercentage) {
		int colorToInt = 0;

		int opacity = 0xFF000000;
		// Only the low 8 bits of transPercentage survive as the alpha byte: 255 gives 0xFF000000,
		// but 256 gives 0.
		opacity = transPercentage << 24;// 透明度
		opacity &= 0xFF000000;

		// Null or empty text yields the alpha alone, with RGB 0.
		if (colorStr == null || "".equalsIgnoreCase(colorStr)) {
			return opacity;
		} else {

			int iStrLength = colorStr.length();
			String subStr = colorStr;

			/*
			 * 确保十六进制RGB是6位数，范例可能为7F0000,
			 */
			if (iStrLength > 6) {
				// Keeps the last six characters, so "#7F0000" becomes "7F0000" and "807F0000"
				// loses its leading pair.
				subStr = colorStr.substring(iStrLength - 6, colorStr.length());
			}
			try {
				colorToInt = Integer.parseInt(subStr, 16);
			} catch (Exception e) {
				Object[] each = new Object[1];
				each[0] = subStr;
				throw new ParseException(GeoSymbolHelper.class,
						"EngineParse0008", each);
			}
			// Clears bits above RGB, which matters only for parsed negatives such as "-1" giving
			// 0xFFFFFFFF.
			colorToInt &= 0x00FFFFFF;
		}
		// Worked case: colorToInt("#7F0000", 255) gives 0x007F0000 | 0xFF000000 = 0xFF7F0000.
		colorToInt |= opacity; // 用最高8位存储透明度

		return colorToInt;
	}

	/**
	 * 将颜色转换为十六进制表示方式
	 */
	public static String getColor(int colotInt) {
		// Alpha is dropped, and each channel is padded to two lowercase hex digits, so 0xFF0A0B0C
		// gives "#0a0b0c".
		int R = (colotInt & 0x00FF0000) >> 16;
		int G = (colotInt & 0x0000FF00) >> 8;
		int B = colotInt & 0x000000FF;

		StringBuffer sbf = new StringBuffer();
		String r = Integer.toHexString(R);
		String g = Integer.toHexString(G);
		String b = Integer.toHexString(B);

		r = (r.length() == 1) ? "0" + r : r;
		g = (g.length() == 1) ? "0" + g : g;
		b = (b.length() == 1) ? "0" + b : b;

		sbf.append("#");
		sbf.append(r);
		sbf.append(g);
		sbf.append(b);

		return sbf.toString();
	}

	/**
	 * 小格子填充
	 */
	public static Shader onePointModel(DrawMultiPoint drawPoint, int color,
			float width, float height, float scale) {

		// 最小处理
		if (width < 1f || height < 1f) {
			// If either side is below one pixel, the tile is a 4x4 block of solid colour, so the
			// area is filled evenly and no point is drawn.
			Bitmap bmp = Bitmap.createBitmap(4, 4, Config.ARGB_8888);
			Canvas canvas = new GraphicCanvas(new Canvas(bmp));
			canvas.drawColor(color);

			BitmapShader shader = new BitmapShader(bmp, TileMode.REPEAT,
					TileMode.REPEAT);

			return shader;
		}

		// Each side is capped at 256 and then cut to an int, so width 300 and height 20.7 give a
		// 256x20 tile.
		if (width > 256) {
			width = 256;
		}

		if (height > 256) {
			height = 256;
		}

		Bitmap bmp = Bitmap.createBitmap((int) width, (int) height,
				Config.ARGB_8888);
		Canvas canvas = new GraphicCanvas(new Canvas(bmp));

		// A single point at the tile centre, so the repeated tiles form a grid of points spaced
		// width by height.
		RenderShape geoShape = new RenderShape(width / 2, height / 2,
				GeometryType.POINT);

		drawPoint.render(canvas, scale, geoShape, color, 0);

		BitmapShader shader = new BitmapShader(bmp, TileMode.REPEAT,
				TileMode.REPEAT);

		return shader;
	}

	/**
	 * 跳格子填充
	 */
	public static Shader twoPointModel(DrawMultiPoint drawPoint, int color,
			float width, float height, float scale) {
		// 最小处理
		if (width < 1f || height < 1f) {
			// Same one-pixel fallback as onePointModel: a 4x4 block of solid colour.
			Bitmap bmp = Bitmap.createBitmap(4, 4, Config.ARGB_8888);
			Canvas canvas = new GraphicCanvas(new Canvas(bmp));
			canvas.drawColor(color);

			BitmapShader shader = new BitmapShader(bmp, TileMode.REPEAT,
					TileMode.REPEAT);

			return shader;
		}

		if (width > 256) {
			width = 256;
		}

		if (height > 256) {
			height = 256;
		}

		// The tile is twice the capped height, so a height of 256 gives a tile 512 pixels tall.
		Bitmap bmp = Bitmap.createBitmap((int) width, (int) (height * 2),
				Config.ARGB_8888);
		Canvas canvas = new GraphicCanvas(new Canvas(bmp));

		// The centre point plus four corner points. Only a quarter of each corner point lies
		// inside the tile, and the neighbouring tiles complete them into whole points, so each row
		// is shifted half a width from the next. For width 10 and height 10, the 10x20 tile has a
		// point at (5,10) and at each corner.
		RenderShape geoShape = new RenderShape(width / 2, height,
				GeometryType.POINT);

		drawPoint.render(canvas, scale, geoShape, color, 0);

		geoShape = new RenderShape(0f, 0f, GeometryType.POINT);
		drawPoint.render(canvas, scale, geoShape, color, 0);

		geoShape = new RenderShape(0f, height * 2, GeometryType.POINT);
		drawPoint.render(canvas, scale, geoShape, color, 0);

		geoShape = new RenderShape(width, 0f, GeometryType.POINT);
		drawPoint.render(canvas, scale, geoShape, color, 0);

		geoShape = new RenderShape(width, height * 2, GeometryType.POINT);
		drawPoint.render(canvas, scale, geoShape, color, 0);

		BitmapShader shader = new BitmapShader(bmp, TileMode.REPEAT,
				TileMode.REPEAT);

		return shader;
	}

	/**
	 * 图片填充
	 */
	public static Shader picModel(Bitmap bitmap, float width, float height,
			float intervalWidth, float intervalHeight) {

		// The tile is the image size plus the spacing, cut to ints; both sums must come to at
		// least 1, because Bitmap.createBitmap rejects zero sizes.
		Bitmap bmp = Bitmap.createBitmap((int) (width + intervalWidth),
				(int) (height + intervalHeight), Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		// The image is scaled into a rect with half the spacing on each side, so images in
		// neighbouring tiles are a full spacing apart. With width 20 and intervalWidth 10, the
		// image spans x 5 to 25 in a tile 30 wide.
		RectF rf = new RectF(intervalWidth / 2, intervalHeight / 2,
				intervalWidth / 2 + width, intervalHeight / 2 + height);
		canvas.drawBitmap(bitmap, null, rf, null);

		BitmapShader shader = new BitmapShader(bmp, TileMode.REPEAT,
				TileMode.REPEAT);
		return shader;
	}

	/**
	 * 线格子填充
	 */
	public static Shader lineModel(DrawMultiLine drawLine, float interval,
			float offset, int color, float scale) {

		// Raises the spacing to at least 1 pixel so the tile height below is never zero.
		if (interval < 1) {
			interval = 1;
		}

		// The width is fixed at 128 and the height rounds the spacing: 10.4 gives 10.
		Bitmap bmp = Bitmap.createBitmap(128, (int) (0.5 + interval),
				Config.ARGB_8888);
		Canvas canvas = new GraphicCanvas(new Canvas(bmp));

		// The line runs past the 128-pixel edge to x 130 so it spans the whole tile, and sits at
		// half the spacing, y 5 when interval is 10.
		RenderShape geoShape = new RenderShape(new float[] { 0, 130 },
				new float[] { interval / 2, interval / 2 }, GeometryType.LINE);

		drawLine.render(canvas, scale, geoShape, color, 0);

		// The second line sits at 1.5 times the spacing, y 15 when interval is 10, which is below
		// the tile, so only the part of its stroke that reaches above the bottom edge is drawn.
		geoShape = new RenderShape(new float[] { 0, 130 }, new float[] {
				interval / 2 + interval, interval / 2 + interval },
				GeometryType.LINE);

		drawLine.render(canvas, scale, geoShape, color, 0);

		BitmapShader shader = new BitmapShader(bmp, TileMode.REPEAT,
				TileMode.REPEAT);

		return shader;
	}

	/**
	 * 获取线样式的画笔
	 */
	public static Paint lineModel(float width, LineStyleType lineStyleType) {
		// Builds a stroke paint with round caps whose dash pattern scales with the stroke width.
		// It returns null for EMPTYLine, so callers must check before drawing, and a null style
		// makes the switch throw NullPointerException.
		Paint paint = new Paint();

		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(width);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);

		switch (lineStyleType) {
		// A solid line gets no path effect.
		case SOLIDLine:
			break;
		case DASHLine:
			// For width 2 this gives 48 on and 16 off.
			PathEffect effects = new DashPathEffect(new float[] {
					24 * width, 8 * width }, 0);
			paint.setPathEffect(effects);
			break;

		case DOTLine:
			// Dots of length w, 8w apart; the round caps also add half a width at each end of
			// every dot.
			effects = new DashPathEffect(new float[] { width, 8 * width }, 0);
			paint.setPathEffect(effects);
			break;

		case DASHDOTLine:

			// On and off in turn: a w piece, a 3w gap, an 8w dash, a 3w gap.
			effects = new DashPathEffect(new float[] { width, 3 * width,
					8 * width, 3 * width }, 0);

			paint.setPathEffect(effects);
			break;

		case DASHDOTDOTLine:

			// Two w pieces and then an 8w dash, each followed by a 3w gap.
			effects = new DashPathEffect(new float[] { width, 3 * width, width,
					3 * width, 8 * width, 3 * width }, 0);

			paint.setPathEffect(effects);
			break;
		case EMPTYLine:
			return null;
		}

		return paint;
	}
}
