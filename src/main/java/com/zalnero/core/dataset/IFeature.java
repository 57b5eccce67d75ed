package com.zalnero.core.dataset;

import com.zalnero.core.geom.GeoGeometry;

/**
 * <b>IFeature（要素）接口的中文描述</b> 
 * <ul>
 * <li>要素接口。用于表示要素（如点，线，面）</li>
 * </ul>
 * <br>
 * 
 */

public interface IFeature {
	/**
	 * Sets the value of the the OID of the feature
	 * @category 设置要素ID
	 * 
	 * @param oid
	 *            the given oid of the feature.
	 */
	public void setOID(long oid);

	/**
	 * Sets the value of attributes of the feature.
	 * @category 设置要素属性值
	 * 
	 * @param attributes
	 *            The given attributeValues.
	 */
	public void setAttributes(AttributeValue[] attributes);

	/**
	 * Sets the value of attributeInfo of the feature.
	 * @category 设置要素属性信息
	 * 
	 * @param attributeInfo
	 *            The given attributeInfo.
	 */
	public void setAttributeInfo(AttributeInfo attributeInfo);

	/**
	 * Set the geometry of the feature.
	 * @category 设置要素几何对象
	 * 
	 * @param geometry
	 *            The given geometry.
	 */

	public void setGeometry(GeoGeometry geometry);

	/**
	 * Get the feature OID.
	 * @category 获取要素ID
	 * @return The OID of the feature.
	 */

	public long getOID();

	/**
	 * Get the attributes of the feature.
	 * @category 获取要素属性值
	 * @return The attributes of the feature.
	 */

	public AttributeValue[] getAttributes();

	/**
	 * Get the attributeInfo of the feature.
	 * @category 获取要素属性信息
	 * @return The attributeInfo of the feature.
	 */

	public AttributeInfo getAttributeInfo();

	/**
	 * Get the geometry of the feature.
	 * @category 获取要素几何对象
	 * @return The geometry of the feature.
	 */

	public GeoGeometry getGeometry();

	/**
	 * Get the attribute value by attribute name of the feature.
	 * @category 根据要素属性名称获取要素属性值
	 * @return The attribute value is found ,otherwise null .
	 */

	public AttributeValue getAttributeValue(String name);

	/**
	 * Get the attribute value by index of attribute info of the feature.
	 * @category 根据要素索引获取要素属性值
	 * @return The attribute value is found by index ,otherwise null .
	 */

	public AttributeValue getAttributeValue(int index);

}
