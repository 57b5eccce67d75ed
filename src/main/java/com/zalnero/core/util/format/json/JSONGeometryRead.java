/*
 * Contract for building a GeoGeometry from one JSON geometry object, chosen by
 * JSONGeometryFormatFactory.
 */
package com.zalnero.core.util.format.json;

import com.zalnero.core.geom.GeoGeometry;

import org.codehaus.jettison.json.JSONObject;

/** 
 * @Description:  接口，用于返回空间对象。<br>
 */
public interface JSONGeometryRead extends com.zalnero.core.util.format.geom.JSONGeometryRead {
	GeoGeometry readJSON(JSONObject geometryJSON) throws Exception;
}
