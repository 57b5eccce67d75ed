package com.zalnero.core.util.format.geom.impl;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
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
        for (int i = 0; i < len; i++)
        {
            // Each element of "paths" is taken as one vertex [x,y]. All of them form a single line
            // string, in array order.
            pointsArrayTemp = pointsArray.getJSONArray(i);
            // Each vertex array goes through its text form and is cut like the other readers. For
            // [[1,2],[3,4]], "[1,2]" gives (1,2), "[3,4]" gives (3,4), and the result is a line
            // from (1,2) to (3,4).
            list.add(pointsArrayTemp.toString());
        }
        int size = list.size();
        coord = new double[size][2];
        String[] pointArray = null;
        for (int i = 0; i < size; i++)
        {
            pointArray = list.get(i).split(",");
            coord[i][0] = Double.parseDouble(pointArray[0].substring(1,
                    pointArray[0].length()));
            coord[i][1] = Double.parseDouble(pointArray[1].substring(0,
                    pointArray[1].length() - 1));
        }
        GeoGeometryFactory factory = new GeoGeometryFactory();
        // The vertices are passed in list order, which is the order of "paths".
        return factory.createLineString(coord);
    }
}
