package com.zalnero.core.dataset;

/**
 * <b>IFeatureCursor（要素游标）接口的中文描述</b> 
 * <ul>
 * <li>要素游标接口。用于查询要素（如点，线，面）</li>
 * </ul>
 * <br>
 * 
 */

public interface IFeatureCursor extends ICursor<IFeature> {

	/**
	 * 取出全部数据,在游标记录较多的情况下，效率非常低。
	 * @category 获取全部要素属性
	 * @return 符合条件的要素数组
	 */

	public IFeature[] getFeatureAll();

	/**
	 * 获取该要素属性的信息
	 * @category 获取要素属性信息
	 * @return 要素属性信息
	 */
	public AttributeInfo getAttributeInfo();
}
