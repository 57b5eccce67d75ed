/*
 * Draws a tile image layer by requesting a raster for the view from the layer and passing it to
 * the driver's raster renderer. The request uses one square resolution, the coarser of the two
 * axis resolutions. It stretches the other axis of the envelope about its centre so that axis fits
 * its pixel count at that resolution.
 */
package com.zalnero.core.renderer;

import com.zalnero.core.dataset.filter.BaseRasterFilter;
import com.zalnero.core.exception.RenderException;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.map.AbstractLayer;
import com.zalnero.core.map.TileImageLayer;
import com.zalnero.core.util.ModelMapping;

public class TileImageLayerRenderer extends AbstractLayerRenderer {

	@Override
	public void render(AbstractLayer layer, RenderParam params,
			RenderEventListener[] renderListeners) throws RenderException {
		// Any other layer type raises a RenderException instead of drawing.
		if (!(layer instanceof TileImageLayer)) {
			Object[] args = { "影像" };
			throw new RenderException(ImageLayerRenderer.class,"EngineRenderer0002", args);
		}
		TileImageLayer imgLayer = (TileImageLayer) layer;
		
		GeoEnvelope env = params.getEnvelope();
		int width = params.getWidth();
		int height = params.getHeight();
	
		ModelMapping mapping = new ModelMapping(env, width, height);
		
		BaseRasterFilter filter = new BaseRasterFilter();
		
		double resolutionX = mapping.getResolutionX();
		double resolutionY = mapping.getResolutionY();
		// For example, with resolutionX 2.0, resolutionY 1.0, height 300 and y from 0 to 300, the
		// centre is 150 and half is 2.0 * 300 / 2 = 300, so the filter spans y from -150 to 450.
		if(resolutionX>resolutionY){
			double min = env.getMinY();
			double max = env.getMaxY();
			double center = (min + max) / 2.0;
			double half = (resolutionX * height) / 2.0;
			min = center - half;
			max = center + half;
			GeoEnvelope filterEnv = new GeoEnvelope(env.getMinX(),env.getMaxX(),min,max);
			filter.setEnvelope(filterEnv);
		}else if(resolutionX<resolutionY){
			double min = env.getMinX();
			double max = env.getMaxX();
			double center = (min + max) / 2.0;
			double half = (resolutionY * width) / 2.0;
			min = center - half;
			max = center + half;
			GeoEnvelope filterEnv = new GeoEnvelope(min,max,env.getMinY(),env.getMaxY());
			filter.setEnvelope(filterEnv);
		}else{
			filter.setEnvelope(env);
		}
		// Both axes use the coarser resolution, which is 2.0 in the example above.
		double resolution = resolutionX > resolutionY ? resolutionX : resolutionY;
		filter.setResolutionX(resolution);
		filter.setResolutionY(resolution);
	
		IRasterData rasterData = imgLayer.getImage(filter);
		//处理rasterData为null的情况
		if(rasterData == null) {
			return;
		}
		//获取栅格渲染器
		IRasterRenderer rasterRenderer = super.getRenderDriver().getRasterRenderer();
		//渲染
		rasterRenderer.render(rasterData, null, params);
	}

}
