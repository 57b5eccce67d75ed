/*
 * Gives a stroke of the given width whose dash pattern is one long dash followed by two dots.
 */
package com.zalnero.core.symbol.base.canvas;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

/**
 *@ClassName  DashDotDotLineSymbolRenderer
 *@PackageName com.zalnero.core.symbol.base.canvas
 *@Description 划线-点-点线渲染
 */
public class DashDotDotLineSymbolRenderer extends AbstractLineSymbolRenderer {

	@Override
	protected Paint getStroke(int edgeSize) {
		Paint paint = new Paint();
		paint.setStrokeWidth(edgeSize);
		// For width 2 the on/off lengths are 8, 2, 2, 2, 2, 2.
		PathEffect effects = new DashPathEffect(new float[]{4*edgeSize,edgeSize,edgeSize,edgeSize,edgeSize,edgeSize},0);
		paint.setPathEffect(effects);
		return paint;
	}

}
