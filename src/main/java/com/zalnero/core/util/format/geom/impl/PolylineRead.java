package com.zalnero.core.util.format.geom.impl;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.util.format.geom.JSONGeometryRead;

import org.codehaus.jettison.json.JSONObject;

public class PolylineRead implements JSONGeometryRead
{

    /**
     * Reads "paths" as the JSON set's reader does: one line string per path, and a
     * multi-linestring for more than one path.
     */
    @Override
    public GeoGeometry readJSON(JSONObject geometryJSON) throws Exception
    {
        return new com.zalnero.core.util.format.json.impl.PolylineRead().readJSON(geometryJSON);
    }
}
