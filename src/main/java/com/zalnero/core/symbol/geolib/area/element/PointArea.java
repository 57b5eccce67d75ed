/*
 * Area filled with a repeated point symbol. It holds a ColorType fill colour, the angle, a texture
 * fill style, the point symbol with its size and int colour, and the X and Y spacing and offset of
 * the points. getAreaType reports PointArea. Each setter stores its value unchanged, with no range
 * checks.
 */
package com.zalnero.core.symbol.geolib.area.element;

import com.zalnero.core.symbol.geolib.area.SimpleAreaSymbol;
import com.zalnero.core.symbol.geolib.enumtype.AreaType;
import com.zalnero.core.symbol.geolib.enumtype.TextureFillStyleType;
import com.zalnero.core.symbol.geolib.point.MultiPointSymbol;
import com.zalnero.core.symbol.geolib.style.ColorType;

/**
 * 点填充区类型
 */
public class PointArea extends SimpleAreaSymbol {
	/**
	 * 点填充区的填充颜色
	 */
	private ColorType fillColor;
	/**
	 * 点填充区的旋转角度
	 */
	private double rotation;
	/**
	 * 点填充区的填充方式
	 */
	private TextureFillStyleType textureFillStyle;
	/**
	 * 填充点的符号类型
	 */
	private MultiPointSymbol pointSymbol;
	/**
	 * 填充点的符号大小
	 */
	private float pointSymbolSize;
	/**
	 * 填充点的符号颜色
	 */
	private int pointSymbolColor;
	/**
	 * 填充点在X方向距离
	 */
	private float intervalX;
	/**
	 * 填充点在Y方向距离
	 */
	private float intervalY;
	/**
	 * 填充点在X方向偏移距离
	 */
	private float offSetX;
	/**
	 * 填充点在Y方向偏移距离
	 */
	private float offSetY;

	public ColorType getFillColor() {
		return fillColor;
	}

	/**
	 * This colour is a ColorType, a hex string plus a transparency that GeoSymbolHelper.colorToInt
	 * turns into an int, while pointSymbolColor is already an int.
	 */
	public void setFillColor(ColorType fillColor) {
		this.fillColor = fillColor;
	}

	public double getRotation() {
		return rotation;
	}

	public void setRotation(double rotation) {
		this.rotation = rotation;
	}

	public TextureFillStyleType getTextureFillStyle() {
		return textureFillStyle;
	}

	public void setTextureFillStyle(TextureFillStyleType textureFillStyle) {
		this.textureFillStyle = textureFillStyle;
	}

	public MultiPointSymbol getPointSymbol() {
		return pointSymbol;
	}

	/**
	 * Stored by reference, not copied.
	 */
	public void setPointSymbol(MultiPointSymbol pointSymbol) {
		this.pointSymbol = pointSymbol;
	}

	public float getPointSymbolSize() {
		return pointSymbolSize;
	}

	public void setPointSymbolSize(float pointSymbolSize) {
		this.pointSymbolSize = pointSymbolSize;
	}

	public int getPointSymbolColor() {
		return pointSymbolColor;
	}

	public void setPointSymbolColor(int pointSymbolColor) {
		this.pointSymbolColor = pointSymbolColor;
	}

	public float getIntervalX() {
		return intervalX;
	}

	/**
	 * X and Y spacing are kept apart, so the points can form a grid that is not square; zero and
	 * negative values are accepted.
	 */
	public void setIntervalX(float intervalX) {
		this.intervalX = intervalX;
	}

	public float getIntervalY() {
		return intervalY;
	}

	public void setIntervalY(float intervalY) {
		this.intervalY = intervalY;
	}

	public float getOffSetX() {
		return offSetX;
	}

	/**
	 * The X and Y offsets are floats like the spacings, and each is stored as given.
	 */
	public void setOffSetX(float offSetX) {
		this.offSetX = offSetX;
	}

	public float getOffSetY() {
		return offSetY;
	}

	public void setOffSetY(float offSetY) {
		this.offSetY = offSetY;
	}

	/**
	 * Constant for every instance.
	 */
	@Override
	public AreaType getAreaType() {
		return AreaType.PointArea;
	}

}
