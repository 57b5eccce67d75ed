package com.zalnero.core.dataset.impl.dataset.shape;

import com.zalnero.core.util.ByteEndian;

/**
 * Accessors of a shape made of parts; every point accessor takes the part index first.
 */
public interface MultiPartShape extends ByteEndian.ByteEndianInstance
{
	void setNumPoints(int part, int numPoints);

	void setNumParts(int numParts);

	void setY(int part, double []data);

	void setYAt(int part, int n, double val);

	void setX(int part, double []data);

	void setXAt(int part, int n, double val);

	int getNumPoints();

	int getNumPoints(int part);

	double [][] getCoordinates(int part);

	int getNumParts();

	double [] getRangeY();

	double [] getRangeX();
}
