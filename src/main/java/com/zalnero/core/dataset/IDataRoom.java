package com.zalnero.core.dataset;

import com.zalnero.core.dataset.info.IDataSetInfo;

/**
 * <b>IDataRoom（数据集合）接口的中文描述</b> 
 * <ul>
 * <li>数据集合类。用于管理一组数据,一般含有多个数据集</li>
 * </ul>
 * <br>
 * 
 */

public interface IDataRoom {

	/**
	 * 获取数据所在的数据库
	 * 
	 * @return 数据所在的数据库
	 */
	public IDataBase getDataBase();

	/**
	 * 获取DataRoom下的所有DataSet的名称
	 * 
	 * @return DataRoom下的所有DataSet的名称
	 */
	public String[] getDataSetNames();

	/**
	 * 向DataRoom添加一个DataSet
	 * 
	 * @param dataSet
	 *            DataSet
	 * @return 是否添加成功
	 */
	public boolean addDataSet(IDataSet dataSet);

	/**
	 * 删除DataRoom下的某个DataSet
	 * 
	 * @param dataSet
	 *            DataSet
	 * @return 是否删除成功
	 */
	public boolean deleteDataSet(IDataSet dataSet);

	/**
	 * 获取DataRoom下对应名称的DataSet
	 * 
	 * @param dataSetName
	 *            DataSet名称
	 * @return DataSet实例
	 */
	public IDataSet getDataSet(String dataSetName);

	/**
	 * 获得DataRoom下的DataSet实例
	 * 
	 * @param info
	 *            DataSourceInfo对象
	 * @return 已打开的DataSet实例
	 */
	public IDataSet getDataSet(DataSourceInfo info);

	/**
	 * 创建DataRoom下的DataSet
	 * 
	 * @param info
	 *            DataSourceInfo对象
	 * @param refInfo
	 *            数据源参考信息
	 * @return 创建好的DataSet实例
	 */
	public IDataSet createDataSet(DataSourceInfo info, IDataSetInfo refInfo);

}
