/*
 * Holds a feature's object id, its positional attribute values with their schema, and its
 * geometry, and resolves an attribute by name through the schema's item order.
 */
package com.zalnero.core.dataset.impl;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.geom.GeoGeometry;

import java.util.List;

public class BaseFeature implements IFeature{

	/**
	 * -1 marks an id not yet set.
	 */
	private long oid = -1;
	private AttributeValue[] attributes = null;
	private AttributeInfo attributeInfo = null;
	private GeoGeometry geometry = null;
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
		this.geometry = geometry;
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
	 * Matches item names case-insensitively and returns the value at the same position, so
	 * attributes must follow the schema's item order; the first match wins. A null name or no
	 * match gives null, and a missing schema throws NullPointerException.
	 */
	@Override
	public AttributeValue getAttributeValue(String itemName) {
		if(itemName == null ){
			return null;
		}
		List<AttributeItem> itemList = getAttributeInfo().getAttributeItems();
		int size = itemList.size();
		for(int i = 0 ; i < size ; i++){
			AttributeItem item = itemList.get(i);
			if(item.getName().equalsIgnoreCase(itemName)){
				return getAttributes()[i];
			}
		}
		return null;
	}
	
	@Override
	public AttributeValue getAttributeValue(int index){
		// The index is not checked, so an out-of-range value throws
		// ArrayIndexOutOfBoundsException.
		return getAttributes()[index];
	}

}
