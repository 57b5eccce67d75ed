/*
 * Plain holder for the minimum, maximum and average returned by the statistic methods of the table
 * dataset, each 0.0 until set.
 */
package com.zalnero.core.dataset.impl.dataset;

public class StatisticInfo {
	private double minValue;
	private double maxValue;
	private double averageValue;
	
	public double getMinValue() {
		return minValue;
	}
	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}
	public double getMaxValue() {
		return maxValue;
	}
	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}
	public double getAverageValue() {
		return averageValue;
	}
	public void setAverageValue(double averageValue) {
		this.averageValue = averageValue;
	}
}
