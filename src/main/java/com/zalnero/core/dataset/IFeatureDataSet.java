package com.zalnero.core.dataset;

import com.zalnero.core.dataset.filter.IFeatureFilter;
import com.zalnero.core.exception.DataSetException;

/**
 * <b>IFeatureDataSet（要素数据集）接口的中文描述</b> 
 * <ul>
 * <li>要素数据集接口。用于查询要素数据（如点，线，面）</li>
 * </ul>
 * <br>
 * 
 */

public interface IFeatureDataSet extends IDataSet {

	/**
	 * 根据IFeatureFilter进行条件查询要素
	 * @category 条件查询要素
	 * 
	 * @param filter
	 *            IFeatureFilter，如果为null，则查询所有。
	 * @return 要素游标
	 * @throws DataSetException
	 *             数据集异常
	 */

	public IFeatureCursor query(IFeatureFilter filter) throws DataSetException;

	/**
	 * 获取符合filter命中要素的数量
	 * @category 获取符合filter命中要素的数量
	 * 
	 * @param filter
	 *            IFeatureFilter
	 * @return 符合filter命中要素的数量
	 * @throws DataSetException
	 *             数据集异常
	 */
	public int queryHits(IFeatureFilter filter) throws DataSetException;

	/**
	 * 根据oid获取要素
	 * @category 获取要素
	 * 
	 * @param oid
	 *            要素id
	 * @return 要素
	 * @throws DataSetException
	 *             数据集异常
	 */

	public IFeature getFeature(long oid) throws DataSetException;

	/**
	 * 根据多个oid获取要素
	 * @category 获取多个要素
	 * 
	 * @param oid
	 *            要素id
	 * @return 要素游标
	 * @throws DataSetException
	 *             数据集异常
	 */

	public IFeatureCursor getFeatures(long... oid) throws DataSetException;

	/**
	 * 获取所有要素
	 * @category 获取所有要素
	 * 
	 * @return 要素
	 * @throws DataSetException
	 *             数据集异常
	 */

	public IFeatureCursor getAllFeatures() throws DataSetException;

	/**
	 * Counts without a filter, unlike queryHits. The result is an int while feature ids are long,
	 * so a count above Integer.MAX_VALUE cannot be returned.
	 */
	public int getTotalNumber() throws DataSetException;

}
