/*
 * Strokes one polyline or a list of polylines in the fill colour, leaving width and dash pattern
 * to the subclass's getStroke.
 */
package com.zalnero.core.symbol.base.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.PathUtil;

import java.util.List;

public abstract class AbstractLineSymbolRenderer extends AbstractBaseSymbolRenderer {
	/**
	 * Receives the truncated symbol size, for example 2.7 becomes 2; unlike the fill renderer, 0
	 * is not raised to 1.
	 */
	protected abstract Paint getStroke(int edgeSize);

	@Override
	public void render(Canvas g2d, float symbolSize, RenderShape renderShape, int fillColorValue, int edgeColorValue) {
		int edgeSize = (int)symbolSize;
		Paint paint = getStroke(edgeSize);
		// Lines are drawn in fillColorValue; the edge colour is not used.
		paint.setColor(fillColorValue);
		paint.setStyle(Paint.Style.STROKE);
		// Shape types other than these two draw nothing.
		byte type = renderShape.getType();
		if(type == RenderShape.SHAPE_TYPE_MULTIPOINT){
			 float[] x = renderShape.getXPoints();
			 float[] y = renderShape.getYPoints();
			 Path path = PathUtil.buildLinePath(x, y);
			 if(path != null)
				 g2d.drawPath(path, paint);
	     }else if(type == RenderShape.SHAPE_TYPE_LISTMULTIPOINT){
	    	 List<float[]> xList = renderShape.getXPointsList();
	    	 List<float[]> yList = renderShape.getYPointsList();
	    	 if(xList == null || yList == null)
	    		 return;
	    	 int size = Math.min(xList.size(), yList.size());
			 if(size == 0)
				 return;
			 float[] x = null;
			 float[] y = null;
	    	 for(int i = 0; i < size; i++){
	    		 x = xList.get(i);
	    		 y = yList.get(i);
	    		 // Each part is its own path, so a part with fewer than two points is skipped
	    		 // without stopping the others.
	    		 Path path = PathUtil.buildLinePath(x, y);
	    		 if(path != null)
					 g2d.drawPath(path, paint);
	    	 }
	     }
	}

}
