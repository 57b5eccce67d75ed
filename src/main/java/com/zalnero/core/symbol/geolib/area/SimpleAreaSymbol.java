/*
 * Holds what every single area symbol shares: the fill's colour-lock and visibility flags, and the
 * edge colour, width and multi-line edge style. Subclasses add their own fill settings and say
 * which AreaType they are through getAreaType.
 */
package com.zalnero.core.symbol.geolib.area;

import com.zalnero.core.symbol.geolib.enumtype.AreaType;
import com.zalnero.core.symbol.geolib.line.MultiLineSymbol;

/**
 * 区简单符号抽象父类
 */
public abstract class SimpleAreaSymbol extends AreaSymbol{
	/**
	 * 填充区域颜色是否被锁定
	 */
	private boolean isColorLock;

	/**
	 * 填充区域是否可见
	 */
	private boolean isVisible;

	/**
	 * 区边界颜色
	 */
	private int edgeColor;

	/**
	 * 区边界线宽
	 */
	private float lineWidth;

	/**
	 * 区边界线型
	 */
	private MultiLineSymbol edgeSymbol;

	public boolean isColorLock() {
		return isColorLock;
	}

	public void setColorLock(boolean isColorLock) {
		this.isColorLock = isColorLock;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public int getEdgeColor() {
		return edgeColor;
	}

	/**
	 * The edge colour is a plain int, stored exactly as given.
	 */
	public void setEdgeColor(int edgeColor) {
		this.edgeColor = edgeColor;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	/**
	 * The width is stored unchanged; zero and negative values are accepted.
	 */
	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public MultiLineSymbol getEdgeSymbol() {
		return edgeSymbol;
	}

	/**
	 * Stored by reference, so later changes to the passed MultiLineSymbol show up in this symbol
	 * too.
	 */
	public void setEdgeSymbol(MultiLineSymbol edgeSymbol) {
		this.edgeSymbol = edgeSymbol;
	}

	/**
	 * 返回区的类别
	 */
	public abstract AreaType getAreaType();
}
