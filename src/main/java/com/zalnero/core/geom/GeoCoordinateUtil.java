/*
 * Converts between JTS coordinates and plain double arrays, keeping only x and y in every
 * direction.
 */
package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.CoordinateSequence;
import com.vividsolutions.jts.geom.CoordinateSequenceFactory;
import com.vividsolutions.jts.geom.impl.CoordinateArraySequenceFactory;

/**
 * 
 * 处理坐标的工具类
 */
public class GeoCoordinateUtil {

    /**
     * 将坐标转换成Double数组。
     * @param coord
     */
    public static double[] coordToArray(Coordinate coord) {
        // A null coordinate gives null rather than an array.
        if (coord == null)
            return null;
        return new double[] { coord.x, coord.y };
    }

    /**
     * 将坐标数组转换成Double数组。
     * @param coords
     */
    public static double[][] coordsToArray(Coordinate[] coords) {
        if (coords == null)
            return null;
        int len = coords.length;
        double[][] dcs = new double[len][];
        for (int i = 0; i < len; i++) {
            dcs[i] = new double[] { coords[i].x, coords[i].y };
        }
        return dcs;
    }
    
    /**
     * 将坐标组转成二维数据点数组
     * @param coordSeq
     */
    public static double[][] coordSequenceToArray(CoordinateSequence coordSeq){
    	// Unlike the other methods, this one has no null check, so coordSeq must not be null.
    	int size = coordSeq.size();
    	double[][] dcs = new double[size][];
    	for(int i=0; i < size; i++){
    		dcs[i] = new double[]{coordSeq.getX(i), coordSeq.getY(i)};
    	}
    	return dcs;
    }

    /**
     * 将二位数组的坐标序列转换成CoordinateSequence。
     * @param coordSeq
     */
    public static CoordinateSequence parseCoordSequence(double[]... coordSeq) {
    	Coordinate[] coordinates = parseCoords(coordSeq);
    	// parseCoords returns null only for a null input, so null in gives null out here; an empty
    	// input gives an empty sequence.
    	if(coordinates == null){
    		return null;
    	}
        CoordinateSequenceFactory csf = CoordinateArraySequenceFactory.instance();
        CoordinateSequence coord = csf.create(coordinates);
        return coord;
    }
    
    /**
     * 将二位数组的坐标组转换成Coordinate数组。
     * @param coordSeq
     */
    public static Coordinate[] parseCoords(double[]... coordSeq){
    	if(coordSeq == null){
    		return null;
    	}
        int len = coordSeq.length;
        Coordinate[] coords = new Coordinate[len];
        for (int i = 0; i < len; i++) {
            // Every row needs at least two values, and values after the second are dropped: the
            // row {1, 2, 3} becomes Coordinate(1, 2).
            coords[i] = new Coordinate(coordSeq[i][0], coordSeq[i][1]);
        }
        return coords;
    }
}
