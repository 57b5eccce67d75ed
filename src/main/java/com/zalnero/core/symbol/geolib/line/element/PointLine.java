/*
 * Extends a simple line with a line template, a MultiPointSymbol and an int color for that point
 * symbol. The point symbol and the template are held by the references passed in, and getLineType
 * always returns PointLine.
 */
package com.zalnero.core.symbol.geolib.line.element;

import com.zalnero.core.symbol.geolib.enumtype.LineType;
import com.zalnero.core.symbol.geolib.line.LineTemplate;
import com.zalnero.core.symbol.geolib.line.SimpleLineSymbol;
import com.zalnero.core.symbol.geolib.point.MultiPointSymbol;

/**
 * 沿着线方向放置指定的点符号来完成线的绘制
 */
public class PointLine extends SimpleLineSymbol {
	// 模板
	private LineTemplate lineTemplate;
	// 点符号
	private MultiPointSymbol pointSymbol;
	// 点符号颜色
	private int pointSymbolColor;

	/**
	 * 获得点符号
	 * @return
	 */
	public MultiPointSymbol getPointSymbol() {
		return pointSymbol;
	}

	/**
	 * 设置点符号
	 * @param pointSymbol
	 */
	public void setPointSymbol(MultiPointSymbol pointSymbol) {
		this.pointSymbol = pointSymbol;
	}

	/**
	 * 获得点符号颜色
	 * @return
	 */
	public int getPointSymbolColor() {
		return pointSymbolColor;
	}

	/**
	 * 设置点符号颜色
	 * @param pointSymbolColor
	 */
	public void setPointSymbolColor(int pointSymbolColor) {
		// This color is stored separately from the inherited line color, so the points and the
		// line can carry different colors.
		this.pointSymbolColor = pointSymbolColor;
	}

	public LineTemplate getLineTemplate() {
		return lineTemplate;
	}

	public void setLineTemplate(LineTemplate lineTemplate) {
		this.lineTemplate = lineTemplate;
	}

	@Override
	public LineType getLineType() {
		return LineType.PointLine;
	}
}
