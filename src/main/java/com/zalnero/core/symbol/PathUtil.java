/*
 * Turns coordinate arrays and RenderShape point data into android Path objects: buildLinePath
 * gives an open polyline, buildPath a closed ring, and buildClosedPath picks one ring or several
 * rings by shape type. Each builder pairs x[i] with y[i] up to the shorter array and skips a point
 * equal to the one before it.
 */
package com.zalnero.core.symbol;

import android.graphics.Path;

import com.zalnero.core.renderer.RenderShape;

import java.util.List;

public class PathUtil {
	public static Path buildLinePath(float[] x, float[] y){
		if(x == null || y ==null)
			return null;
		int size = Math.min(x.length, y.length);
		// A polyline needs at least two points, so null or shorter input yields null and callers
		// skip drawing.
		if(size < 2)
			return null;
		Path path = new Path();
		path.moveTo(x[0], y[0]);
		for(int i = 1; i < size; i++){
			if(x[i] != x[i-1] || y[i] != y[i-1])
				path.lineTo(x[i], y[i]);
		}
		return path;
	}
	
	public static Path buildClosedPath(RenderShape shape){
		byte type = shape.getType();
		if(type == RenderShape.SHAPE_TYPE_MULTIPOINT){
			float[] x = shape.getXPoints();
			float[] y = shape.getYPoints();
			return buildPath(x, y);
		}else if(type == RenderShape.SHAPE_TYPE_LISTMULTIPOINT){
			List<float[]> xList = shape.getXPointsList();
			List<float[]> yList = shape.getYPointsList();
			if(xList == null || yList == null)
				return null;
			int size = Math.min(xList.size(), yList.size());
			if(size == 0)
				return null;
			Path firstPath = null;
			Path finalPath = null;
			Path path = null;
			float[] x = null;
			float[] y = null;
			for(int i = 0; i < size; i++){
				x = xList.get(i);
				y = yList.get(i);
				path = buildPath(x, y);
				// A ring with fewer than three points is skipped, and the merged path is only
				// created once a second valid ring appears, so a lone ring is returned as built.
				if(path == null)
					continue;
				if(firstPath == null){
					firstPath = path;
				}else{
					if(finalPath == null){
						finalPath = new Path();
						finalPath.addPath(firstPath);
					}
					finalPath.addPath(path);
				}
			}
			if(finalPath == null)
				return firstPath;
			// inner rings become holes
			finalPath.setFillType(Path.FillType.EVEN_ODD);
			return finalPath;
		}else{
			return null;
		}
	}
	
	public static Path buildPath(float[] x, float[] y){
		if(x == null || y ==null)
			return null;
		int size = Math.min(x.length, y.length);
		if(size < 3)
			return null;
		Path path = new Path();
		path.moveTo(x[0], y[0]);
		for(int i = 1; i < size; i++){
			if(x[i] != x[i-1] || y[i] != y[i-1])
				path.lineTo(x[i], y[i]);
		}
		path.close();
		return path;
	}
}
