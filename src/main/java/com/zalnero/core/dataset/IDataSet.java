package com.zalnero.core.dataset;

import com.zalnero.core.dataset.info.IDataSetInfo;
import com.zalnero.core.exception.DataSetException;

/**
 * <b>DataSet（数据集）接口的中文描述</b> 
 * <ul>
 * <li>数据集类。用于管理数据</li>
 * </ul>
 * <br>
 * 
 */

public interface IDataSet {
	/**
	 * Carries no documented contract here. DataSetFactory hands back data sets from IDataBase
	 * without calling it, so callers that depend on it must call it themselves.
	 */
	public void init();
	/**
	 * 获取相关信息
	 * 
	 * @return 相关信息
	 */
	public IDataSetInfo getDataInfo();

	/**
	 * 创建索引
	 * 
	 * @param indexInfo
	 *            IndexInfo
	 * @return 是否成功
	 * @throws DataSetException
	 *             数据集异常
	 */
	public boolean createIndex(IndexInfo indexInfo) throws DataSetException;

	/**
	 * 移除索引
	 * 
	 * @param indexName
	 *            索引名称
	 * @return 是否成功
	 * @throws DataSetException
	 *             数据集异常
	 */
	public boolean removeIndex(String indexName) throws DataSetException;

	/**
	 * 更新索引
	 * 
	 * @param indexName
	 *            索引名称
	 * @return 是否成功
	 * @throws DataSetException
	 *             数据集异常
	 */
	public boolean rebuildIndex(String indexName) throws DataSetException;

	/**
	 * 获取索引信息
	 * 
	 * @return 索引信息
	 */
	public IndexInfo[] getIndexInfos();

	/**
	 * 设置元信息
	 * 
	 * @param metaInfo
	 *            元信息
	 */
	public void setMetaInfo(String metaInfo);

	/**
	 * 获取元信息
	 * 
	 * @return 元信息
	 */
	public String getMetaInfo();

	/**
	 * 是否为DataRoom
	 * 
	 * @return
	 */

	public boolean isDataRoom();

	/**
	 * 获取数据源信息
	 * 
	 * @return 数据源信息
	 */
	public DataSourceInfo getDataSourceInfo();

}
