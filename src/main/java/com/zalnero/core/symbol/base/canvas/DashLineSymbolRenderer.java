/*
 * Gives a stroke of the given width, dashed with dashes four times the width and gaps equal to it.
 */
package com.zalnero.core.symbol.base.canvas;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

/**
 *@ClassName  DashLineSymbolRenderer
 *@PackageName com.zalnero.core.symbol.base.canvas
 *@Description 划线渲染
 */
public class DashLineSymbolRenderer extends AbstractLineSymbolRenderer {

	@Override
	protected Paint getStroke(int edgeSize) {
		Paint paint = new Paint();
		paint.setStrokeWidth(edgeSize);
		// For width 2 this is 8 on, 2 off.
		PathEffect effects = new DashPathEffect(new float[]{4*edgeSize,edgeSize},0);
		paint.setPathEffect(effects);
		return paint;
	}

}
