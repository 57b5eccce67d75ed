/*
 * Area filled with parallel lines. It holds the angle, the offset of the first line from the edge,
 * the line spacing, the line colour and a multi-line style for each fill line, and getAreaType
 * reports LineArea.
 */
package com.zalnero.core.symbol.geolib.area.element;

import com.zalnero.core.symbol.geolib.area.SimpleAreaSymbol;
import com.zalnero.core.symbol.geolib.enumtype.AreaType;
import com.zalnero.core.symbol.geolib.line.MultiLineSymbol;

/**
 * 平行线填充区类型
 */
public class LineArea extends SimpleAreaSymbol {
	/**
	 * 平行线填充区的旋转角度
	 */
	private double rotation;
	/**
	 * 填充线起点到区边界的偏移距离
	 */
	private float offSet;
	/**
	 * 填充线填充间隔距离
	 */
	private float interval;
	/**
	 * 填充线的线颜色
	 */
	private int lineColor;
	/**
	 * 填充线的线类型
	 */
	private MultiLineSymbol lineSymbol;

	public double getRotation() {
		return rotation;
	}

	public void setRotation(double rotation) {
		this.rotation = rotation;
	}

	public float getOffSet() {
		return offSet;
	}

	public void setOffSet(float offSet) {
		this.offSet = offSet;
	}

	public float getInterval() {
		return interval;
	}

	/**
	 * The spacing is stored unchanged; GeoSymbolHelper.lineModel raises spacings below 1 to 1
	 * itself.
	 */
	public void setInterval(float interval) {
		this.interval = interval;
	}

	public int getLineColor() {
		return lineColor;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public MultiLineSymbol getLineSymbol() {
		return lineSymbol;
	}

	/**
	 * Stored by reference; edits to the passed MultiLineSymbol later change this fill as well.
	 */
	public void setLineSymbol(MultiLineSymbol lineSymbol) {
		this.lineSymbol = lineSymbol;
	}

	/**
	 * Constant for every instance.
	 */
	@Override
	public AreaType getAreaType() {
		return AreaType.LineArea;
	}

}
