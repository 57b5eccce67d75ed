/*
 * Turns the "rings" array of a JSON object into one polygon or a multipolygon. Each ring is a list
 * of "[x,y]" texts parsed into a linear ring. The first ring opens the first polygon, and each
 * later ring is tested against the polygon built so far to decide whether it is a hole or the
 * shell of a new polygon.
 */
package com.zalnero.core.util.format.geom.impl;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.geom.GeoLinearRing;
import com.zalnero.core.geom.GeoPolygon;
import com.zalnero.core.util.format.geom.JSONGeometryRead;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class PolygonRead implements JSONGeometryRead
{

    @Override
    public GeoGeometry readJSON(JSONObject geometryJSON) throws Exception
    {
        JSONArray pointsArray = geometryJSON.getJSONArray("rings");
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
        double[][] coord = null;
        String point = null;
        String[] pointArray = null;
        JSONArray pointsArrayTemp = null;
        GeoLinearRing shell = null;
        GeoGeometryFactory factory = new GeoGeometryFactory();
        //处理第一个数据
        pointsArrayTemp = pointsArray.getJSONArray(0);
        int lenTemp = pointsArrayTemp.length();
        coord = new double[lenTemp][2];
        for (int i = 0; i < lenTemp; i++)
        {
            point = pointsArrayTemp.getString(i);
            pointArray = point.split(",");
            // Example: "[3.5,7]" splits into "[3.5" and "7]", and stripping the bracket from each
            // part gives x 3.5 and y 7.
            coord[i][0] = Double.parseDouble(pointArray[0].substring(1,
                    pointArray[0].length()));
            coord[i][1] = Double.parseDouble(pointArray[1].substring(0,
                    pointArray[1].length() - 1));
        }
        shell = factory.createLinearRing(coord);
        // A ring that lies inside the current polygon is one of its holes; any other ring is the
        // shell of the next polygon, as the writer puts each shell before its holes.
        List<GeoPolygon> polygons = new ArrayList<GeoPolygon>();
        List<GeoLinearRing> holes = new ArrayList<GeoLinearRing>();
        // 处理剩余的数据
        for (int i = 1; i < len; i++)
        {
            pointsArrayTemp = pointsArray.getJSONArray(i);
            lenTemp = pointsArrayTemp.length();
            coord = new double[lenTemp][2];
            for (int j = 0; j < lenTemp; j++)
            {
                point = pointsArrayTemp.getString(j);
                pointArray = point.split(",");
                coord[j][0] = Double.parseDouble(pointArray[0].substring(1,
                        pointArray[0].length()));
                coord[j][1] = Double.parseDouble(pointArray[1].substring(0,
                        pointArray[1].length() - 1));
            }
            GeoLinearRing ring = factory.createLinearRing(coord);
            // The candidate polygon is rebuilt on every pass from the current shell and the holes
            // gathered so far. Example: take rings A, B and C, with B inside A and C outside it. B
            // becomes a hole of A. C is not contained, so A with hole B is stored and C becomes
            // the next shell.
            GeoPolygon current = factory.createPolygon(shell, holes.toArray(new GeoLinearRing[0]));
            if (current.contains(ring))
            {
                holes.add(ring);
            }
            else
            {
                polygons.add(current);
                shell = ring;
                holes.clear();
            }
        }
        // The last shell and its holes are not stored inside the loop, so they are added here.
        // With a single ring, this yields one polygon with no holes, and that polygon is returned
        // directly.
        polygons.add(factory.createPolygon(shell, holes.toArray(new GeoLinearRing[0])));
        return polygons.size() == 1 ? polygons.get(0)
                : factory.createMultiPolygon(polygons.toArray(new GeoPolygon[0]));
    }

}
