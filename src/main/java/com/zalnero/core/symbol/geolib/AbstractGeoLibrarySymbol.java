package com.zalnero.core.symbol.geolib;

import com.zalnero.core.symbol.ISymbol;

/**
 * 符号库符号抽象父类<br>
 */
public abstract class AbstractGeoLibrarySymbol implements ISymbol{

	/**
	 * 符号库符号类型<br>
	 */
	public abstract GeoLibrarySymbolType getSymbolType();
}
