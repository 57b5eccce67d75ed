/*
 * Fills a shape's closed outline with a repeating line pattern from GeoSymbolHelper.lineModel,
 * rotated by the symbol's angle, then strokes the edge with the edge line symbol if one is set.
 * With colour lock on, the pattern uses the symbol's line colour; otherwise it uses the value from
 * the caller.
 */
package com.zalnero.core.symbol.geolib.draw.area;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.zalnero.core.exception.RenderException;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.PathUtil;
import com.zalnero.core.symbol.geolib.area.element.LineArea;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.draw.AbstractDrawArea;
import com.zalnero.core.symbol.geolib.draw.GraphicCanvas;
import com.zalnero.core.symbol.geolib.draw.line.DrawMultiLine;
import com.zalnero.core.symbol.geolib.line.MultiLineSymbol;

public class DrawLineArea extends AbstractDrawArea {

	private LineArea lineArea = null;

	/**
	 * 构造函数
	 * 
	 * @param lineArea
	 */
	public DrawLineArea(LineArea lineArea) {
		this.lineArea = lineArea;
	}

	@Override
	public void render(Canvas device, float size, RenderShape rShape, int value, int edgeColorValue)
			throws RenderException {
		boolean isVisible = lineArea.isVisible();
		if (!isVisible) {
			return;// 符号设置了不可见
		}
		GraphicCanvas g2d = (GraphicCanvas) device;
		float scale = g2d.getScale();
		boolean isLockColor = lineArea.isColorLock();
		MultiLineSymbol edgeMultiLineSymbol = lineArea.getEdgeSymbol();

		int lineColor = 0;
		if (isLockColor) {
			lineColor = lineArea.getLineColor();
		} else {
			lineColor = value;
		}

		// 获取符号面配置的旋转角度
		float angle = (float) Math.toDegrees(lineArea.getRotation());

		float offset = lineArea.getOffSet() * scale;
		MultiLineSymbol fillMultiLineSymbol = lineArea.getLineSymbol();

		// Interval and offset are both multiplied by the canvas scale before building the pattern.
		float interval = lineArea.getInterval() * scale; // 行间距

		// 构建闭合的路径，相当于等同于多边形闭合形状的路径
		Path path = PathUtil.buildClosedPath(rShape);
		if (path == null) {
			return;
		}

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);

		RectF rect = new RectF();
		path.computeBounds(rect, true);

		// 绘制线条符号的调色板（用于填充图形对象）
		// 颜色模版模式绘制（水平线的效果，符号图形面是相同的，填充类型为线性符号）
		DrawMultiLine drawMultiLineFactory = new DrawMultiLine(
				fillMultiLineSymbol);
		Shader shader = GeoSymbolHelper.lineModel(drawMultiLineFactory, interval, offset, lineColor, scale);
		paint.setShader(shader);

		// The canvas turns by -angle about the origin while the path turns by +angle, so the
		// outline lands where it was and only the pattern appears rotated.
		g2d.rotate(-angle,0, 0);

		if (angle != 0) {
			Matrix matrix = new Matrix();
			// 路径反向旋转以抵消画布旋转，图形位置不变而只旋转填充线
			matrix.postRotate(angle, 0, 0);
			path.transform(matrix);
		}

		g2d.drawPath(path, paint);

		// The rotation is undone before the edge is drawn; the edge is drawn from rShape, not the
		// transformed path.
		g2d.rotate(angle, 0, 0);

		// 绘制符号面的边界
		if (edgeMultiLineSymbol == null) {
			return;
		}
		drawMultiLineFactory = new DrawMultiLine(edgeMultiLineSymbol);
		// Unlike the fill, the edge receives the caller's value and edge colour value.
		drawMultiLineFactory.render(g2d, scale, rShape, value, edgeColorValue);

	}
}
