/*
 * Records one layer reordering entry, made of a layer index, a symbol index and a database id, as
 * a mutable bean; each field is 0 until set.
 */
package com.zalnero.core.map;

/**
 * 图层重排记录<br>
 * <p>
 * </p>
 * 
 */
public class ReorderLayer {
	/**
	 * 层序号
	 */
	private int layerIndex;
	
	/**
	 * 图编号
	 */
	private int symbolIndex;
	
	/**
	 * 数据库id
	 */
	private int id;

	public int getLayerIndex() {
		return layerIndex;
	}

	public void setLayerIndex(int layerIndex) {
		this.layerIndex = layerIndex;
	}

	public int getSymbolIndex() {
		return symbolIndex;
	}

	public void setSymbolIndex(int symbolIndex) {
		this.symbolIndex = symbolIndex;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	

}
