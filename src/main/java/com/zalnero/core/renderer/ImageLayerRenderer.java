/*
 * Renders an image layer by fetching the part of its image inside the view envelope. The
 * resolutions come from a ModelMapping of that envelope onto the output width and height. The
 * fetched data goes to the render driver's raster renderer.
 */
package com.zalnero.core.renderer;

import com.zalnero.core.dataset.filter.BaseRasterFilter;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.map.AbstractLayer;
import com.zalnero.core.map.ImageLayer;
import com.zalnero.core.util.ModelMapping;

/**
 * 功能：影像图层渲染
 *
 */
public class ImageLayerRenderer extends AbstractLayerRenderer{

	public void render(AbstractLayer layer, RenderParam params, RenderEventListener[] renderListeners) throws com.zalnero.core.exception.RenderException {
		// Any other layer type is refused with a RenderException coded EngineRenderer0002.
		if(!(layer instanceof ImageLayer)){
			Object[] args = {"影像"};
			throw new com.zalnero.core.exception.RenderException(ImageLayerRenderer.class,
					"EngineRenderer0002", args);
		}
		ImageLayer imgLayer = (ImageLayer)layer;
		GeoEnvelope env = params.getEnvelope();
		int width = params.getWidth();
		int height = params.getHeight();
		ModelMapping mapping = new ModelMapping(env, width, height);
		BaseRasterFilter filter = new BaseRasterFilter();
		filter.setEnvelope(env);
		filter.setResolutionX(mapping.getResolutionX());
		filter.setResolutionY(mapping.getResolutionY());
		IRasterData rasterData = imgLayer.getImage(filter);
		
		IRasterRenderer rasterRenderer =super.getRenderDriver().getRasterRenderer();
		// No rendition is passed, so the raster renderer works from the data and params alone.
		rasterRenderer.render(rasterData, null, params);
	}
}
