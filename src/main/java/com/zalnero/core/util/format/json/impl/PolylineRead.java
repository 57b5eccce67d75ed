/*
 * Converts the paths array of a JSON object into line geometry, parsing every point string like
 * [3.5,7] by splitting at the comma and cutting off the brackets.
 */
package com.zalnero.core.util.format.json.impl;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.geom.GeoLineString;
import com.zalnero.core.util.format.json.JSONGeometryRead;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class PolylineRead implements JSONGeometryRead {
	@Override
	public GeoGeometry readJSON(JSONObject geometryJSON) throws Exception {
		// A missing or non-array paths member already throws in getJSONArray; an empty array is
		// refused just below.
		JSONArray pointsArray = geometryJSON.getJSONArray("paths");
		if (pointsArray == null) {
			throw new Exception("没有点数据!");
		}

		int len = pointsArray.length();
		if (len == 0) {
			throw new Exception("没有点数据!");
		}

		double[][] coord = null;

		String[] pointArray = null;
		JSONArray pointsArrayTemp = null;

		int lenTemp = 0;

		GeoGeometryFactory f = new GeoGeometryFactory();

		// One line string per path; more than one path gives a multi-linestring.
		GeoLineString[] lines = new GeoLineString[len];
		for (int i = 0; i < len; i++) {
			pointsArrayTemp = pointsArray.getJSONArray(i);

			// Each path gets its own coordinate array sized to its point count, so paths of
			// different lengths are read independently.
			lenTemp = pointsArrayTemp.length();
			coord = new double[lenTemp][2];
			for (int j = 0; j < lenTemp; j++) {
				pointArray = pointsArrayTemp.getString(j).split(",");

				coord[j][0] = Double.parseDouble(pointArray[0].substring(1,
						pointArray[0].length()));
				coord[j][1] = Double.parseDouble(pointArray[1].substring(0,
						pointArray[1].length() - 1));
			}
			lines[i] = f.createLineString(coord);
		}

		return len == 1 ? lines[0] : f.createMultiLineString(lines);
	}
}
