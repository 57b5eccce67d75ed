package com.zalnero.core.dataset;

import java.util.ArrayList;
import java.util.List;

/**
 * 矢量要素属性信息定义类
 */
public class AttributeInfo extends ArrayList<AttributeItem> {

	private static final long serialVersionUID = 2108269750893290167L;

	/**
	 * 构造空列表的方法
	 */
	public AttributeInfo() {
	}

	/**
	 * 设置属性项信息
	 * 
	 * @param attrs
	 *            [] :属性
	 */
	public void setAttributeItems(AttributeItem[] attrs) {
		// Appends to the existing items instead of replacing them. A null array does nothing, and
		// null elements are added as they are.
		if (attrs != null) {
			int len = attrs.length;
			for (int i = 0; i < len; i++)
				add(attrs[i]);
		}
	}

	/**
	 * 得到属性信息的个数
	 * 
	 * @return int :属性信息的个数
	 */
	public int getAttributeNumber() {
		return size();
	}

	/**
	 * 得到属性信息
	 * 
	 * @return :属性信息列表
	 */
	public List<AttributeItem> getAttributeItems() {
		// Returns this list itself, so changes made through it change this object.
		return this;
	}

	/**
	 * 得到某个属性信息
	 * 
	 * @param int index:该属性信息的索引
	 * @return AttributeItem :该属性信息类
	 */
	public AttributeItem getAttribute(int index) {
		return get(index);
	}

	/**
	 * 通过属性名得到属性类
	 * 
	 * @param String
	 *            attrName:属性名
	 * @return AttributeItem :该属性信息类
	 */
	public AttributeItem getAttribute(String attrName) {
		// Matching ignores case and returns the first hit. attrName must not be null, and items
		// with a null name never match.
		int len = size();
		for (int i = 0; i < len; i++) {
			AttributeItem attr = get(i);
			if (attrName.equalsIgnoreCase(attr.getName()))
				return attr;
		}
		return null;
	}

	/**
	 * 通过属性名得到属性索引
	 * 
	 * @param String
	 *            attrName:属性名
	 * @return int :属性信息索引
	 */
	public int getAttributeIndex(String attrName) {
		int len = size();
		for (int i = 0; i < len; i++) {
			AttributeItem attr = get(i);
			if (attrName.equalsIgnoreCase(attr.getName()))
				return i;
		}
		return -1;
	}
}
