/*
 * Base for area symbol renderers. The Object-based render draws only on an Android Canvas and
 * hands it to the subclass's Canvas render. renderEdge outlines the area by passing the shape to
 * the renderer the factory picks for a line symbol. fill builds the Paint for a fill style and
 * turns hatch styles into a repeating bitmap tile.
 */
package com.zalnero.core.symbol.geolib.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.zalnero.core.exception.RenderException;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.ISymbol;
import com.zalnero.core.symbol.ISymbolRenderer;
import com.zalnero.core.symbol.SymbolRendererFactory;
import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.line.LineSymbol;
import com.zalnero.core.symbol.geolib.line.MultiLineSymbol;
import com.zalnero.core.util.UnitConverter;

public abstract class AbstractDrawArea implements ISymbolRenderer {
	/**
	 * Dots per inch that renderEdge uses to turn a line width in millimetres into pixels; because
	 * it is static and writable, one change affects every instance.
	 */
	public static int DPI = 96;

	@Override
	public void render(Object device, float size, RenderShape shape,
			int color, int edgeColorValue) throws RenderException {
		Canvas canvas = null;
        if (device != null && device instanceof Canvas) {
            canvas = (Canvas)device;
        }
        // A null or non-Canvas device is ignored without error.
        if (canvas == null) {
            return;
        }
        render(canvas, size, shape, color, edgeColorValue);
	}
	
	public abstract void render(Canvas gc, float symbolSize, RenderShape renderShape,
            int color, int edgeColorValue);
	
	public void renderEdge(Object g2d, ISymbol symbol, RenderShape shape, int color,int edgeColorValue){
		// The symbol must be a LineSymbol, or this cast throws ClassCastException.
		float edgeWidth = ((LineSymbol)symbol).getLineWidth();
		// 宽度为0的组合线符号取第一个子线符号的宽度
		if(edgeWidth == 0 && symbol instanceof MultiLineSymbol && ((MultiLineSymbol)symbol).getSymbols().size() != 0)
		{
			LineSymbol lineSymbol = ((MultiLineSymbol)symbol).getSymbols().get(0);
			edgeWidth = lineSymbol.getLineWidth();
		}
		float size = UnitConverter.mmToPixel(edgeWidth, DPI);
		// GraphicCanvas对象使用其自身的缩放比例
		if(g2d instanceof GraphicCanvas){
			size = ((GraphicCanvas)g2d).getScale();
		}
		// A zero or negative size falls back to 1, so the line renderer always gets a positive
		// size.
		size = (0 >= size ? 1 : size);
		SymbolRendererFactory fac = new SymbolRendererFactory();
		ISymbolRenderer renderer =fac.getSymbol(symbol);
		// The color argument becomes the line's main colour, and 0 is passed as its edge colour.
		renderer.render(g2d, size, shape, color, 0);
	}
	
	public static Paint fill(FillStyleType fillStyle, int fillColor, double interval) {
		
		int cell = (int) interval; //每个格子的大小
		// The interval is truncated, then raised to at least 3 pixels, so 2.7 gives a cell of 3
		// and 8.9 gives 8.
		if(cell <3){
			cell = 3;
		}
		
		int color = fillColor; //线条颜色
		
		Paint paint = new Paint();	
		paint.setColor(color);		
		
		if (fillStyle == FillStyleType.EMPTY) {
			paint.setStyle(Paint.Style.STROKE);
			return paint;
		} else if (fillStyle == FillStyleType.SOLID) {//实心
			 paint.setStyle(Paint.Style.FILL);
			return paint;
		}else if (fillStyle == null) {
			// A null style gets only the colour, with Paint's default style and no shader.
			return paint;
		}
				
		Bitmap bitmap = Bitmap.createBitmap(cell, cell, Bitmap.Config.ARGB_8888);
		Canvas textureCanvas = new Canvas(bitmap);
		
		Paint pen = new Paint();	
		pen.setColor(color);
		
		//横线
		if (fillStyle == FillStyleType.LINE) {	
			// Integer halving centres the stroke, so a cell of 5 puts the line at y 2.
			textureCanvas.drawLine(0, cell/2, cell , cell/2, pen);
		//竖线	
		} else if (fillStyle == FillStyleType.VERLINE) {
			textureCanvas.drawLine(cell/2, 0, cell/2, cell, pen);
		//   /	
		} else if (fillStyle == FillStyleType.SLASH) {
			textureCanvas.drawLine(0, 0, cell, cell, pen);
		//   \	
		} else if (fillStyle == FillStyleType.BKSLASH) {
			textureCanvas.drawLine(cell, 0, 0, cell, pen);
		//+	
		} else if (fillStyle == FillStyleType.HATCH) {
			textureCanvas.drawLine(0, cell/2, cell , cell/2, pen);
			textureCanvas.drawLine(cell/2, 0, cell/2, cell, pen);
		//x		 
		} else if (fillStyle == FillStyleType.XHATCH) {
			textureCanvas.drawLine(0, 0, cell, cell, pen);
			textureCanvas.drawLine(0, cell, cell, 0, pen);
		}
		 
		// REPEAT tiles the cell in both directions over the filled area; a style not matched above
		// leaves the tile transparent, so nothing shows.
		BitmapShader mShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		paint.setShader(mShader); //设置提供像素颜色的对象
	    paint.setStyle(Paint.Style.FILL);		
	    
		return paint;
	}


}
