/*
 * Groups the label features of one named layer, holding the caller's list directly.
 */
package com.zalnero.core.label;

import java.util.List;

public class LabelLayer {

	private String layerName;
	/**
	 * Null until setFeatures is called.
	 */
	private List<LabelFeature> features;

	public String getLayerName() {
		return layerName;
	}

	public void setLayerName(String layerName) {
		this.layerName = layerName;
	}

	public List<LabelFeature> getFeatures() {
		return features;
	}

	public void setFeatures(List<LabelFeature> features) {
		this.features = features;
	}

}
