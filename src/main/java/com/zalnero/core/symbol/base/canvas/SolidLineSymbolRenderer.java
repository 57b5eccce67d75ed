/*
 * Gives a plain stroke of the given width with no path effect, so the line is continuous.
 */
package com.zalnero.core.symbol.base.canvas;

import android.graphics.Paint;

/**
 *@ClassName  SolidLineSymbolRenderer
 *@PackageName com.zalnero.core.symbol.base.canvas
 *@Description 实线渲染
 */
public class SolidLineSymbolRenderer extends AbstractLineSymbolRenderer {

	@Override
	protected Paint getStroke(int edgeSize) {
		Paint paint = new Paint();
		paint.setStrokeWidth(edgeSize);
		paint.setPathEffect(null);
		return paint;
	}

}
