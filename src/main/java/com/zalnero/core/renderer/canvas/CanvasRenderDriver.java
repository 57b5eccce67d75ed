/*
 * Hands out Canvas renderers by rendition type from a table filled once when the class loads.
 * getFeatureRenderer returns null for any type other than the four put in the static block.
 * getLabelRenderer builds a new CanvasLabelRenderer on every call, so each caller starts with an
 * empty list of drawn label boxes.
 */
package com.zalnero.core.renderer.canvas;

import com.zalnero.core.renderer.AbstractLabelRenderer;
import com.zalnero.core.renderer.IFeatureRenderer;
import com.zalnero.core.renderer.IRasterRenderer;
import com.zalnero.core.renderer.RenderDriver;
import com.zalnero.core.rendition.RenditionType;

import java.util.HashMap;
import java.util.Map;

/**
 * Canvas-backed driver; feature and raster renderers are shared static instances, so every driver
 * returns the same objects.
 */
public class CanvasRenderDriver implements RenderDriver{

	/**
	 * Written only in the static block and read afterwards by getFeatureRenderer.
	 */
	private static Map<RenditionType, IFeatureRenderer> featureRenMap = new HashMap<RenditionType, IFeatureRenderer>();
	private static IRasterRenderer rasterRenderer = new CanvasRasterRenderer();
	static{
		
		featureRenMap.put(RenditionType.RENDITION_TYPE_POINT, new CanvasPointRenderer());
		featureRenMap.put(RenditionType.RENDITION_TYPE_LINE, new CanvasLineRenderer());
		featureRenMap.put(RenditionType.RENDITION_TYPE_POLYGON, new CanvasPolygonRenderer());
		featureRenMap.put(RenditionType.RENDITION_TYPE_TEXT, new CanvasTextRenderer());
	}
	
	public IFeatureRenderer getFeatureRenderer(RenditionType type){
		return featureRenMap.get(type);
	}
	
	public AbstractLabelRenderer getLabelRenderer(){
		// Not cached, unlike the other renderers: each label renderer keeps its own label contents
		// and drawn boxes.
		return new CanvasLabelRenderer();
	}
	
	public IRasterRenderer getRasterRenderer(){
		return rasterRenderer;
	}

}
