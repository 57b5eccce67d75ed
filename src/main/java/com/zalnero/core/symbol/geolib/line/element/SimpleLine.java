/*
 * The plainest simple line symbol: it adds only a LineStyleType to the inherited color, color lock
 * and visibility fields, and getLineType always returns SimpleLine.
 */
package com.zalnero.core.symbol.geolib.line.element;

import com.zalnero.core.symbol.geolib.enumtype.LineStyleType;
import com.zalnero.core.symbol.geolib.enumtype.LineType;
import com.zalnero.core.symbol.geolib.line.SimpleLineSymbol;

/**
 * 简单的直线
 */
public class SimpleLine extends SimpleLineSymbol {
	// 线型
	private LineStyleType lineStyle;

	/**
	 * 获得线型
	 * @return
	 */
	public LineStyleType getLineStyle() {
		return lineStyle;
	}

	/**
	 * 设置线型
	 * @param lineStyle
	 */
	public void setLineStyle(LineStyleType lineStyle) {
		this.lineStyle = lineStyle;
	}
	
	@Override
	public LineType getLineType() {
		return LineType.SimpleLine;
	}
}
