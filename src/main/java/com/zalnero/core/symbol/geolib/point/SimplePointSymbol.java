/*
 * Abstract layer under the concrete point shapes. It adds a colour, a colour-lock flag, visibility
 * and rotation, each kept as a plain stored value with no checks or normalising, and leaves
 * getPointType for each shape to name its own kind.
 */
package com.zalnero.core.symbol.geolib.point;

import com.zalnero.core.symbol.geolib.enumtype.PointType;

/**
 * 简单点符号
 *
 */
public abstract class SimplePointSymbol extends PointSymbol {

	private int color;
	private boolean isColorLock;
	/**
	 * Java starts this at false, so a new symbol stays not visible until setVisible(true) is
	 * called.
	 */
	private boolean isVisible;//是否可见，符号有效标识	
	private double rotation;//旋转角度,默认为0
	
	public int getColor() {
		return color;
	}

	public void setColor(int pcolor) {
		color = pcolor;
	}
	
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
	
	public double getRotation() {
		return rotation;
	}

	public void setRotation(double rotation) {
		this.rotation = rotation;
	}

	public abstract PointType getPointType();
}
