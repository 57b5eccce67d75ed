/*
 * An affine transform holding six coefficients. They are either given directly or derived from
 * matching source and target point arrays through SpatialRefHelper.coordinateToAffine. Coordinate
 * arrays are transformed by passing the coefficients to SpatialRefHelper, and geometries are
 * transformed through a GeometryTransformFilter that calls back into this object.
 */
package com.zalnero.core.spatialreference;

import com.zalnero.core.geom.GeoGeometry;

public class AffineTransform extends AbstractCoordinateTransform  {
	/**
	 * The declaration order here is the same order used by getAffineParams and by the indexes 0 to
	 * 5 of the derived array.
	 */
	private double m00,m01,m02,m10,m11,m12;

	public AffineTransform(final double m00, final double m01, final double m02,
			final double m10, final double m11, final double m12) {
		super();
		setM00(m00);
		setM01(m01);
		setM02(m02);
		setM10(m10);
		setM11(m11);
		setM12(m12);
	}

	public AffineTransform(final double[][] srcCoord, final double[][] tarCoord) {
		super();
		double[] affine = SpatialRefHelper.coordinateToAffine(srcCoord, tarCoord);
		// If no coefficients can be derived, all six stay at their default of 0.0 and the object
		// is still constructed.
		if (affine == null) {
			return;
		}
		setM00(affine[0]);
		setM01(affine[1]);
		setM02(affine[2]);
		setM10(affine[3]);
		setM11(affine[4]);
		setM12(affine[5]);
	}

	@Override
	public double[][] coordinateTransform(double[][] coords) {
		return SpatialRefHelper.coordinateTransform(getAffineParams(), coords);
	}

	double getM00() {
		return m00;
	}

	void setM00(final double m00) {
		this.m00 = m00;
	}

	double getM01() {
		return m01;
	}

	void setM01(final double m01) {
		this.m01 = m01;
	}

	double getM02() {
		return m02;
	}

	void setM02(final double m02) {
		this.m02 = m02;
	}

	double getM10() {
		return m10;
	}

	void setM10(final double m10) {
		this.m10 = m10;
	}

	double getM11() {
		return m11;
	}

	void setM11(final double m11) {
		this.m11 = m11;
	}

	double getM12() {
		return m12;
	}

	void setM12(final double m12) {
		this.m12 = m12;
	}

	/**
	 * Builds a new array on each call, so callers can change it without affecting this transform.
	 */
	public double[] getAffineParams() {
		return new double[]{m00,m01,m02,m10,m11,m12};
	}

	/**
	 * The same filter is used for every geometry, and the geometry argument is not looked at.
	 */
	@Override
	protected GeometryTransformFilter getGeometryTransformFilter(
			GeoGeometry geom) {
		return new GeometryTransformFilter(this);
	}
}
