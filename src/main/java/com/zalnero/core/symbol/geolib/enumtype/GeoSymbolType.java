/*
 * Lists the symbol categories with indices 0 to 3. getValue returns the constant name.
 */
package com.zalnero.core.symbol.geolib.enumtype;

import com.zalnero.core.map.IObjectType;

/**
 * 符号类型枚举
 */
public enum GeoSymbolType implements IObjectType{
	
	PointSymbol(0),		//点符号
	
	LineSymbol(1),		//线符号
	
	AreaSymbol(2),		//面符号
	
	TextSymbol(3);		//文本注记符号
	
	/**
	 * This is the code set per constant and returned by getIndex.
	 */
	private int index;

	private GeoSymbolType(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public String getValue() {
		return this.toString();
	}

	
}
