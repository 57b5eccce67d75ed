/*
 * Area symbol built from a list of child area symbols; the setter stores the given list itself,
 * not a copy.
 */
package com.zalnero.core.symbol.geolib.area;

import java.util.List;

/**
 * 区组合符号
 */
public class MultiAreaSymbol extends AreaSymbol{

	/**
	 * 子显示符号
	 */
	private List<AreaSymbol> symbols;

	public List<AreaSymbol> getSymbols() {
		return symbols;
	}

	public void setSymbols(List<AreaSymbol> symbols) {
		this.symbols = symbols;
	}


}
