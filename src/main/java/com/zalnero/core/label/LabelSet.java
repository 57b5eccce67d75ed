/*
 * Bundles a list of text tiles with a map of label geometries keyed by string.
 */
package com.zalnero.core.label;

import com.zalnero.core.geom.GeoGeometry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelSet {

	private List<TextTile> textTiles;
	/**
	 * Starts as an empty HashMap, unlike textTiles, which stays null until it is set.
	 */
	private Map<String,GeoGeometry> labelGeometries = new HashMap<String,GeoGeometry>();
	
	public List<TextTile> getTextTiles() {
		return textTiles;
	}
	public void setTextTiles(List<TextTile> textTiles) {
		this.textTiles = textTiles;
	}
	public Map<String, GeoGeometry> getLabelGeometries() {
		return labelGeometries;
	}
	public void setLabelGeometries(Map<String, GeoGeometry> labelGeometries) {
		this.labelGeometries = labelGeometries;
	}
	
	

}
