/*
 * Draws a filled circle, about the symbol size across, centred on each point of a single-point or
 * multi-point shape.
 */
package com.zalnero.core.symbol.base.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zalnero.core.renderer.RenderShape;

/**
 *@ClassName  CircleSymbolRenderer
 *@PackageName com.zalnero.core.symbol.base.canvas
 *@Description  基本图元圆渲染
 */
public class CircleSymbolRenderer extends AbstractBaseSymbolRenderer {

	@Override
	public void render(Canvas g2d, float symbolSize, RenderShape renderShape, int fillColorValue, int edgeColorValue) {
		Paint paint = new Paint();
	  	paint.setColor(fillColorValue);
	  	paint.setStyle(Paint.Style.FILL);
	    // Radius is half the size, truncated: size 9 gives 4, an 8-unit circle; sizes under 2 give
	    // 0 and are raised to 1.
	    int edgeSize = (int)(symbolSize/2);
	    edgeSize = edgeSize == 0 ? 1 : edgeSize;
	  	RectF rect = new RectF(-edgeSize, -edgeSize, edgeSize, edgeSize);
	  	byte type = renderShape.getType();
	  	if(type == RenderShape.SHAPE_TYPE_SINGLEPOINT){
	  		float x = renderShape.getX();
	  		float y = renderShape.getY();
	  		// The circle is built around the origin, so the canvas moves to the point and moves
	  		// back afterwards, leaving the transform as it was.
	  		g2d.translate(x, y);
	  		g2d.drawOval(rect, paint);
	  		g2d.translate(-x, -y);
	  	}else if(type == RenderShape.SHAPE_TYPE_MULTIPOINT){
	  		float[] x = renderShape.getXPoints();
	  		float[] y = renderShape.getYPoints();
	  		if(x == null || y == null)
	  			return;
	  		int size = Math.min(x.length, y.length);
	  		if(size == 0)
	  			return;
	  		for(int i = 0; i < size; i++){
	  			g2d.translate(x[i], y[i]);
	  			g2d.drawOval(rect, paint);
	  			g2d.translate(-x[i], -y[i]);
	  		}
	  	}
	}

}
