/*
 * Routes a feature to one of three rule renderers by the class of its rendition: unique-value,
 * range-value or filter, checked in that order. Any other rendition draws nothing. All three
 * delegates are built in the constructor with the same driver, and they share the label renderer
 * set through setLabelRenderer.
 */
package com.zalnero.core.renderer;

import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.exception.RenderException;
import com.zalnero.core.rendition.AbstractRendition;
import com.zalnero.core.rendition.FilterRendition;
import com.zalnero.core.rendition.RangeValueRendition;
import com.zalnero.core.rendition.UniqueValueRendition;

public class RuleRenderer implements IFeatureRenderer{

	protected RenderDriver driver;
	private UniqueValueRenderer uniqueValueRenderer;
	private RangeValueRenderer rangeValueRenderer;
	private FilterRenderer filterRenderer;
	/**
	 * Held here and handed to every delegate, which pass label renditions to it.
	 */
	private AbstractLabelRenderer labelRenderer;
	
	public RuleRenderer(RenderDriver driver) {
		this.driver = driver;
		this.uniqueValueRenderer = new UniqueValueRenderer(this.driver);
		this.rangeValueRenderer = new RangeValueRenderer(this.driver);
		this.filterRenderer = new FilterRenderer(this.driver);
	}
	
	@Override
	public void drawFeature(IFeature feature, AbstractRendition rendition, RenderParam params) throws RenderException {
		// The first matching instanceof wins, so a rendition that is an instance of more than one
		// of these types goes to the earlier branch.
		if(rendition instanceof UniqueValueRendition) {
			this.uniqueValueRenderer.drawFeature(feature, rendition, params);
		} else if(rendition instanceof RangeValueRendition) {
			this.rangeValueRenderer.drawFeature(feature, rendition, params);
		} else if(rendition instanceof FilterRendition) {
			this.filterRenderer.drawFeature(feature, rendition, params);
		}
		
	}

	public AbstractLabelRenderer getLabelRenderer() {
		return labelRenderer;
	}

	/**
	 * Forwards the same instance to all three delegates, so each call replaces it on every
	 * delegate at once.
	 */
	public void setLabelRenderer(AbstractLabelRenderer labelRenderer) {
		this.labelRenderer = labelRenderer;
		this.filterRenderer.setLabelRenderer(labelRenderer);
		this.uniqueValueRenderer.setLabelRenderer(labelRenderer);
		this.rangeValueRenderer.setLabelRenderer(labelRenderer);
	}

}
