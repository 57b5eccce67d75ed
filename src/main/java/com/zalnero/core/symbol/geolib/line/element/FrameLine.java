/*
 * Describes a framed line drawn with corner and edge bitmaps, their size ratios, background and
 * foreground colors, and per-position rotations. getLineType always reports FrameLine.
 */
package com.zalnero.core.symbol.geolib.line.element;

import android.graphics.Bitmap;

import com.zalnero.core.symbol.geolib.enumtype.LineType;
import com.zalnero.core.symbol.geolib.line.SimpleLineSymbol;

/**
 * 晕圈线(线框)
 */
public class FrameLine extends SimpleLineSymbol {
	// 宽度比例
	private float widthRatio;
	// 高度比例
	private float heightRatio;
	// 背景颜色
	private int bgColor;
	// 前景颜色
	private int shieldColor;
	// 角点图片
	private Bitmap cornerPicture;
	// 边点图片
	private Bitmap edgePicture;
	// 图片旋转角度(8个)
	private int[] rotations;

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

	/**
	 * Both colors have setters only in this class.
	 */
	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public void setShieldColor(int shieldColor) {
		this.shieldColor = shieldColor;
	}

	public Bitmap getCornerPicture() {
		return cornerPicture;
	}

	/**
	 * Keeps the Bitmap reference itself; it is null until set.
	 */
	public void setCornerPicture(Bitmap cornerPicture) {
		this.cornerPicture = cornerPicture;
	}

	public Bitmap getEdgePicture() {
		return edgePicture;
	}

	public void setEdgePicture(Bitmap edgePicture) {
		this.edgePicture = edgePicture;
	}

	public int[] getRotations() {
		return rotations;
	}

	/**
	 * Keeps the caller's array itself, not a copy, and does not check that it has the eight
	 * entries the field comment expects.
	 */
	public void setRotations(int[] rotations) {
		this.rotations = rotations;
	}

	@Override
	public LineType getLineType() {
		return LineType.FrameLine;
	}
}
