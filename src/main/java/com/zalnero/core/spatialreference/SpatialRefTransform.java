/*
 * Transforms coordinates from a source reference system to a target one through SpatialRefHelper.
 * For a geometry that carries its own reference system, a clone of this transform with that system
 * as its source is used instead.
 */
package com.zalnero.core.spatialreference;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.util.Assertor;

/**
 * 空间参考系转换器
 *
 *
 */
public class SpatialRefTransform extends AbstractCoordinateTransform implements Cloneable {
	private ICoordRefSystem sourceRef, targetRef;

	public SpatialRefTransform(ICoordRefSystem sourceRef,
			ICoordRefSystem targetRef) {
		super();
		setSourceRef(sourceRef);
		setTargetRef(targetRef);
	}

	@Override
	public double[][] coordinateTransform(double[][] coords) {
		return SpatialRefHelper.coordinateTransform(sourceRef, targetRef, coords);
	}

	ICoordRefSystem getSourceRef() {
		return sourceRef;
	}

	void setSourceRef(ICoordRefSystem sourceRef) {
		this.sourceRef = sourceRef;
	}

	ICoordRefSystem getTargetRef() {
		return targetRef;
	}

	void setTargetRef(ICoordRefSystem targetRef) {
		this.targetRef = targetRef;
	}

	@Override
	protected GeometryTransformFilter getGeometryTransformFilter(
			GeoGeometry geom) {
		// Cloning keeps this transform's own source unchanged when a geometry supplies a different
		// one. A geometry without a reference system is transformed from this object's source.
		SpatialRefTransform tranform = null;
		ICoordRefSystem geomCRS = geom.getCoordRef();
		if(geomCRS == null){
			tranform = this;
		}else{
			tranform = this.clone();
			tranform.setSourceRef(geomCRS);
		}

		return new GeometryTransformFilter(tranform);
	}

	@Override
	public SpatialRefTransform clone() {
		try {
			// The copy shares the same reference system objects with this transform; only the
			// copy's source is replaced later.
			SpatialRefTransform spt = (SpatialRefTransform) super.clone();
			spt.setSourceRef(sourceRef);
			spt.setTargetRef(targetRef);
			return spt;
		} catch (CloneNotSupportedException e) {
			Assertor.shouldNeverReachHere(e);
			return null;
		}
	}
}
