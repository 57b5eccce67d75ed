/*
 * Picks the reader for a JSON geometry object by probing a fixed list of marker keys; the caller
 * then passes the same object to the returned reader's readJSON. The readers live in one static
 * map shared by all factory instances.
 */
package com.zalnero.core.util.format.json;

import com.zalnero.core.util.format.json.impl.EnvelopeRead;
import com.zalnero.core.util.format.json.impl.MultipointRead;
import com.zalnero.core.util.format.json.impl.PointRead;
import com.zalnero.core.util.format.json.impl.PolygonRead;
import com.zalnero.core.util.format.json.impl.PolylineRead;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/** 
 * @Description:  业务工厂,将返回的json构建几何对象。<br>
 */
public class JSONGeometryFormatFactory {
	static Map<String, JSONGeometryRead> readersByKey = null;

	static {
		readersByKey = new HashMap<String, JSONGeometryRead>();
		readersByKey.put("x", new PointRead());
		readersByKey.put("points", new MultipointRead());
		readersByKey.put("paths", new PolylineRead());
		readersByKey.put("rings", new PolygonRead());
		readersByKey.put("xmin", new EnvelopeRead());
	}

	private String[] readerKeys = { "x", "points", "paths", "rings", "xmin",
			"geometries" };

	public JSONGeometryRead read(JSONObject geometryJSON) {
		JSONGeometryRead jsonGeometryRead = null;
		for (String key : readerKeys) {
			try {
				// Jettison's get throws JSONException for a missing key, which is caught below so
				// probing continues. The first present key wins, so an object with both x and
				// rings is read as a point. The key geometries maps to no reader, so null comes
				// back for it, and also when nothing matches.
				jsonGeometryRead = geometryJSON.get(key) != null ? readersByKey
						.get(key) : null;
				if (jsonGeometryRead != null) {
					break;
				}
			} catch (JSONException e) {
			}
		}

		return jsonGeometryRead;
	}
}
