/*
 * Lists the basic primitive kinds with a numeric index and a string name; indexes are grouped with
 * gaps, 0 to 2 for point markers, 21 to 25 for line styles and 31 for fills.
 */
package com.zalnero.core.symbol.base;

import com.zalnero.core.map.IObjectType;

/**
 * @ClassName: com.zalnero.core.symbol.base.BaseSymbolType
 * @Description: 基本符号类型<br/>
 */
public enum BaseSymbolType implements IObjectType {
	
	BASE_SYMBOL_CIRCLE(0,"Circle"),
	BASE_SYMBOL_RECTANGLE(1,"Rectangle"),
	BASE_SYMBOL_TRIANGLE(2,"Triangle"),
	
	BASE_SYMBOL_SOLIDLINE(21,"SolidLine"),
	BASE_SYMBOL_DASHLINE(22,"DashLine"),
	BASE_SYMBOL_DOTLINE(23,"DotLine"),
	BASE_SYMBOL_DASHDOTLINE(24,"DashDotLine"),
	BASE_SYMBOL_DASHDOTDOTLINE(25,"DashDotDotLine"),
	
	
	BASE_SYMBOL_SOLIDFILL(31,"SolidFill");

	private int index;
	private String value;
	@Override
	public int getIndex() {
		return index;
	}
	
	BaseSymbolType(int index, String value) {
		this.index=index;
		this.value=value;
	}

	@Override
	public String getValue() {
		return value;
	}
}
