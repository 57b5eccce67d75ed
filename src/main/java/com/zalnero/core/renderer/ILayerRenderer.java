package com.zalnero.core.renderer;

import com.zalnero.core.map.AbstractLayer;

/**
 * 功能：图层渲染的接口
 * 子类型有：FeatureLayerRenderer渲染矢量图层
 */
public interface ILayerRenderer {
	/**
	 * 功能：渲染图层
	 * @param layer 要渲染的图层
	 * @param params 渲染参数集合
	 * @param renderListeners 渲染监听器集合
	 */
	public void render(AbstractLayer layer,RenderParam params,RenderEventListener[] renderListeners)
		throws com.zalnero.core.exception.RenderException;
}
