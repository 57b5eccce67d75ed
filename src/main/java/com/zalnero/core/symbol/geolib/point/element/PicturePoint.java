/*
 * Carries a picture point symbol: the image's centre, width and height, a shield colour and a
 * background colour as int values, and the Bitmap itself. Each field is written by a setter with
 * no checks, and getPointType() reports PointType.PicturePoint.
 */
package com.zalnero.core.symbol.geolib.point.element;

import android.graphics.Bitmap;

import com.zalnero.core.symbol.geolib.enumtype.PointType;
import com.zalnero.core.symbol.geolib.point.SimplePointSymbol;

/**
 * 图片点
 */
public class PicturePoint extends SimplePointSymbol {

	private float centerX, centerY;//图片中心坐标
	private float width;//图片宽度
	private float height;//图片高度
	private int shieldColor;//前景颜色
	private int bgColor;//背景颜色
	private Bitmap picture;//图片

	public void setCenterX(float centerX) {
		this.centerX = centerX;
	}

	public void setCenterY(float centerY) {
		this.centerY = centerY;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setShieldColor(int shieldColor) {
		this.shieldColor = shieldColor;
	}

	public void setBGColor(int bgColor) {
		this.bgColor = bgColor;
	}

	/**
	 * Keeps the Bitmap reference as passed, and a null picture is accepted.
	 */
	public void setPicture(Bitmap picture) {
		this.picture = picture;
	}

	@Override
	public PointType getPointType() {
		return PointType.PicturePoint;
	}
}
