/*
 * Builds a geometry from the envelope bounds xmin, ymin, xmax and ymax of a JSON object. Each
 * bound is read as a string, rejected if null or empty, parsed to a double and packed into a
 * GeoEnvelope, which the factory then converts.
 */
package com.zalnero.core.util.format.geom.impl;

import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.util.format.geom.JSONGeometryRead;

import org.codehaus.jettison.json.JSONObject;

public class EnvelopeRead implements JSONGeometryRead
{

    @Override
    public GeoGeometry readJSON(JSONObject geometryJSON) throws Exception
    {
        String xmin = geometryJSON.getString("xmin");
        String ymin = geometryJSON.getString("ymin");
        String xmax = geometryJSON.getString("xmax");
        String ymax = geometryJSON.getString("ymax");
        //根据xy的值判断,返回一个什么类型的图形。
        GeoGeometryFactory factory = new GeoGeometryFactory();
        // The checks run in the order xmin, ymin, xmax, ymax, so only the first missing bound is
        // reported. A whitespace-only value passes here but then makes Double.parseDouble throw
        // NumberFormatException.
        if (xmin == null || "".equalsIgnoreCase(xmin)){
            throw new Exception("xmin坐标点的值为空!");
        } else if (ymin == null || "".equalsIgnoreCase(ymin)){
            throw new Exception("ymin坐标点的值为空!");
        } else if (xmax == null || "".equalsIgnoreCase(xmax)){
            throw new Exception("xmax坐标点的值为空!");
        } else if (ymax == null || "".equalsIgnoreCase(ymax)){
            throw new Exception("ymax坐标点的值为空!");
        }
        // The arguments go in x-range then y-range order (xmin, xmax, ymin, ymax), not the order
        // in which the keys were read.
        GeoEnvelope env = new GeoEnvelope(Double.parseDouble(xmin),
                Double.parseDouble(xmax), Double.parseDouble(ymin),
                Double.parseDouble(ymax));
        return factory.toGeometry(env);
    }
}
