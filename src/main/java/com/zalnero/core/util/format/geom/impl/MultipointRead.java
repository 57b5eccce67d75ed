/*
 * Converts the "points" array of a JSON object into a multipoint geometry. Each element is read
 * back as text such as "[125.0,56.0]" and split into x and y, and the coordinate pairs are handed
 * to the factory in array order.
 */
package com.zalnero.core.util.format.geom.impl;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.util.format.geom.JSONGeometryRead;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class MultipointRead implements JSONGeometryRead
{

    @Override
    public GeoGeometry readJSON(JSONObject geometryJSON) throws Exception
    {
        JSONArray pointsArray = geometryJSON.getJSONArray("points");//[[75,50],[225,50]]
        //如果输入为空,则抛出异常
        if (pointsArray == null)
        {
            throw new Exception("没有点数据!");
        }
        //如果输入不为空,把数据根据需求转代码.
        int len = pointsArray.length();
        if (len == 0)
        {
            throw new Exception("没有点数据!");
        }
        // The array has one row per point, with x in column 0 and y in column 1.
        double[][] coord = new double[len][2];
        String point = null;
        String[] pointArray = null;
        for (int i = 0; i < len; i++)
        {
            point = pointsArray.getString(i);//[125.0,56.0]
            // Example: "[125.0,56.0]" splits into "[125.0" and "56.0]". Dropping the first
            // character of the first part gives 125.0, and dropping the last character of the
            // second part gives 56.0.
            pointArray = point.split(",");
            coord[i][0] = Double.parseDouble(pointArray[0].substring(1,
                    pointArray[0].length()));
            coord[i][1] = Double.parseDouble(pointArray[1].substring(0,
                    pointArray[1].length() - 1));
        }
        GeoGeometryFactory factory = new GeoGeometryFactory();
        return factory.createMultiPoint(coord);
    }

}
