package com.zalnero.core.symbol.geolib.line;

import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.geolib.enumtype.GeoSymbolType;

/**
 * 线符号
 */
public abstract class LineSymbol extends GeoSymbol {
	// 偏移的距离
	private float offSet;
	// 构成符号的直径
	private float symbolSize;
	// 构成符号的线宽
	private float lineWidth;

	/**
	 * 获得偏移的距离
	 * @return
	 */
	public float getOffSet() {
		// Offset, symbol size and line width stay 0 until set.
		return offSet;
	}

	/**
	 * 设置偏移的距离
	 * @param offSet
	 */
	public void setOffSet(float offSet) {
		this.offSet = offSet;
	}

	/**
	 * 获得构成符号的直径
	 * @return
	 */
	public float getSymbolSize() {
		return symbolSize;
	}

	/**
	 * 设置构成符号的直径
	 * @param symbolSize
	 */
	public void setSymbolSize(float symbolSize) {
		this.symbolSize = symbolSize;
	}

	/**
	 * 获得构成符号的线宽
	 * @return
	 */
	public float getLineWidth() {
		return lineWidth;
	}

	/**
	 * 设置构成符号的线宽
	 * @param lineWidth
	 */
	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}
	
	/**
	 * 符号类型
	 * @return
	 */
	@Override
	public GeoSymbolType getSymbolType() {
		// Every line subclass, multi-layer ones included, reports this one symbol type;
		// SimpleLineSymbol subclasses are told apart by getLineType.
		return GeoSymbolType.LineSymbol;
	}
}
