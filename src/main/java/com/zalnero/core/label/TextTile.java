/*
 * Describes one text tile by its level and x and y position, together with the label layers it
 * contains.
 */
package com.zalnero.core.label;

import java.util.ArrayList;
import java.util.List;

public class TextTile {

	private int level;
	private int x;
	private int y;
	/**
	 * Starts as an empty list, so layers can be added without calling setLayers first.
	 */
	private List<LabelLayer> layers = new ArrayList<LabelLayer>();

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public List<LabelLayer> getLayers() {
		return layers;
	}

	public void setLayers(List<LabelLayer> layers) {
		this.layers = layers;
	}

}
