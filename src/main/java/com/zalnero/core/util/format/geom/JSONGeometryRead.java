/*
 * Turns a parsed JSON object into a geometry; JSONGeometryFormatFactory picks the implementation.
 */
package com.zalnero.core.util.format.geom;

import com.zalnero.core.geom.GeoGeometry;

import org.codehaus.jettison.json.JSONObject;

public interface JSONGeometryRead {
	
	public abstract GeoGeometry readJSON(JSONObject jsObject) throws Exception ;
	
}
