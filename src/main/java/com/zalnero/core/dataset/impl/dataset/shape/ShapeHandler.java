/*
 * Defines a per-shape-type codec that reads a GeoGeometry from a ByteBuffer, writes one into a
 * buffer, and reports a geometry's encoded length.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

import com.zalnero.core.geom.GeoGeometry;

import java.nio.ByteBuffer;

public abstract interface ShapeHandler {

	public abstract ShapeType getShapeType();

	public abstract GeoGeometry read(ByteBuffer paramByteBuffer, ShapeType type);

	public abstract void write(ByteBuffer paramByteBuffer,
			GeoGeometry paramGeometry);

	public abstract int getLength(GeoGeometry geom);

}
