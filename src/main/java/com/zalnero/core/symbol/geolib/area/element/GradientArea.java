/*
 * Area filled with a colour gradient. It holds the angle, the percentage, the fill style, the
 * number of steps, the start and end colours and the colour distribution type, and getAreaType
 * always reports GradientArea. Each setter stores its value as given, so any limit on percentage,
 * level or angle is left to the code that draws the fill.
 */
package com.zalnero.core.symbol.geolib.area.element;

import com.zalnero.core.symbol.geolib.area.SimpleAreaSymbol;
import com.zalnero.core.symbol.geolib.enumtype.AreaType;
import com.zalnero.core.symbol.geolib.enumtype.ColorGradientType;
import com.zalnero.core.symbol.geolib.enumtype.GradientFillStyleType;

/**
 * 渐变填充区类型
 */
public class GradientArea extends SimpleAreaSymbol {
	/**
	 * 渐变填充区的旋转角度
	 */
	private double rotation;
	/**
	 * 渐变填充区的渐变百分比
	 */
	private int percentage;
	/**
	 * 渐变填充区的渐变方式
	 */
	private GradientFillStyleType gradientFillStyle;
	/**
	 * 渐变填充区渐变级数
	 */
	private int level;
	/**
	 * 渐变填充区起始颜色
	 */
	private int startColor;
	/**
	 * 渐变填充区结束颜色
	 */
	private int endColor;
	/**
	 * 渐变填充区颜色分布规律
	 */
	private ColorGradientType colorGranient;

	public double getRotation() {
		return rotation;
	}

	/**
	 * The angle is a double, unlike the int and float settings elsewhere in this package, and
	 * comes back exactly as set.
	 */
	public void setRotation(double rotation) {
		this.rotation = rotation;
	}

	public int getPercentage() {
		return percentage;
	}

	/**
	 * Any int is accepted here, including zero, negative or values above 100.
	 */
	public void setPercentage(int percentage) {
		this.percentage = percentage;
	}

	public GradientFillStyleType getGradientFillStyle() {
		return gradientFillStyle;
	}

	public void setGradientFillStyle(GradientFillStyleType gradientFillStyle) {
		this.gradientFillStyle = gradientFillStyle;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Stored unchanged; zero or negative step counts are not rejected here.
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	public int getStartColor() {
		return startColor;
	}

	/**
	 * Start and end colours are plain ints, unlike PointArea, whose fill colour is a ColorType.
	 */
	public void setStartColor(int startColor) {
		this.startColor = startColor;
	}

	public int getEndColor() {
		return endColor;
	}

	public void setEndColor(int endColor) {
		this.endColor = endColor;
	}

	public ColorGradientType getColorGranient() {
		return colorGranient;
	}

	public void setColorGranient(ColorGradientType colorGranient) {
		this.colorGranient = colorGranient;
	}

	/**
	 * The same constant for every instance, whatever fields are set.
	 */
	@Override
	public AreaType getAreaType() {
		return AreaType.GradientArea;
	}

}
