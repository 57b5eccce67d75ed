/*
 * Lists the line symbol kinds with indices 1 to 7. Each value string is stored explicitly, and for
 * every constant here it equals the constant's name, which getValue returns.
 */
package com.zalnero.core.symbol.geolib.enumtype;

import com.zalnero.core.map.IObjectType;

/**
 * 线类型枚举
 *
 */
public enum LineType implements IObjectType
{
	SimpleLine(1, "SimpleLine"),/** 简单线 */
	CartographicLine(2, "CartographicLine"),/** 多线 */
	PointLine(3, "PointLine"),/** 点线 */
	HashLine(4, "HashLine"),/** 划线 */
	LeadConnectedLine(5, "LeadConnectedLine"),/** 引线 */
	LocatePointLine(6, "LocatePointLine"),/** 定位点 */
	FrameLine(7, "FrameLine");/** 晕圈线 */
	/**
	 * Both fields are set once by the constructor and only read afterwards.
	 */
	private int index;
	private String value;
	
	LineType(int index,String value){
		this.index = index;
		this.value = value;
	}

	@Override
	public int getIndex() {
		return this.index;
	}

	@Override
	public String getValue() {
		return value;
	}
}
