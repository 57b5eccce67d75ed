/*
 * Contract for a shape with one coordinate list: point count, X/Y setters, coordinates, bounds,
 * and record conversion through getValue and putValue.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

import com.zalnero.core.util.ByteEndian;

public interface Shape extends ByteEndian.ByteEndianInstance
{
	void setYAt(int n, double val);
	
	void setY(double []data);
	
	void setXAt(int n, double val);
	
	void setX(double []data);
	
	void setNumPoints(int numPoints);
	
	void putValue();
	
	double [][] getCoordinates();
	
	void getValue();
	
	double [] getRangeY();
	
	double [] getRangeX();
	
	int getNumPoints();
}
