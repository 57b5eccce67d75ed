package com.zalnero.core.dataset;

/**
 * <b>IFeatureDataRoom（要素集合）接口的中文描述</b> 
 * <ul>
 * <li>要素集合类。用于管理一个要素数据集合，要素集合可以当做要素数据集使用</li>
 * </ul>
 * <br>
 * 
 */

public interface IFeatureDataRoom extends IDataRoom, IFeatureDataSet {

	/**
	 * 获取要素集合（如三维模型层）下的要素数据集列表
	 * @category 获取要素集合下的要素数据集列表
	 * 
	 * @return 要素数据集列表
	 */

	public IFeatureDataSet[] getFeatureDataSets();

}
