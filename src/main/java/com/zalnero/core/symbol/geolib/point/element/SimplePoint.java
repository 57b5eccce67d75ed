/*
 * Describes a simple point symbol by its diameter and an x/y offset, all read and written through
 * accessors with no checks; getPointType() reports PointType.SimplePoint.
 */
package com.zalnero.core.symbol.geolib.point.element;

import com.zalnero.core.symbol.geolib.enumtype.PointType;
import com.zalnero.core.symbol.geolib.point.SimplePointSymbol;

/**
 * 简单点：以偏移点为圆心的实心圆
 */
public class SimplePoint extends SimplePointSymbol {

	/**
	 * This is a diameter, not a radius: a value of 6 gives a circle of radius 3 around the offset
	 * point.
	 */
	private float diameter;//直径
	private float offSetX;//X偏移
	private float offSetY;//Y偏移

	public float getDiameter() {
		return diameter;
	}

	public void setDiameter(float diameter) {
		this.diameter = diameter;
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

	@Override
	public PointType getPointType() {
		return PointType.SimplePoint;
	}
}
