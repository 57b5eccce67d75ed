/*
 * Fixed geometry kinds, each pairing an index with a string value; UNKNOWN takes -1 so real kinds
 * count from zero.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.map.IObjectType;

public enum GeometryType implements IObjectType {

	UNKNOWN(-1, "UNKNOWN"), 
	POINT(0, "POINT"), 
	LINE(1, "LINE"), 
	POLYGON(2, "POLYGON"), 
	ANNOTATION(3,"ANNOTATION");
	private int index;
	private String value;

	private GeometryType(int index, String value) {
		this.index = index;
		this.value = value;
	}

	public int getIndex() {
		return this.index;
	}

	public String getValue() {
		return this.value;
	}
}
