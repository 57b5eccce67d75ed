/*
 * Fills a polygon shape with a fill style and colour, then outlines it with an optional composite
 * line symbol. A single ring is drawn as one path, and a multi-ring shape joins its rings so holes
 * stay unpainted. Any other shape type gets no fill but still gets its edge.
 */
package com.zalnero.core.symbol.geolib.draw.area;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.PathUtil;
import com.zalnero.core.symbol.geolib.area.element.SimpleArea;
import com.zalnero.core.symbol.geolib.draw.AbstractDrawArea;
import com.zalnero.core.symbol.geolib.draw.GraphicCanvas;
import com.zalnero.core.symbol.geolib.line.MultiLineSymbol;

import java.util.List;

/**
 * 绘制简单面符号
 */
public class DrawSimpleArea extends AbstractDrawArea {

	/**
	 * Read on every render call, so changes to this symbol affect later draws.
	 */
	public SimpleArea simpleArea;

	public DrawSimpleArea(SimpleArea symbol) {
		simpleArea = symbol;
	}

	/**
	 * Fills the area, then draws the edge. A hidden symbol draws nothing.
	 */
	@Override
	public void render(Canvas canvas, float size, RenderShape shape, int color,int edgeColorValue) {
		boolean isVisible = simpleArea.isVisible();
		if(!isVisible){
			return;
		}
		// A locked symbol ignores the caller's colour and fills with its own.
		int fillColor = color;
		if (simpleArea.isColorLock()) {
			fillColor = simpleArea.getFillColor();
		}

		float intevalScale = 1.0f;
		if (canvas instanceof GraphicCanvas){
			intevalScale =((GraphicCanvas) canvas).getScale();
		}

		// The third argument is 1.5 times the GraphicCanvas scale, or plain 1.5 on any other
		// canvas; at scale 2 it is 3.0.
		Paint paint = fill(simpleArea.getFillStyle(), fillColor,1.5 * intevalScale);
		byte type = shape.getType();
		// 1：单个多边形；3：由多个环组成的多边形
		if (type == RenderShape.SHAPE_TYPE_MULTIPOINT) {
			float[] xPoints = shape.getXPoints();
			float[] yPoints = shape.getYPoints();
			Path path = PathUtil.buildLinePath(xPoints, yPoints);
			if(path != null){
				canvas.drawPath(path, paint);
			}
		} else if (type == RenderShape.SHAPE_TYPE_LISTMULTIPOINT) {
			List<float[]> xList = shape.getXPointsList();
			List<float[]> yList = shape.getYPointsList();
			if (xList == null || yList == null) {
				return;
			}
			// Using the shorter list skips unmatched rings when the x and y lists differ in
			// length.
			int listSize = Math.min(xList.size(), yList.size());
			if (listSize == 0) {
				return;
			}
			float[] xPoints = null;
			float[] yPoints = null;
			Path areaPath = new Path();
			areaPath.setFillType(Path.FillType.EVEN_ODD);
			for (int j = 0; j < listSize; j++) {
				xPoints = xList.get(j);
				yPoints = yList.get(j);
				// All rings are joined into one even-odd path, so an inner ring is left open
				// rather than painted.
				Path path = PathUtil.buildLinePath(xPoints, yPoints);
				if(path != null){
					areaPath.addPath(path);
				}
			}
			canvas.drawPath(areaPath, paint);
		}
		MultiLineSymbol edgeSymbol = simpleArea.getEdgeSymbol();
		if (edgeSymbol != null) {
			// Edge colour follows the same lock: an unlocked symbol uses edgeColorValue, and a
			// locked one uses the symbol's own edge colour.
			if (!simpleArea.isColorLock()) {
				this.renderEdge(canvas, edgeSymbol, shape, edgeColorValue, 0);
			} else {
				this.renderEdge(canvas, edgeSymbol, shape, simpleArea.getEdgeColor(),0);
			}
		}
	}


}
