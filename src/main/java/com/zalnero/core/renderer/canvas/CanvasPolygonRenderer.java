/*
 * Draws polygon features, and polygon shapes already in device coordinates, through the
 * rendition's symbol renderer, passing both the fill and the edge colour. The size is the
 * rendition's width truncated to an int, raised to 1 when not positive, then multiplied by the
 * optional SYMBOLSCALE. Unlike the line and point renderers, the width is not converted from
 * millimetres with the DPI. drawFeature projects the geometry inside drawPolygon; drawShape takes
 * the shape as given.
 */
package com.zalnero.core.renderer.canvas;

import android.graphics.Canvas;

import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.renderer.IFeatureRenderer;
import com.zalnero.core.renderer.IShapeRenderer;
import com.zalnero.core.exception.RenderException;
import com.zalnero.core.renderer.RenderParam;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.rendition.AbstractRendition;
import com.zalnero.core.rendition.PolygonRendition;
import com.zalnero.core.symbol.ISymbol;
import com.zalnero.core.symbol.ISymbolRenderer;
import com.zalnero.core.symbol.SymbolRendererFactory;
import com.zalnero.core.util.ModelMapping;

import java.util.Map;

public class CanvasPolygonRenderer implements IFeatureRenderer, IShapeRenderer {

	@Override
	public void drawFeature(IFeature feature, AbstractRendition abstractRendition,
			RenderParam params) throws RenderException {
		// A null rendition or one that is not a PolygonRendition draws nothing.
		PolygonRendition rendition = null;
		if(abstractRendition != null && abstractRendition instanceof PolygonRendition){
    		rendition = (PolygonRendition)abstractRendition;
    	}
    	if(rendition == null){
    		return;
    	}
    	ModelMapping mapping = params.getModelMapping();
		// The cast truncates: width 2.7 gives 2, and 0.5 gives 0, which the next line raises to 1.
		int size = (int)rendition.getWidth();
		size = size <= 0 ? 1 : size;
		Map<String, Object> objs = params.getProperties();
		if(objs == null || objs.size() == 0){
			
		}else{
			Object symbolScale = objs.get("SYMBOLSCALE");
			if(symbolScale != null){
				// The scaled value is truncated with no lower bound, so size 1 with SYMBOLSCALE
				// 0.5 gives (int)0.5 = 0. SYMBOLSCALE must be a Double, or the cast throws
				// ClassCastException.
				size = (int)(size*((Double)symbolScale).doubleValue());
			}
		}
		Canvas g2d = (Canvas)params.getDevice();
		GeoGeometry geom = feature.getGeometry();

		drawPolygon(geom, g2d, size, rendition, mapping);
		
		
	}

	/**
	 * The mm parameter receives the integer size computed in drawFeature and is passed to the
	 * renderer unchanged.
	 */
	private void drawPolygon(GeoGeometry geom, Canvas g2d, int mm, PolygonRendition rendition, ModelMapping mapping){

		ISymbol symbol = rendition.getSymbol();
		SymbolRendererFactory fac = new SymbolRendererFactory();
		ISymbolRenderer r = fac.getSymbol(symbol);
		
		RenderShape gShape = mapping.forwardGeometry(geom);
		// The edge colour goes in the last argument, where the line and point renderers pass 0.
		r.render(g2d, mm, gShape, rendition.getFillColor(), rendition.getEdgeColor());
	}

	@Override
	public void drawShape(RenderShape gShape, AbstractRendition abstractRendition,
			RenderParam params) throws com.zalnero.core.exception.RenderException {
		PolygonRendition rendition = null;
		if(abstractRendition != null && abstractRendition instanceof PolygonRendition){
    		rendition = (PolygonRendition)abstractRendition;
    	}
    	if(rendition == null){
    		return;
    	}

		int size = (int)rendition.getWidth();
		size = size <= 0 ? 1 : size;
		Map<String, Object> objs = params.getProperties();
		if(objs == null || objs.size() == 0){
			
		}else{
			Object symbolScale = objs.get("SYMBOLSCALE");
			if(symbolScale != null){
				size = (int)(size*((Double)symbolScale).doubleValue());
			}
		}
			
		Canvas g2d = (Canvas)params.getDevice();
		
		ISymbol symbol = rendition.getSymbol();
		SymbolRendererFactory fac = new SymbolRendererFactory();
		ISymbolRenderer r = fac.getSymbol(symbol);
		
		r.render(g2d, size, gShape, rendition.getFillColor(), rendition.getEdgeColor());
	}
	
}
