/*
 * Abstract base that stores a float size for point symbols and reports the point-symbol category
 * when asked for the symbol type.
 */
package com.zalnero.core.symbol.geolib.point;

import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.geolib.enumtype.GeoSymbolType;

/**
 * 点符号声明类
 */
public abstract class PointSymbol extends GeoSymbol {
	
	private float symbolSize;//符号大小
	
	public float getSymbolSize() {
		return symbolSize;
	}

	public void setSymbolSize(float symbolSize) {
		this.symbolSize = symbolSize;
	}

	/**
	 * Returns the same constant whatever the size, so the category never depends on instance
	 * state.
	 */
	@Override
	public GeoSymbolType getSymbolType() {
		return GeoSymbolType.PointSymbol;
	}	
}
