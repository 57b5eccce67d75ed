/*
 * Turns the points array of a JSON object into a multipoint geometry, one x,y pair per element.
 */
package com.zalnero.core.util.format.json.impl;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.util.format.json.JSONGeometryRead;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class MultipointRead implements JSONGeometryRead {
	@Override
	public GeoGeometry readJSON(JSONObject geometryJSON) throws Exception {
		JSONArray pointsArray = geometryJSON.getJSONArray("points");
		if (pointsArray == null) {
			throw new Exception("没有点数据!");
		}

		int len = pointsArray.length();
		if (len == 0) {
			throw new Exception("没有点数据!");
		}

		double[][] coord = new double[len][2];

		String point = null;
		String[] pointArray = null;

		for (int i = 0; i < len; i++) {
			point = pointsArray.getString(i);

			// Each element's text, such as [3.5,7], splits at commas into [3.5 and 7]. The bracket
			// is cut from each part, giving 3.5 and 7. An element like [1,2,3] leaves an empty
			// second part that fails to parse.
			pointArray = point.split(",");

			coord[i][0] = Double.parseDouble(pointArray[0].substring(1,
					pointArray[0].length()));
			coord[i][1] = Double.parseDouble(pointArray[1].substring(0,
					pointArray[1].length() - 1));
		}

		GeoGeometryFactory f = new GeoGeometryFactory();

		return f.createMultiPoint(coord);
	}
}
