/*
 * Extends a simple line with int codes for the shape of the line ends and of the corners, plus a
 * line template. Each is a plain field read and written through its accessors, and getLineType
 * always returns CartographicLine.
 */
package com.zalnero.core.symbol.geolib.line.element;

import com.zalnero.core.symbol.geolib.enumtype.LineType;
import com.zalnero.core.symbol.geolib.line.LineTemplate;
import com.zalnero.core.symbol.geolib.line.SimpleLineSymbol;

/**
 * 制图线
 */
public class CartographicLine extends SimpleLineSymbol {
	// 线端头形状
	private int lineCapsStyle;
	// 线的转角处形状
	private int lineJoinStyle;
	// 线模板
	private LineTemplate lineTemplate;

	/**
	 * 获得线端头形状
	 * @return
	 */
	public int getLineCapsStyle() {
		return lineCapsStyle;
	}

	/**
	 * 设置线端头形状
	 * @param lineCapsStyle
	 */
	public void setLineCapsStyle(int lineCapsStyle) {
		this.lineCapsStyle = lineCapsStyle;
	}

	/**
	 * 获得线的转角处形状
	 * @return
	 */
	public int getLineJoinStyle() {
		return lineJoinStyle;
	}

	/**
	 * 设置线的转角处形状
	 * @param lineJoinStyle
	 */
	public void setLineJoinStyle(int lineJoinStyle) {
		this.lineJoinStyle = lineJoinStyle;
	}

	public LineTemplate getLineTemplate() {
		return lineTemplate;
	}

	public void setLineTemplate(LineTemplate lineTemplate) {
		this.lineTemplate = lineTemplate;
	}

	/**
	 * Returns a fixed tag for this subclass, since every subclass of SimpleLineSymbol must
	 * implement getLineType.
	 */
	@Override
	public LineType getLineType() {
		return LineType.CartographicLine;
	}
}
