/*
 * Base for symbols read from a symbol library. It keeps the shared descriptive fields and the
 * symbol code, and leaves the concrete kind to getSymbolType. Any subclass that does not override
 * getSymbolSourceType is marked as coming from the symbol library.
 */
package com.zalnero.core.symbol.geolib;

import com.zalnero.core.symbol.ISymbol;
import com.zalnero.core.symbol.SymbolSourceType;
import com.zalnero.core.symbol.geolib.enumtype.GeoSymbolType;

/**
 * 符号库符号抽象父类<br>
 */
public abstract class GeoSymbol implements ISymbol {

	private String name;//名称
	private String title;//标题
	private String description;//描述
	private String version;//版本
	/**
	 * The code is only stored here; nothing checks that it is unique or non-null.
	 */
	private String code;//符号编码

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * 符号类型
	 */
	public abstract GeoSymbolType getSymbolType();

	/**
	 * Symbols read from a symbol library are drawn by GeoSymbolRendererFactory.
	 */
	@Override
	public SymbolSourceType getSymbolSourceType() {
		return SymbolSourceType.SYMBOL_SOURCE_SYMBOLLIBRARY;
	}
}
