/*
 * Reads a single point from the "x" and "y" string members of a JSON object. Either value is
 * rejected when null or empty, and the two are parsed into a two-element coordinate for the
 * factory.
 */
package com.zalnero.core.util.format.geom.impl;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.geom.GeoPoint;
import com.zalnero.core.util.format.geom.JSONGeometryRead;

import org.codehaus.jettison.json.JSONObject;

/**
 * 〈JSON PointRead类型的要素读取〉
 * 
 */
public class PointRead implements JSONGeometryRead
{

    @Override
    public GeoGeometry readJSON(JSONObject geometryJSON) throws Exception
    {
        String x = geometryJSON.getString("x");
        String y = geometryJSON.getString("y");
        //如果两个坐标值都不为空,则继续.
        if (x == null || "".equalsIgnoreCase(x))
        {
            throw new Exception("X坐标点的值为空!");
        }
        if (y == null || "".equalsIgnoreCase(y))
        {
            throw new Exception("Y坐标点的值为空!");
        }
        GeoGeometryFactory factory = new GeoGeometryFactory();
        // Index 0 holds x and index 1 holds y. A non-numeric value makes Double.parseDouble throw
        // NumberFormatException.
        double[] coordinate = new double[2];
        coordinate[0] = Double.parseDouble(x);
        coordinate[1] = Double.parseDouble(y);
        GeoPoint point = factory.createPoint(coordinate);
        return point;
    }
}
