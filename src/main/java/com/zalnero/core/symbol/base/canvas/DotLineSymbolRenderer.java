/*
 * Gives a stroke of the given width with short dots separated by gaps four times as long.
 */
package com.zalnero.core.symbol.base.canvas;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

/**
 *@ClassName  DotLineSymbolRenderer
 *@PackageName com.zalnero.core.symbol.base.canvas
 *@Description 点线渲染
 */
public class DotLineSymbolRenderer extends AbstractLineSymbolRenderer {

	@Override
	protected Paint getStroke(int edgeSize) {
		Paint paint = new Paint();
		paint.setStrokeWidth(edgeSize);
		// For width 2 this is 2 on, 8 off.
		PathEffect effects = new DashPathEffect(new float[]{edgeSize,4*edgeSize},0);
		paint.setPathEffect(effects);
		return paint;
	}

}
