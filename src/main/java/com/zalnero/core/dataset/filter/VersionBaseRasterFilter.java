/*
 * Carries the same raster query parameters as BaseRasterFilter plus a version number and a
 * use-recent flag, exposed through IRasterFilter and IVersionFilter. Each value is set by the
 * seven-argument constructor or a setter and returned unchanged by its getter.
 */
package com.zalnero.core.dataset.filter;

import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.spatialreference.ICoordRefSystem;

public class VersionBaseRasterFilter implements IRasterFilter, IVersionFilter {

	private ICoordRefSystem coordRef = null;

	private GeoGeometry mask = null;

	private double resolutionX = 0;

	private double resolutionY = 0;

	private GeoEnvelope envelope = null;

	/**
	 * Defaults to true here, while VersionTileFilter leaves its flag false until set.
	 */
	private boolean useRecent = true;

	private long version = 0;

	/**
	 * Leaves references null, resolutions and version at 0, and useRecent true.
	 */
	public VersionBaseRasterFilter() {

	}

	/**
	 * The last two arguments set the version and the use-recent flag.
	 */
	public VersionBaseRasterFilter(ICoordRefSystem coordRef, GeoGeometry mask, double resolutionX
			, double resolutionY, GeoEnvelope enveplope, long version, boolean isUseRecent) {
		setCoordRef(coordRef);
		setMask(mask);
		setResolutionX(resolutionX);
		setResolutionY(resolutionY);
		setEnvelope(enveplope);
		setVersion(version);
		setUseRecent(isUseRecent);
	}

	public void setUseRecent(boolean isUseRecent) {
		this.useRecent = isUseRecent;
	}

	public void setVersion(long version) {
		this.version = version;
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

	@Override
	public long getVersion() {
		return this.version;
	}

	@Override
	public boolean isUseRecent() {
		return this.useRecent;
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

	@Override
	public GeoEnvelope getEnvelope() {
		return this.envelope;
	}

	public void setEnvelope(GeoEnvelope env) {
		this.envelope = env;
	}

}
