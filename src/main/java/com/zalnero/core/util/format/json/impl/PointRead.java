/*
 * Creates a point geometry from the x and y members of a JSON object, rejecting empty values
 * before parsing them as doubles.
 */
package com.zalnero.core.util.format.json.impl;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.geom.GeoPoint;
import com.zalnero.core.util.format.json.JSONGeometryRead;

import org.codehaus.jettison.json.JSONObject;

public class PointRead implements JSONGeometryRead {
	@Override
	public GeoGeometry readJSON(JSONObject geometryJSON) throws Exception {
		String x = geometryJSON.getString("x");
		String y = geometryJSON.getString("y");

		// A missing key already fails in getString, so only empty strings reach these checks; text
		// that is not a number throws at parseDouble.
		if (x == null || "".equalsIgnoreCase(x)) {
			throw new Exception("X坐标点的值为空!");
		}

		if (y == null || "".equalsIgnoreCase(y)) {
			throw new Exception("Y坐标点的值为空!");
		}

		GeoGeometryFactory f = new GeoGeometryFactory();
		GeoPoint point = f.createPoint(new double[] { Double.parseDouble(x),
				Double.parseDouble(y) });

		return point;
	}
}
