/*
 * Lists the four symbol-library kinds, point, line, area and text, with fixed indexes 0 to 3;
 * getValue returns the constant's name through toString.
 */
package com.zalnero.core.symbol.geolib;

import com.zalnero.core.map.IObjectType;

/**
 * 符号库符号类型<br>
 */
public enum GeoLibrarySymbolType implements IObjectType {
	SYMBOL_TYPE_POINT(0),
	SYMBOL_TYPE_LINE(1),
	SYMBOL_TYPE_AREA(2),
	SYMBOL_TYPE_TEXT(3);
	
	private GeoLibrarySymbolType(int index){
		this.index = index;
	}
	private int index;
	
	public int getIndex() {
		return index;
	}

	public String getValue() {
		return toString();
	}

}
