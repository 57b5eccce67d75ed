package com.zalnero.core.util.format.geom.impl;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.geom.GeoLineString;
import com.zalnero.core.util.format.geom.JSONGeometryRead;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class PolylineRead implements JSONGeometryRead
{

    @Override
    public GeoGeometry readJSON(JSONObject geometryJSON) throws Exception
    {
        JSONArray pointsArray = geometryJSON.getJSONArray("paths");
        //如果输入为空,则抛出异常
        if (pointsArray == null)
        {
            throw new Exception("没有点数据!");
        }
        //如果输入不为空,把数据根据需求转代码.
        int len = pointsArray.length();
        // An empty "paths" array is rejected rather than creating a line with no vertices.
        if (len == 0)
        {
            throw new Exception("没有点数据!");
        }
        double[][] coord = new double[len][2];
        List<String> list = new ArrayList<String>();
        String point = null;
        JSONArray pointsArrayTemp = null;
        GeoGeometryFactory factory = new GeoGeometryFactory();
        // One line string per path; more than one path gives a multi-linestring.
        GeoLineString[] lines = new GeoLineString[len];
        for (int i = 0; i < len; i++)
        {
            // Each element of "paths" is one path, an array of vertices [x,y] in line order.
            pointsArrayTemp = pointsArray.getJSONArray(i);
            list.clear();
            for (int j = 0; j < pointsArrayTemp.length(); j++)
            {
                // Each vertex goes through its text form and is cut like the other readers: "[1,2]"
                // gives (1,2).
                list.add(pointsArrayTemp.getString(j));
            }
            int size = list.size();
            coord = new double[size][2];
            String[] pointArray = null;
            for (int k = 0; k < size; k++)
            {
                pointArray = list.get(k).split(",");
                coord[k][0] = Double.parseDouble(pointArray[0].substring(1,
                        pointArray[0].length()));
                coord[k][1] = Double.parseDouble(pointArray[1].substring(0,
                        pointArray[1].length() - 1));
            }
            lines[i] = factory.createLineString(coord);
        }
        return len == 1 ? lines[0] : factory.createMultiLineString(lines);
    }
}
