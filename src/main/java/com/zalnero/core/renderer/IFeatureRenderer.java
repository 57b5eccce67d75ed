package com.zalnero.core.renderer;

import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.rendition.AbstractRendition;

/**
 * 功能：要素渲染的接口
 */
public interface IFeatureRenderer {
	/**
	 * 功能：渲染图形要素
	 * @param feature 要渲染的要素
	 * @param rendition 用于渲染控制的渲染集合对象
	 * @param params 渲染时的相关参数
	 */
	void drawFeature(IFeature feature, AbstractRendition rendition, RenderParam params)
			throws com.zalnero.core.exception.RenderException;
}
