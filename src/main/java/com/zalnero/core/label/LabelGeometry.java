/*
 * Pairs an integer geometry id with a GeoGeometry as two plain properties, with no behaviour
 * beyond the getters and setters.
 */
package com.zalnero.core.label;

import com.zalnero.core.geom.GeoGeometry;

public class LabelGeometry {

	private int geomId;
	
	private GeoGeometry geometry;

	public int getGeomId() {
		return geomId;
	}

	public void setGeomId(int geomId) {
		this.geomId = geomId;
	}

	public GeoGeometry getGeometry() {
		return geometry;
	}

	public void setGeometry(GeoGeometry geometry) {
		this.geometry = geometry;
	}
	
	
	
	
}
