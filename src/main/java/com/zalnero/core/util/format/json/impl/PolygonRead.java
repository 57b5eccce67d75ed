/*
 * Reads the rings array of a JSON object into a polygon. The first ring becomes the outer shell
 * and every later ring a hole. Each ring's points are parsed from text like [3.5,7], the same way
 * as in the multipoint reader.
 */
package com.zalnero.core.util.format.json.impl;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.geom.GeoLinearRing;
import com.zalnero.core.util.format.json.JSONGeometryRead;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class PolygonRead implements JSONGeometryRead {
	@Override
	public GeoGeometry readJSON(JSONObject geometryJSON) throws Exception {
		JSONArray pointsArray = geometryJSON.getJSONArray("rings");
		if (pointsArray == null) {
			throw new Exception("没有点数据!");
		}

		int len = pointsArray.length();
		if (len == 0) {
			throw new Exception("没有点数据!");
		}

		double[][] coord = null;

		String point = null;
		String[] pointArray = null;

		JSONArray pointsArrayTemp = null;

		int lenTemp = 0;

		GeoLinearRing shell = null;

		GeoGeometryFactory f = new GeoGeometryFactory();

		// The shell is handled apart from the holes, so it is always built once the non-empty
		// check above passes.
		pointsArrayTemp = pointsArray.getJSONArray(0);

		lenTemp = pointsArrayTemp.length();
		coord = new double[lenTemp][2];

		for (int i = 0; i < lenTemp; i++) {
			point = pointsArrayTemp.getString(i);

			pointArray = point.split(",");

			coord[i][0] = Double.parseDouble(pointArray[0].substring(1,
					pointArray[0].length()));
			coord[i][1] = Double.parseDouble(pointArray[1].substring(0,
					pointArray[1].length() - 1));
		}

		shell = f.createLinearRing(coord);

		// Holes take the remaining len - 1 rings. A single-ring polygon gets an empty hole array,
		// while three rings fill slots 0 and 1 from rings 1 and 2.
		GeoLinearRing[] holes = new GeoLinearRing[len - 1];

		for (int i = 1; i < len; i++) {
			pointsArrayTemp = pointsArray.getJSONArray(i);

			lenTemp = pointsArrayTemp.length();
			coord = new double[lenTemp][2];

			for (int j = 0; j < lenTemp; j++) {
				point = pointsArrayTemp.getString(j);

				pointArray = point.split(",");

				coord[j][0] = Double.parseDouble(pointArray[0].substring(1,
						pointArray[0].length()));
				coord[j][1] = Double.parseDouble(pointArray[1].substring(0,
						pointArray[1].length() - 1));
			}

			holes[i - 1] = f.createLinearRing(coord);
		}

		// Shell and holes go to the factory together and come back as one polygon geometry.
		return f.createPolygon(shell, holes);
	}
}
