/*
 * Draws line features, and line shapes already in device coordinates, on the Canvas taken from
 * params.getDevice(). drawFeature projects the feature's geometry through the ModelMapping and
 * passes the result to drawShape. drawShape works out a size from the rendition's width in
 * millimetres and the DPI, multiplies it by the optional SYMBOLSCALE property, and renders with
 * the symbol renderer from SymbolRendererFactory. When the properties hold "ReorderOrder", only
 * that one sub-symbol of the multi-line symbol is drawn.
 */
package com.zalnero.core.renderer.canvas;

import android.graphics.Canvas;

import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.renderer.IFeatureRenderer;
import com.zalnero.core.renderer.IShapeRenderer;
import com.zalnero.core.exception.RenderException;
import com.zalnero.core.renderer.RenderParam;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.rendition.AbstractRendition;
import com.zalnero.core.rendition.LineRendition;
import com.zalnero.core.symbol.ISymbol;
import com.zalnero.core.symbol.ISymbolRenderer;
import com.zalnero.core.symbol.SymbolRendererFactory;
import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.geolib.line.LineSymbol;
import com.zalnero.core.symbol.geolib.line.MultiLineSymbol;
import com.zalnero.core.util.ModelMapping;
import com.zalnero.core.util.UnitConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CanvasLineRenderer implements IFeatureRenderer, IShapeRenderer {

	@Override
	public void drawFeature(IFeature feature, AbstractRendition abstractRendition,
			RenderParam params) throws RenderException {
		
		// A null rendition or one that is not a LineRendition draws nothing; drawShape repeats
		// this check for direct callers.
		LineRendition rendition = null;		
		if(abstractRendition != null && abstractRendition instanceof LineRendition){
			rendition = (LineRendition)abstractRendition;
		}
		if(rendition == null){
			return;
		}		
		ModelMapping mapping = params.getModelMapping();		
		RenderShape gShape = mapping.forwardGeometry(feature.getGeometry());
		drawShape(gShape, abstractRendition, params);
	}

	@Override
	public void drawShape(RenderShape gShape,AbstractRendition abstractRendition, RenderParam params) throws RenderException {

		LineRendition rendition = null;
		if (abstractRendition != null && abstractRendition instanceof LineRendition) {
			rendition = (LineRendition) abstractRendition;
		}
		if (rendition == null) {
			return;
		}
       float size=0; 	
		size = UnitConverter.mmToPixel(rendition.getWidth(), params.getDPI());
		
		// Turns pixels into a pixels-per-unit factor for library symbols, e.g. width 2 giving 16 px
		// yields 8; base and picture symbols draw the size as pixels, so they keep the pixels.
		if (rendition.getSymbol() instanceof GeoSymbol) {
			size = (float) (size / rendition.getWidth());
		}
		// The negated test also turns NaN into 1, which a plain size <= 0 test would let through.
		size = !(size > 0F) ? 1F : size;
		
		Map<String, Object> objs = params.getProperties();
		if (objs == null || objs.size() == 0) {

		} else {
			Object symbolScale = objs.get("SYMBOLSCALE");
			if (symbolScale != null) {
				// When SYMBOLSCALE is present it multiplies the computed factor, as the point
				// renderer scales its size, and it must be a Double.
				size *= ((Double) symbolScale).floatValue();
			}
		
		}

		Canvas g2d = (Canvas) params.getDevice();
		
		ISymbol symbol = rendition.getSymbol();
        // This is the same properties map as objs, read again for the sub-symbol index.
        Map<String, Object> map = params.getProperties();
        Object obj = null;
        if(map !=null)
        {
        	// "ReorderOrder" must hold an Integer and the symbol must be a MultiLineSymbol, or the
        	// casts below throw ClassCastException. An index outside the symbol list throws
        	// IndexOutOfBoundsException.
        	obj = map.get("ReorderOrder");
        	
        }
        if(obj !=null)
        {
        	// draw only the selected sub-symbol of the multi-line symbol
        	int symbolIndex = ((Integer)obj).intValue();
        	
        	  MultiLineSymbol multiLineSymbol = (MultiLineSymbol)symbol;
      		
              List<LineSymbol> listLineSymbol = multiLineSymbol.getSymbols();
              
              // Wraps the chosen sub-symbol in a one-element MultiLineSymbol, so the factory's
              // multi-line renderer draws it alone with the same size and colour.
              MultiLineSymbol multiLineSymbolTemp = new MultiLineSymbol();
              List<LineSymbol> symbols = new ArrayList<LineSymbol>();
              symbols.add(listLineSymbol.get(symbolIndex));
              multiLineSymbolTemp.setSymbols(symbols);
              
              SymbolRendererFactory fac = new SymbolRendererFactory();
        		ISymbolRenderer r = fac.getSymbol(multiLineSymbolTemp);
        		
        		
        		r.render(g2d, size, gShape, rendition.getColor(), 0);
        }else
        {
		// Without the property, the whole symbol is drawn, whatever its type.
		SymbolRendererFactory fac = new SymbolRendererFactory();
		ISymbolRenderer r = fac.getSymbol(symbol);
		
		r.render(g2d, size, gShape, rendition.getColor(), 0);
        }

	}
	
}
