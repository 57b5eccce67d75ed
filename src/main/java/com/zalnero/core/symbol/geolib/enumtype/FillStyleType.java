/*
 * Lists the fill styles with indices 1 to 8 and an explicit value string. For BKSLASH the value is
 * "BACKSLASH", so getValue differs from name() there.
 */
package com.zalnero.core.symbol.geolib.enumtype;

import com.zalnero.core.map.IObjectType;

/**
 * <填充类型>
 */
public enum FillStyleType implements IObjectType {
	EMPTY(1, "EMPTY"), SOLID(2, "SOLID"), LINE(3, "LINE"), VERLINE(4,
			"VERLINE"), SLASH(5, "SLASH"), BKSLASH(6, "BACKSLASH"), HATCH(7,
			"HATCH"), XHATCH(8, "XHATCH");

	private int index;
	/**
	 * This string is returned by getValue in place of the constant name.
	 */
	private String value;

	FillStyleType(int index, String value) {
		this.index = index;
		this.value = value;
	}

	@Override
	public int getIndex() {
		return this.index;
	}

	@Override
	public String getValue() {
		return value;
	}
}
