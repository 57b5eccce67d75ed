/*
 * Holds a symbol library file's descriptive fields and its symbols, keyed by code.
 */
package com.zalnero.core.symbol.geolib;

import java.util.Map;

/**
 * 符号库文件，按符号编码保存其中的符号<br>
 */
public class GeoSymbolFile {

	private String name;//名称
	private String version;//版本
	private String title;//标题
	private String description;//描述
	private Map<String, GeoSymbol> symbols;//符号编码->符号

	public void setName(String name) {
		this.name = name;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Map<String, GeoSymbol> getSymbols() {
		return symbols;
	}

	/**
	 * Keeps the given map itself, so changes made through getSymbols alter this file's symbols.
	 * The map is null until set, and nothing ties a key to its symbol's getCode.
	 */
	public void setSymbols(Map<String, GeoSymbol> symbols) {
		this.symbols = symbols;
	}
}
