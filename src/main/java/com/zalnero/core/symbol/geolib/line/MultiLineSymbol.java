/*
 * A line symbol made of a list of other line symbols; the setter stores the list reference it is
 * given.
 */
package com.zalnero.core.symbol.geolib.line;

import java.util.List;

/**
 * 多分层线符号
 */
public class MultiLineSymbol extends LineSymbol {
	// 线符号集合
	private List<LineSymbol> Symbols;

	public List<LineSymbol> getSymbols() {
		return Symbols;
	}

	public void setSymbols(List<LineSymbol> symbols) {
		Symbols = symbols;
	}
}
