/*
 * Draws point features, and point shapes already in device coordinates, on the Canvas from
 * params.getDevice(). Both entry points follow the same steps. The size is the rendition's
 * millimetre size in pixels, at least 1, times the optional SYMBOLSCALE. The shape gets the
 * rendition's offsets, and the canvas is rotated about the shape's point by the rendition's
 * rotation. The symbol is then drawn and the rotation undone. drawFeature first projects the
 * feature's geometry through the ModelMapping, while drawShape uses the shape as given.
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
import com.zalnero.core.rendition.PointRendition;
import com.zalnero.core.symbol.ISymbol;
import com.zalnero.core.symbol.ISymbolRenderer;
import com.zalnero.core.symbol.SymbolRendererFactory;
import com.zalnero.core.util.ModelMapping;
import com.zalnero.core.util.UnitConverter;

import java.util.Map;

public class CanvasPointRenderer implements IFeatureRenderer, IShapeRenderer {

	@Override
	public void drawFeature(IFeature feature, AbstractRendition abstractRendition,
			RenderParam params) throws RenderException {
		// A null rendition or one that is not a PointRendition draws nothing.
		PointRendition rendition = null;
		if(abstractRendition != null && abstractRendition instanceof PointRendition){
    		rendition = (PointRendition)abstractRendition;
    	}
    	if(rendition == null){
    		return;
    	}
    	
		ModelMapping mapping = params.getModelMapping();
		
		RenderShape gShape = mapping.forwardGeometry(feature.getGeometry());
		
		int size = UnitConverter.mmToPixel(rendition.getSize(), params.getDPI());
		// A size that rounds to zero pixels, or below, is raised to 1 so the symbol still shows.
		size = size <= 0 ? 1 : size;
		Map<String, Object> objs = params.getProperties();
		if(objs == null || objs.size() == 0){
			
		}else{
			Object symbolScale = objs.get("SYMBOLSCALE");
			if(symbolScale != null){
				// The scale multiplies the size and truncates; the result is kept at least 1.
				// SYMBOLSCALE must be a Double.
				size = Math.max(1, (int)(size*((Double)symbolScale).doubleValue()));
			}
		}

		double offsetX = rendition.getOffsetX();
		double offsetY = rendition.getOffsetY();
		
		float theta = (float)rendition.getRotation();
		
		Canvas g2d = (Canvas)params.getDevice();
		
		// This runs before getX and getY are read as the rotation centre, so the symbol turns
		// about the point the shape holds after the offset.
		gShape.coordsTransform(offsetX, offsetY);
		
		ISymbol symbol = rendition.getSymbol();
		SymbolRendererFactory fac = new SymbolRendererFactory();
		ISymbolRenderer r = fac.getSymbol(symbol);
		
		if(theta != 0){
			
			// Canvas.rotate takes degrees, so the rendition's rotation is used in degrees.
			g2d.rotate(theta, gShape.getX(), gShape.getY());
			
		}
		r.render(g2d, size, gShape, rendition.getColor(), 0);
		if(theta != 0){
			
			// Undone by rotating back by the same angle about the same point instead of
			// save/restore. This needs getX and getY to return the same values as before the
			// render.
			g2d.rotate(-theta, gShape.getX(), gShape.getY());
			
		}
	}

	@Override
	public void drawShape(RenderShape gShape, AbstractRendition abstractRendition,
			RenderParam params) throws com.zalnero.core.exception.RenderException {
		PointRendition rendition = null;
		if(abstractRendition != null && abstractRendition instanceof PointRendition){
    		rendition = (PointRendition)abstractRendition;
    	}
    	if(rendition == null){
    		return;
    	}
    	
		
		
		int size = UnitConverter.mmToPixel(rendition.getSize(), params.getDPI());
		size = size <= 0 ? 1 : size;
		Map<String, Object> objs = params.getProperties();
		if(objs == null || objs.size() == 0){
			
		}else{
			Object symbolScale = objs.get("SYMBOLSCALE");
			if(symbolScale != null){
				// For example, size 10 with SYMBOLSCALE 0.25 gives (int)2.5 = 2, and a scale of
				// 0.05 gives 0, which is raised to 1.
				size = Math.max(1, (int)(size*((Double)symbolScale).doubleValue()));
			}
		}

		double offsetX = rendition.getOffsetX();
		double offsetY = rendition.getOffsetY();
		
		float theta = (float)rendition.getRotation();
		
		Canvas g2d = (Canvas)params.getDevice();
		
		gShape.coordsTransform(offsetX, offsetY);
		
		ISymbol symbol = rendition.getSymbol();
		
		SymbolRendererFactory fac = new SymbolRendererFactory();
		
		
		ISymbolRenderer r = fac.getSymbol(symbol);
		if(theta != 0){			
			g2d.rotate(theta, gShape.getX(), gShape.getY());			
		}
		r.render(g2d, size, gShape, rendition.getColor(), 0);
		if(theta != 0){			
			g2d.rotate(-theta, gShape.getX(), gShape.getY());			
		}
	}
	
}
