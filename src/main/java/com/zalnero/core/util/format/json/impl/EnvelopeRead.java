/*
 * Builds a rectangular geometry from the four bound members of a JSON object, parsing each from
 * its string form.
 */
package com.zalnero.core.util.format.json.impl;

import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.util.format.json.JSONGeometryRead;

import org.codehaus.jettison.json.JSONObject;

public class EnvelopeRead implements JSONGeometryRead {
	@Override
	public GeoGeometry readJSON(JSONObject geometryJSON) throws Exception {
		// getString throws for an absent key, so the checks below only reject values that are
		// present but empty.
		String xmin = geometryJSON.getString("xmin");
		String ymin = geometryJSON.getString("ymin");
		String xmax = geometryJSON.getString("xmax");
		String ymax = geometryJSON.getString("ymax");

		GeoGeometryFactory f = new GeoGeometryFactory();

		if (xmin == null || "".equalsIgnoreCase(xmin)) {
			throw new Exception("xmin坐标点的值为空!");
		}

		if (ymin == null || "".equalsIgnoreCase(ymin)) {
			throw new Exception("ymin坐标点的值为空!");
		}

		if (xmax == null || "".equalsIgnoreCase(xmax)) {
			throw new Exception("xmax坐标点的值为空!");
		}

		if (ymax == null || "".equalsIgnoreCase(ymax)) {
			throw new Exception("ymax坐标点的值为空!");
		}

		// Bounds are passed in x-then-y order, unlike the order of the reads: xmin 0, ymin 1, xmax
		// 10, ymax 5 become 0, 10, 1, 5. Text that is not a number throws NumberFormatException.
		GeoEnvelope env = new GeoEnvelope(Double.parseDouble(xmin),
				Double.parseDouble(xmax), Double.parseDouble(ymin),
				Double.parseDouble(ymax));

		return f.toGeometry(env);
	}
}
