/*
 * Holds a compound point symbol: its width and height, a hot-spot position, a direction-point flag
 * and the list of member point symbols it is made of. Fields are set and read through accessors,
 * with no checks or derived values.
 */
package com.zalnero.core.symbol.geolib.point;

import java.util.List;

/**
 * 复合点符号
 */
public class MultiPointSymbol extends PointSymbol {

	private float width;//符号宽度
	private float height;//符号高度
	private float hotSpotX;//热点X坐标
	private float hotSpotY;//热点Y坐标
	private boolean isDirectionPoint;//是否为方向点
	private List<PointSymbol> symbols;//成员符号

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getHotSpotX() {
		return hotSpotX;
	}

	public void setHotSpotX(float hotSpotX) {
		this.hotSpotX = hotSpotX;
	}

	public float getHotSpotY() {
		return hotSpotY;
	}

	public void setHotSpotY(float hotSpotY) {
		this.hotSpotY = hotSpotY;
	}

	public void setDirectionPoint(boolean isDirectionPoint) {
		this.isDirectionPoint = isDirectionPoint;
	}

	public List<PointSymbol> getSymbols() {
		return symbols;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show through getSymbols.
	 */
	public void setSymbols(List<PointSymbol> symbols) {
		this.symbols = symbols;
	}
}
