/*
 * Holds a color as a string value together with an integer transparency, both set and read through
 * plain accessors.
 */
package com.zalnero.core.symbol.geolib.style;

public class ColorType {
	private String value;
	private int transparent;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getTransparent() {
		return transparent;
	}

	public void setTransparent(int transparent) {
		this.transparent = transparent;
	}
}
