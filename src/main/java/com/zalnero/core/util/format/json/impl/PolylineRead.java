package com.zalnero.core.util.format.json.impl;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.util.format.json.JSONGeometryRead;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class PolylineRead implements JSONGeometryRead {
	@Override
	public GeoGeometry readJSON(JSONObject geometryJSON) throws Exception {
		JSONArray pointsArray = geometryJSON.getJSONArray("paths");
		if (pointsArray == null) {
			throw new Exception("没有点数据!");
		}

		int len = pointsArray.length();
		if (len == 0) {
			throw new Exception("没有点数据!");
		}

		double[][] coord = new double[len][2];

		List<String> list = new ArrayList<String>();

		String point = null;
		JSONArray pointsArrayTemp = null;

		int lenTemp = 0;

		// All paths are joined into one line string, so path boundaries are lost. For example,
		// paths [[a,b],[c,d]] become a single line a,b,c,d.
		for (int i = 0; i < len; i++) {
			pointsArrayTemp = pointsArray.getJSONArray(i);

			lenTemp = pointsArrayTemp.length();
			for (int j = 0; j < lenTemp; j++) {
				point = pointsArrayTemp.getString(j);

				list.add(point);
			}
		}

		int size = list.size();
		coord = new double[size][2];

		String[] pointArray = null;

		for (int i = 0; i < size; i++) {
			// Each vertex must be "[x,y]" text; a missing comma or value throws.
			pointArray = list.get(i).split(",");

			coord[i][0] = Double.parseDouble(pointArray[0].substring(1,
					pointArray[0].length()));
			coord[i][1] = Double.parseDouble(pointArray[1].substring(0,
					pointArray[1].length() - 1));
		}

		GeoGeometryFactory f = new GeoGeometryFactory();

		return f.createLineString(coord);
	}
}
