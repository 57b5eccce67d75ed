/*
 * Picks the reader for a parsed JSON geometry by trying the keys in a fixed order and returning
 * the reader registered for the first key present, or null when none matches.
 */
package com.zalnero.core.util.format.geom;

import com.zalnero.core.util.format.geom.impl.EnvelopeRead;
import com.zalnero.core.util.format.geom.impl.MultipointRead;
import com.zalnero.core.util.format.geom.impl.PointRead;
import com.zalnero.core.util.format.geom.impl.PolygonRead;
import com.zalnero.core.util.format.json.impl.PolylineRead;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class JSONGeometryFormatFactory {
	static Map<String, JSONGeometryRead> readersByKey = null;
	/**
	 * The order is the priority: an object with both paths and rings gets the polyline reader,
	 * because paths comes first.
	 */
	private String[] keys = { "x", "points", "paths", "rings", "xmin", "geometries"};
	
	static {
		readersByKey = new HashMap<String,JSONGeometryRead>();
		readersByKey.put("x", new PointRead());
		readersByKey.put("points",new MultipointRead());
		readersByKey.put("paths",new PolylineRead());
		readersByKey.put("rings",new PolygonRead());
		readersByKey.put("xmin",new EnvelopeRead());
	}
	public JSONGeometryFormatFactory(){

	}
	
	public  JSONGeometryRead read(JSONObject geometryJSON ){
		JSONGeometryRead jsonGeometryRead = null;
		for (String key : keys) {
			try{
				 // get throws JSONException for a missing key, and the catch swallows it. A key
				 // with no registered reader also yields null, and the loop moves on to the next
				 // key.
				 jsonGeometryRead = geometryJSON.get(key)!=null ? readersByKey.get(key) : null;
				if(jsonGeometryRead != null){
					return jsonGeometryRead;
				}
			}catch(JSONException e){
			}
		}
		return jsonGeometryRead;
	}
}
