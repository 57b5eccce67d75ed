/*
 * Enumerates the star point styles, each constant carrying a fixed integer code exposed through
 * the IObjectType interface.
 */
package com.zalnero.core.symbol.geolib.enumtype;

import com.zalnero.core.map.IObjectType;

/**
 * 星点样式枚举
 */
public enum AsteriskStyleType implements IObjectType {

	Common(0),		//普通

	Inscribed(1),		//内接

	Radiation(2),		//放射

	Cross(3);		//十字

	private int index;

	private AsteriskStyleType(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return index;
	}

	/**
	 * Returns the constant's name as spelled, e.g. "Inscribed".
	 */
	@Override
	public String getValue() {
		return this.toString();
	}
}
