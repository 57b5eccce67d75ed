/*
 * Extends a simple line with a nested MultiLineSymbol, a rotation angle held as a double, and a
 * line template. All three are plain fields set and read through accessors, and getLineType always
 * returns HashLine.
 */
package com.zalnero.core.symbol.geolib.line.element;

import com.zalnero.core.symbol.geolib.enumtype.LineType;
import com.zalnero.core.symbol.geolib.line.LineTemplate;
import com.zalnero.core.symbol.geolib.line.MultiLineSymbol;
import com.zalnero.core.symbol.geolib.line.SimpleLineSymbol;

/**
 * 平行线符号
 */
public class HashLine extends SimpleLineSymbol {
	// 符号线的旋转角度
	private double rotation;
	// 符号线
	private MultiLineSymbol lineSymbol;
	// 线模板
	private LineTemplate lineTemplate;

	/**
	 * 获得符号线
	 * @return
	 */
	public MultiLineSymbol getLineSymbol() {
		return lineSymbol;
	}

	/**
	 * 设置符号线
	 * @param lineSymbol
	 */
	public void setLineSymbol(MultiLineSymbol lineSymbol) {
		this.lineSymbol = lineSymbol;
	}

	/**
	 * 获得符号线的旋转角度
	 * @return
	 */
	public double getRotation() {
		return rotation;
	}

	/**
	 * 设置符号线的旋转角度
	 * @param rotation
	 */
	public void setRotation(double rotation) {
		// No unit conversion happens here; the value is stored exactly as it is passed in.
		this.rotation = rotation;
	}

	public LineTemplate getLineTemplate() {
		return lineTemplate;
	}

	public void setLineTemplate(LineTemplate lineTemplate) {
		this.lineTemplate = lineTemplate;
	}

	@Override
	public LineType getLineType() {
		return LineType.HashLine;
	}
}
