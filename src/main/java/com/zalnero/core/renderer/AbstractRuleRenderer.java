package com.zalnero.core.renderer;

import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.rendition.AbstractPropertyRendition;
import com.zalnero.core.rendition.AbstractSimpleRendition;
import com.zalnero.core.rendition.label.AbstractLabelRendition;

/**
 * 功能：规则专题图渲染类
 * 子类型：FilterRenderer表示：过滤式专题图渲染类
 *
 */
abstract class AbstractRuleRenderer implements IFeatureRenderer

{
	protected RenderDriver driver = null;
	protected AbstractLabelRenderer labelRenderer = null;

	public AbstractRuleRenderer(RenderDriver driver) {
		this.driver = driver;
	}

	// 为了实现标注的方便
	public void setLabelRenderer(AbstractLabelRenderer labelRenderer) {
		this.labelRenderer = labelRenderer;
	}

	// 标注交给标注渲染器，其他的交给驱动给出的渲染器；没有标注渲染器时标注被丢弃
	protected void drawRendition(IFeature feature, AbstractSimpleRendition ren, RenderParam params) {
		if (ren instanceof AbstractLabelRendition) {
			if (labelRenderer != null) {
				labelRenderer.drawFeature(feature, ren, params);
			}
			return;
		}
		IFeatureRenderer renderer = driver.getFeatureRenderer(ren.getRenditionType());
		renderer.drawFeature(feature, ren, params);
	}

	// 画默认的渲染效果
	protected void drawDefault(IFeature feature, AbstractPropertyRendition rendition, RenderParam params) {
		// Does nothing when no default rendition is set; a label default goes to the label
		// renderer, any other to the renderer for its type.
		AbstractSimpleRendition defRendition = rendition.getDefaultRendition();
		if (defRendition != null) {
			drawRendition(feature, defRendition, params);
		}
	}
}
