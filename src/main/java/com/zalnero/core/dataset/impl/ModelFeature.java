/*
 * Represents a model tile, placed by level, row and column, with its raw tile bytes and an array
 * of ModelGeometry entries. Alongside the tile it keeps the same id, attribute and geometry
 * storage as BaseFeature without extending it. getTileKey derives the key from level, row and
 * column through MortonCode on each call, and getType reports TILE_MODEL on every call.
 */
package com.zalnero.core.dataset.impl;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.IModel;
import com.zalnero.core.dataset.TileType;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.util.MortonCode;

import java.util.List;

public class ModelFeature implements IModel {
	
	private int level;
	private int row;
	private int col;
	private byte[] tileData;
	/**
	 * Starts at 0, unlike BaseFeature's -1.
	 */
	private long oid = 0L;
	private AttributeValue[] attributes = null;
	private AttributeInfo attributeInfo = null;
	private GeoGeometry geometry = null;
	
	public ModelGeometry[] getModelGeometry() {
		return modelGeometry;
	}

	public void setModelGeometry(ModelGeometry[] modelGeometry) {
		this.modelGeometry = modelGeometry;
	}

	private ModelGeometry[] modelGeometry;

	@Override
	public int getCol() {
		return col;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public int getRow() {
		return row;
	}

	@Override
	public byte[] getTileData() {
		return tileData;
	}

	/**
	 * Computed on each call rather than stored, so changing level, row or column changes the key.
	 */
	@Override
	public long getTileKey() {
		return MortonCode.toMortonCode(level, row, col);
	}

	@Override
	public TileType getType() {
		return TileType.TILE_MODEL;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public void setCol(int col) {
		this.col = col;
	}

	public void setTileData(byte[] tileData) {
		this.tileData = tileData;
	}

	@Override
	public long getOID() {
		return oid;
	}

	@Override
	public void setOID(long oid) {
		this.oid = oid;
	}

	@Override
	public void setAttributes(AttributeValue[] attributes) {
		this.attributes = attributes;
	}

	@Override
	public void setAttributeInfo(AttributeInfo attributeInfo) {
		this.attributeInfo = attributeInfo;
	}

	@Override
	public void setGeometry(GeoGeometry geometry) {
		this.geometry =geometry;
	}

	@Override
	public AttributeValue[] getAttributes() {
		return attributes;
	}

	@Override
	public AttributeInfo getAttributeInfo() {
		return attributeInfo;
	}

	@Override
	public GeoGeometry getGeometry() {
		return geometry;
	}

	/**
	 * Case-insensitive positional lookup, returning the value whose index matches the first item
	 * with that name; null for a null name or no match, and NullPointerException if attributeInfo
	 * was never set.
	 */
	@Override
	public AttributeValue getAttributeValue(String itemName) {
		if(itemName == null ){
			return null;
		}
		List<AttributeItem> itemList = attributeInfo.getAttributeItems();
		int size = itemList.size();
		for(int i = 0 ; i < size ; i++){
			AttributeItem item = itemList.get(i);
			if(item.getName().equalsIgnoreCase(itemName)){
				return getAttributes()[i];
			}
		}
		return null;
	}

	/**
	 * Unchecked index; out of range throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public AttributeValue getAttributeValue(int index) {
		return attributes[index];
	}

}
