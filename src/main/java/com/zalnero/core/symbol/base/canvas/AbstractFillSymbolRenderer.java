/*
 * Fills the polygon or multi-ring path built from the shape, then outlines it in the edge colour
 * when that differs from the fill colour.
 */
package com.zalnero.core.symbol.base.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.PathUtil;

public abstract class AbstractFillSymbolRenderer extends AbstractBaseSymbolRenderer{

	@Override
	public void render(Canvas g2d, float symbolSize, RenderShape renderShape, int fillColorValue, int edgeColorValue) {
		int edgeSize = (int)symbolSize;
		// The truncated size is the outline width; sizes below 1, such as 0.6, truncate to 0 and
		// are raised to 1.
		edgeSize = edgeSize == 0 ? 1 : edgeSize;
		Paint paint = new Paint();
		Path path = PathUtil.buildClosedPath(renderShape);
		if(path == null)
			return;
		
		paint.setColor(fillColorValue);
		paint.setStyle(Paint.Style.FILL);
		g2d.drawPath(path, paint);
		if(edgeColorValue != fillColorValue){
			paint.setColor(edgeColorValue);
			paint.setStrokeWidth(edgeSize);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStyle(Paint.Style.STROKE);
			g2d.drawPath(path, paint);
		}
	}

}
