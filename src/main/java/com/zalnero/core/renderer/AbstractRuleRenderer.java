package com.zalnero.core.renderer;

import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.rendition.AbstractPropertyRendition;
import com.zalnero.core.rendition.AbstractSimpleRendition;

/**
 * 功能：规则专题图渲染类
 * 子类型：FilterRenderer表示：过滤式专题图渲染类
 *
 */
abstract class AbstractRuleRenderer implements IFeatureRenderer

{
	protected RenderDriver driver = null;

	public AbstractRuleRenderer(RenderDriver driver) {
		this.driver = driver;
	}

	// 画默认的渲染效果
	protected void drawDefault(IFeature feature, AbstractPropertyRendition rendition, RenderParam params) {
		// Does nothing when no default rendition is set; the renderer is chosen by the default
		// rendition's type.
		AbstractSimpleRendition defRendition = rendition.getDefaultRendition();
		if (defRendition != null) {
			IFeatureRenderer renderer = driver.getFeatureRenderer(defRendition.getRenditionType());
			renderer.drawFeature(feature, defRendition, params);
		}
	}
}
