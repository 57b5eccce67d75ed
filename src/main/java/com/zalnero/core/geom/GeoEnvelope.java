/*
 * Wraps a JTS Envelope and forwards each query and update to it. The package-private constructor
 * and getEnvelope give other classes of the package the wrapped Envelope, and init and
 * expandToInclude change it in place.
 */
package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Envelope;

/**
 * <p>JAVA_CLASS: {@link Envelope}</p>
 * <P>
 * 外包矩形，作为 {@link Envelope} 的包装类，参数顺序与原生类相同（minX, maxX, minY, maxY）
 * <br/>无参构造的对象为空矩形
 * </P>
 */
public class GeoEnvelope {

	private Envelope envelope;

	public GeoEnvelope() {
		this(new Envelope());
	}

	public GeoEnvelope(double x1, double x2, double y1, double y2) {
		// JTS orders each pair itself, so (5, 1, 0, 2) gives minX 1 and maxX 5.
		this(new Envelope(x1, x2, y1, y2));
	}

	GeoEnvelope(Envelope baseEnvelope) {
		this.envelope = baseEnvelope;
	}

	Envelope getEnvelope() {
		return envelope;
	}

	public void init(GeoEnvelope env) {
		envelope.init(env.getEnvelope());
	}

	public void init(double x1, double x2, double y1, double y2) {
		envelope.init(x1, x2, y1, y2);
	}

	public double getMinX() {
		return envelope.getMinX();
	}

	public double getMaxX() {
		return envelope.getMaxX();
	}

	public double getMinY() {
		return envelope.getMinY();
	}

	public double getMaxY() {
		return envelope.getMaxY();
	}

	public double getWidth() {
		return envelope.getWidth();
	}

	public double getHeight() {
		return envelope.getHeight();
	}

	public boolean contains(GeoEnvelope other) {
		return envelope.contains(other.getEnvelope());
	}

	public boolean contains(double x, double y) {
		return envelope.contains(x, y);
	}

	public boolean intersects(GeoEnvelope other) {
		return envelope.intersects(other.getEnvelope());
	}

	public void expandToInclude(GeoEnvelope other) {
		// An empty other leaves this unchanged; an empty this takes the other's bounds.
		envelope.expandToInclude(other.getEnvelope());
	}
}
