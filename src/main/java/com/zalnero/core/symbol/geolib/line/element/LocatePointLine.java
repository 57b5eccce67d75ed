/*
 * Extends a simple line with a MultiPointSymbol, an int color for that point symbol, an end style
 * and a point direction style. Each is a plain field with a getter and a setter, and getLineType
 * always returns LocatePointLine. Unlike PointLine and HashLine, it holds no LineTemplate.
 */
package com.zalnero.core.symbol.geolib.line.element;

import com.zalnero.core.symbol.geolib.enumtype.EndStyleType;
import com.zalnero.core.symbol.geolib.enumtype.LineType;
import com.zalnero.core.symbol.geolib.enumtype.PointDirectionStyleType;
import com.zalnero.core.symbol.geolib.line.SimpleLineSymbol;
import com.zalnero.core.symbol.geolib.point.MultiPointSymbol;

/**
 * 定位点线
 */
public class LocatePointLine extends SimpleLineSymbol {
	// 定位点符号
	private MultiPointSymbol pointSymbol;
	// 定位点符号颜色
	private int pointSymbolColor;
	// 末端样式
	private EndStyleType endStyle;
	// 点方向绘制样式
	private PointDirectionStyleType directionSytle;

	/**
	 * 获得定位点符号
	 * @return
	 */
	public MultiPointSymbol getPointSymbol() {
		return pointSymbol;
	}

	/**
	 * 设置定位点符号
	 * @param pointSymbol
	 */
	public void setPointSymbol(MultiPointSymbol pointSymbol) {
		this.pointSymbol = pointSymbol;
	}

	/**
	 * 获得定位点符号颜色
	 * @return
	 */
	public int getPointSymbolColor() {
		return pointSymbolColor;
	}

	/**
	 * 设置定位点符号颜色
	 * @param pointSymbolColor
	 */
	public void setPointSymbolColor(int pointSymbolColor) {
		// This color is an int like the inherited line color but is stored separately, so the
		// point symbol and the line can have different colors.
		this.pointSymbolColor = pointSymbolColor;
	}

	/**
	 * 获得末端样式
	 * @return
	 */
	public EndStyleType getEndStyle() {
		return endStyle;
	}

	/**
	 * 设置末端样式
	 * @param endStyle
	 */
	public void setEndStyle(EndStyleType endStyle) {
		this.endStyle = endStyle;
	}

	/**
	 * 获得点方向绘制样式
	 * @return
	 */
	public PointDirectionStyleType getDirectionSytle() {
		// The accessor names keep the spelling directionSytle, so callers must use that spelling.
		return directionSytle;
	}

	/**
	 * 设置点方向绘制样式
	 * @param directionSytle
	 */
	public void setDirectionSytle(PointDirectionStyleType directionSytle) {
		this.directionSytle = directionSytle;
	}
	
	@Override
	public LineType getLineType() {
		return LineType.LocatePointLine;
	}
}
