package com.zalnero.core.symbol.geolib.line;

import com.zalnero.core.symbol.geolib.enumtype.LineType;

/**
 * 简单线符号
 */
public abstract class SimpleLineSymbol extends LineSymbol {
	// 颜色
	private int color;
	// 决定颜色是否被锁住
	private boolean isColorLock;
	// 决定线符号是否可见
	private boolean isVisible;

	/**
	 * 获得颜色
	 * @return
	 */
	public int getColor() {
		// Color is a plain int with no range check.
		return color;
	}

	/**
	 * 设置颜色
	 * @param color
	 */
	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * 获得颜色是否被锁住
	 * @return
	 */
	public boolean isColorLock() {
		return isColorLock;
	}

	/**
	 * 设置颜色是否被锁住
	 * @param isColorLock
	 */
	public void setColorLock(boolean isColorLock) {
		this.isColorLock = isColorLock;
	}

	/**
	 * 获得线符号是否可见
	 * @return
	 */
	public boolean isVisible() {
		// This flag defaults to false, so a symbol stays invisible until setVisible(true) is
		// called.
		return isVisible;
	}

	/**
	 * 设置线符号是否可见
	 * @param isVisible
	 */
	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	/**
	 * 获得线符号类型
	 * @return
	 */
	public abstract LineType getLineType();
}
