/*
 * Holds the parameters of a raster query: a coordinate reference, a clipping mask geometry, X and
 * Y resampling resolutions and an envelope. Each value sits in its own field, is set by a setter
 * or by the five-argument constructor, and is read back through the IRasterFilter getters with no
 * checks or conversion.
 */
package com.zalnero.core.dataset.filter;

import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.spatialreference.ICoordRefSystem;

public class BaseRasterFilter implements IRasterFilter {

	private ICoordRefSystem coordRef = null;

	private GeoGeometry mask = null;

	private double resolutionX = 0;

	private double resolutionY = 0;

	private GeoEnvelope envelope = null;

	/**
	 * Leaves every reference null and both resolutions at 0 until setters are called.
	 */
	public BaseRasterFilter() {

	}

	public BaseRasterFilter(ICoordRefSystem coordRef, GeoGeometry mask,
			double resolutionX, double resolutionY, GeoEnvelope enveplope) {
		setCoordRef(coordRef);
		setMask(mask);
		setResolutionX(resolutionX);
		setResolutionY(resolutionY);
		setEnvelope(enveplope);
	}

	@Override
	public ICoordRefSystem getCoordRef() {
		return this.coordRef;
	}

	@Override
	public GeoGeometry getMask() {
		return this.mask;
	}

	@Override
	public double getResolutionX() {
		return resolutionX;
	}

	@Override
	public double getResolutionY() {
		return resolutionY;
	}

	public void setCoordRef(ICoordRefSystem coordRef) {
		this.coordRef = coordRef;
	}

	public void setMask(GeoGeometry mask) {
		this.mask = mask;
	}

	public void setResolutionX(double resolution) {
		this.resolutionX = resolution;
	}

	public void setResolutionY(double resolution) {
		this.resolutionY = resolution;
	}

	public void setEnvelope(GeoEnvelope env) {
		this.envelope = env;
	}

	@Override
	public GeoEnvelope getEnvelope() {
		return this.envelope;
	}

}
