package com.zalnero.core.symbol.geolib.point.element;

import com.zalnero.core.symbol.geolib.enumtype.PointType;

/**
 * 弦形点
 * 
 * Holds the same ellipse, angles and styling as a pie point; only the type differs.
 */
public class ChordPoint extends PiePoint {

	@Override
	public PointType getPointType() {
		return PointType.ChordPoint;
	}
}
