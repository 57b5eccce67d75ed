/*
 * Base of the area symbols; it fixes the reported GeoSymbolType to AreaSymbol, which sends them to
 * the area drawer.
 */
package com.zalnero.core.symbol.geolib.area;

import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.geolib.enumtype.GeoSymbolType;

/**
 * 区符号抽象父类
 */
public abstract class AreaSymbol extends GeoSymbol {

	@Override
	public GeoSymbolType getSymbolType() {
		return GeoSymbolType.AreaSymbol;
	}

}
