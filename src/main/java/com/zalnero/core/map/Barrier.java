/*
 * Holds one label barrier: the name of the layer it belongs to and a pair of scale denominators
 * bounding where it applies, both starting at 0 until a setter changes them.
 */
package com.zalnero.core.map;

/**
 * 标注障碍
 * 
 *
 */
public class Barrier{

	
	/**
	 * 默认构造函数
	 */
	public Barrier(){
		
	}

	public String getLayerName() {
		return layerName;
	}
	public void setLayerName(String layerName) {
		this.layerName = layerName;
	}
	public double getMaxScaleDenominator() {
		return maxScaleDenominator;
	}
	public void setMaxScaleDenominator(double maxScaleDenominator) {
		this.maxScaleDenominator = maxScaleDenominator;
	}
	public double getMinScaleDenominator() {
		return minScaleDenominator;
	}
	public void setMinScaleDenominator(double minScaleDenominator) {
		this.minScaleDenominator = minScaleDenominator;
	}
	private String layerName;
	private double maxScaleDenominator = 0;
	private double minScaleDenominator = 0;

}
