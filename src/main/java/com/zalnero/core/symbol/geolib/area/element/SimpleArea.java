/*
 * Describes an area filled with one color and a FillStyleType pattern. getAreaType always reports
 * SimpleArea, so AreaType-based code picks this class.
 */
package com.zalnero.core.symbol.geolib.area.element;

import com.zalnero.core.symbol.geolib.area.SimpleAreaSymbol;
import com.zalnero.core.symbol.geolib.enumtype.AreaType;
import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;

/**
 * 简单填充区类型
 */
public class SimpleArea extends SimpleAreaSymbol {
	/**
	 * 填充颜色
	 */
	private int fillColor;
	/**
	 * 填充样式
	 */
	private FillStyleType fillStyle;

	public int getFillColor() {
		return fillColor;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	public FillStyleType getFillStyle() {
		return fillStyle;
	}

	/**
	 * Stores the style as given; it is null until set.
	 */
	public void setFillStyle(FillStyleType fillStyle) {
		this.fillStyle = fillStyle;
	}

	@Override
	public AreaType getAreaType() {
		return AreaType.SimpleArea;
	}

}
