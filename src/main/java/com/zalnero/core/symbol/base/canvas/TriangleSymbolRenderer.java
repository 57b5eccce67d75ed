/*
 * Draws a filled triangle centred on each point of a single-point or multi-point shape, reusing
 * one origin-based path for every point.
 */
package com.zalnero.core.symbol.base.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zalnero.core.renderer.RenderShape;

/**
 *@ClassName  TriangleSymbolRenderer
 *@PackageName com.zalnero.core.symbol.base.canvas
 *@Description  基本图元三角型渲染
 */
public class TriangleSymbolRenderer extends AbstractBaseSymbolRenderer {

	@Override
	public void render(Canvas g2d, float symbolSize, RenderShape renderShape, int fillColorValue, int edgeColorValue) {
		Paint paint = new Paint();
		paint.setColor(fillColorValue);
		paint.setStyle(Paint.Style.FILL);
	    int edgeSize = (int)(symbolSize/2);
	    edgeSize = edgeSize == 0 ? 1 : edgeSize;
	    // The triangle spans only halfEdgeSize each way, so it is half as wide as a circle of the
	    // same size: size 16 gives edgeSize 8 and halfEdgeSize 4, a triangle 8 wide and 8 tall.
	    int halfEdgeSize = (edgeSize >> 1);
	    halfEdgeSize = halfEdgeSize == 0 ? 1 : halfEdgeSize;
	    float x1 = 0;
		// Apex above the origin and base below it, since canvas y grows downward.
		float y1 = 0 - halfEdgeSize;
		float x2 = 0 - halfEdgeSize;
		float y2 = halfEdgeSize;
		float x3 = halfEdgeSize;
		float y3 = halfEdgeSize;
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();
	  	byte type = renderShape.getType();
        if(type == RenderShape.SHAPE_TYPE_SINGLEPOINT){
	  		float x = renderShape.getX();
	  		float y = renderShape.getY();
	  		// Translating before drawing and back afterwards keeps the canvas transform unchanged
	  		// for the next point.
	  		g2d.translate(x, y);
			g2d.drawPath(path, paint);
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
				g2d.drawPath(path, paint);
				g2d.translate(-x[i], -y[i]);
	  		}
	  	}
	}

}
