/*
 * Holds one part's vertices as two parallel X and Y double arrays, both sized at construction,
 * with flags noting whether any X or Y value was set through a setter. Setters check indexes and
 * lengths, so they never change either array's length.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

public class ShapePart {

	protected double[]	mX;
	protected boolean	mUsedX;
	
	protected double[]	mY;
	protected boolean	mUsedY;
	
	public ShapePart(int count) {
		if(count<1)throw new IllegalArgumentException();
		
		mX=new double[count];
		mUsedX=false;
		
		mY=new double[count];
		mUsedY=false;
	}
	
		
	public boolean usedY() {
		return mUsedY;
	}

	public boolean usedX() {
		return mUsedX;
	}

	/**
	 * Returns {min, max} in a single scan that starts from the first value: {3, 1, 5} starts at
	 * [3, 3], becomes [1, 3], then [1, 5]; the else-if is enough because min never exceeds max.
	 */
	protected double[] range(double[] coord) {
		double[] result=new double[2];
		result[0]=coord[0];
		result[1]=coord[0];
		
		for(int n=1; n<coord.length; n++) {
			if(coord[n]<result[0]) {
				result[0]=coord[n];
			}
			else if(coord[n]>result[1]) {
				result[1]=coord[n];
			}
		}
		
		return result;
	}

	
	public double[] getYRange() {
		return range(mY);
	}
	
	public double[] getXRange() {
		return range(mX);
	}
	
	public void setYAt(int index, double value) {
		if(index<0 || index>=mY.length)throw new IllegalArgumentException();
		
		mY[index]=value;
		mUsedY=true;
	}
	
	public void setY(double[] coord) {
		if(coord.length!=mY.length)throw new IllegalArgumentException();
		
		System.arraycopy(coord, 0, mY, 0, coord.length);
		mUsedY=true;
	}

	public void setXAt(int index, double value) {
		if(index<0 || index>=mX.length)throw new IllegalArgumentException();
		
		mX[index]=value;
		mUsedX=true;
	}

	public void setX(double[] coord) {
		if(coord.length!=mX.length)throw new IllegalArgumentException();
		System.arraycopy(coord, 0, mX, 0, coord.length);
		
		mUsedX=true;
	}
	
	public int getNumPoints() {
		return mX.length;
	}
	
	public double[][] getCoordinates() {
		int num=Math.min(mX.length, mY.length);
		
		double[][] coord=new double[num][];
		for(int n=0; n<num; n++) {
			coord[n]=new double[]{mX[n], mY[n]};
		}
		
		return coord;
	}
	
	/**
	 * Returns the internal array; writes through it change this part but do not set mUsedX.
	 */
	public double[] getXByRef() {
		return mX;
	}
	
	public double[] getYByRef() {
		return mY;
	}
}
