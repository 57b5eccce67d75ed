/*
 * Describes an area filled with a repeated bitmap: the picture's size ratios, rotation, spacing
 * and offset, plus background and foreground colors. getAreaType always reports PictureArea, so
 * code switching on AreaType treats the symbol as this class.
 */
package com.zalnero.core.symbol.geolib.area.element;

import android.graphics.Bitmap;

import com.zalnero.core.symbol.geolib.area.SimpleAreaSymbol;
import com.zalnero.core.symbol.geolib.enumtype.AreaType;

/**
 * 图片填充区类型
 */
public class PictureArea extends SimpleAreaSymbol {
	/**
	 * 图片宽度比例
	 */
	private float widthRatio;
	/**
	 * 图片高度比例
	 */
	private float heightRatio;
	/**
	 * 旋转角度(弧度)
	 */
	private double rotation;
	/**
	 * 背景颜色
	 */
	private int bgColor;
	/**
	 * 前景颜色
	 */
	private int shieldColor;
	/**
	 * 图片X、Y间隔
	 */
	private float intervalX, intervalY;
	/**
	 * X、Y偏移
	 */
	private float offSetX, offSetY;
	/**
	 * 图片
	 */
	private Bitmap picture;

	public float getWidthRatio() {
		return widthRatio;
	}

	public void setWidthRatio(float widthRatio) {
		this.widthRatio = widthRatio;
	}

	public float getHeightRatio() {
		return heightRatio;
	}

	public void setHeightRatio(float heightRatio) {
		this.heightRatio = heightRatio;
	}

	public double getRotation() {
		return rotation;
	}

	/**
	 * Stored as given, in radians, so a caller holding degrees must convert: 90 degrees is about
	 * 1.5708.
	 */
	public void setRotation(double rotation) {
		this.rotation = rotation;
	}

	/**
	 * The background and foreground colors have setters only in this class.
	 */
	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public void setShieldColor(int shieldColor) {
		this.shieldColor = shieldColor;
	}

	public float getIntervalX() {
		return intervalX;
	}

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

	public void setOffSetX(float offSetX) {
		this.offSetX = offSetX;
	}

	public float getOffSetY() {
		return offSetY;
	}

	public void setOffSetY(float offSetY) {
		this.offSetY = offSetY;
	}

	public Bitmap getPicture() {
		return picture;
	}

	/**
	 * Keeps the Bitmap reference itself, not a copy. It is null until set.
	 */
	public void setPicture(Bitmap picture) {
		this.picture = picture;
	}

	@Override
	public AreaType getAreaType() {
		return AreaType.PictureArea;
	}

}
