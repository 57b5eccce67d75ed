/*
 * Copies the features of a source vector dataset, with their geometry and the chosen attributes,
 * into a MemoryVectorDataSet on a background thread, then answers dataset calls by delegating to
 * that in-memory copy. init starts the single loader thread; run collects features whose geometry
 * is not null, inserts them, and publishes the result. Until publishing happens, or forever if
 * collecting or inserting fails, the delegating methods return null, 0 or false rather than
 * waiting. memoryDataSet and loaded are volatile because the loader thread writes them and caller
 * threads read them.
 */
package com.zalnero.core.dataset.impl.dataset;

import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.ConnectionProtocol;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.IFeatureCursor;
import com.zalnero.core.dataset.IFeatureDataSet;
import com.zalnero.core.dataset.ITableDataSet;
import com.zalnero.core.dataset.IndexInfo;
import com.zalnero.core.dataset.filter.FeatureFilter;
import com.zalnero.core.dataset.filter.IFeatureFilter;
import com.zalnero.core.dataset.impl.dataset.memroy.MemoryVectorDataSet;
import com.zalnero.core.dataset.info.IDataSetInfo;
import com.zalnero.core.dataset.info.impl.VectorDataSetInfo;
import com.zalnero.core.exception.DataSetException;
import com.zalnero.core.geom.GeoGeometry;

import java.util.ArrayList;

/**
 * 矢量数据加载器，用于将矢量数据集读入内存中
 */
public class FeatureDataLoader implements IFeatureDataSet, ITableDataSet,
		Runnable {
	// 数据加载完成
	private volatile boolean loaded = false;
	// 是否已经启动加载
	private boolean started = false;
	// 加载好的数据集
	private volatile MemoryVectorDataSet memoryDataSet = null;
	// 数据集所在数据源的基本信息
	private DataSourceInfo dataSourceInfo = null;
	// 数据集基本信息
	private VectorDataSetInfo dataInfo = null;
	// 需要加载的属性信息
	private String[] attributes = null;
	// 原始矢量数据集
	private IFeatureDataSet sourceDataSet = null;

	/**
	 * Only stores references; attributes must be non-null, otherwise collectFeatures fails on its
	 * length and loading never completes.
	 */
	public FeatureDataLoader(DataSourceInfo dsInfo, VectorDataSetInfo dataInfo,
			String[] attributes, IFeatureDataSet dataSet) {
		this.dataSourceInfo = dsInfo;
		this.dataInfo = dataInfo;
		this.attributes = attributes;
		this.sourceDataSet = dataSet;
	}

	/**
	 * 启动加载操作,只允许调用一次
	 */
	private synchronized void startLoad() {
		// The flag is tested and set under the lock, so concurrent calls still start only one
		// thread, and a failed load is never retried.
		if (!started) {
			started = true;
			Thread thread = new Thread(this);
			thread.start();
		}
	}

	/**
	 * 判断是否已经加载完成
	 * 
	 * @return true-加载完成，false-加载未完成
	 */
	public boolean hasLoaded() {
		// Becomes true only after memoryDataSet has been assigned, so callers can poll this before
		// relying on the delegating methods.
		return loaded;
	}

	/**
	 * 真正构建内存数据集
	 */
	private void buildMemoryDataSet() {
		// 先收集数据
		ArrayList<IFeature> list = collectFeatures();
		// null means collecting failed; loaded stays false and memoryDataSet stays null.
		if (list == null) {
			return;
		}
		ConnectionInfo cinfo = new ConnectionInfo();
		cinfo.setProtocol(ConnectionProtocol.MEMORY);
		MemoryVectorDataSet tmpDataSet = new MemoryVectorDataSet(
				dataSourceInfo, dataInfo);
		try {
			// 开始插入数据
			tmpDataSet.insertFeatures(list);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// The dataset is published before the flag; with both fields volatile, a thread that sees
		// loaded as true also sees this dataset.
		memoryDataSet = tmpDataSet;
		loaded = true;
	}

	/**
	 * 收集原始数据集中空间对象不为null的矢量要素对象
	 * 
	 * @return 收集到的要素列表
	 */
	private ArrayList<IFeature> collectFeatures() {
		ArrayList<IFeature> list = new ArrayList<IFeature>();
		IFeatureCursor cursor = null;
		try {
			// Copies the names into a new array for the filter; the copy is shallow.
			int size = attributes.length;
			String[] attrNames = new String[size];
			for (int i = 0; i < size; i++) {
				attrNames[i] = attributes[i];
			}
			// Reads only records matching the condition text " OID>0 ", restricted to the
			// attributes given to the constructor.
			FeatureFilter filter = new FeatureFilter(null, " OID>0 ", null,
					attrNames);

			cursor = sourceDataSet.query(filter);
			while (cursor.hasNext()) {
				IFeature feature = cursor.getNext();
				if (feature == null) {
					continue;
				}
				// 抛弃空间对象为null的要素
				GeoGeometry geometry = feature.getGeometry();
				if (geometry == null) {
					continue;
				}
				list.add(feature);
			}
			// Returning from inside try still runs finally, so the cursor is closed on success
			// too.
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception during the query or iteration turns into a null result, which
			// buildMemoryDataSet treats as failure.
			list = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	@Override
	public void run() {
		buildMemoryDataSet();
	}

	@Override
	public void init() {
		// Unsynchronized fast check; startLoad tests the flag again under its lock.
		if (!started) {
			startLoad();
		}
	}

	@Override
	public IDataSetInfo getDataInfo() {
		// This and the methods below all follow one pattern: before the copy is published they
		// return a neutral value instead of blocking.
		if (memoryDataSet == null) {
			return null;
		}
		return memoryDataSet.getDataInfo();
	}

	@Override
	public boolean createIndex(IndexInfo indexInfo) throws DataSetException {
		if (memoryDataSet == null) {
			return false;
		}
		return memoryDataSet.createIndex(indexInfo);
	}

	@Override
	public boolean removeIndex(String indexName) throws DataSetException {
		if (memoryDataSet == null) {
			return false;
		}
		return memoryDataSet.removeIndex(indexName);
	}

	@Override
	public boolean rebuildIndex(String indexName) throws DataSetException {
		if (memoryDataSet == null) {
			return false;
		}
		return memoryDataSet.rebuildIndex(indexName);
	}

	@Override
	public IndexInfo[] getIndexInfos() {
		if (memoryDataSet == null) {
			return null;
		}
		return memoryDataSet.getIndexInfos();
	}

	@Override
	public void setMetaInfo(String metaInfo) {
		if (memoryDataSet == null) {
			return;
		}
		memoryDataSet.setMetaInfo(metaInfo);
	}

	@Override
	public String getMetaInfo() {
		if (memoryDataSet == null) {
			return null;
		}
		return memoryDataSet.getMetaInfo();
	}

	@Override
	public boolean isDataRoom() {
		// Always false, whether or not loading has finished.
		return false;
	}

	@Override
	public IFeatureCursor query(IFeatureFilter filter) throws DataSetException {
		// Before loading completes callers get null, not an empty cursor, so the result must be
		// checked.
		if (memoryDataSet == null) {
			return null;
		}
		return memoryDataSet.query(filter);
	}

	@Override
	public int queryHits(IFeatureFilter filter) throws DataSetException {
		if (memoryDataSet == null) {
			// Returns 0 before loading, which looks the same as a query with no hits.
			return 0;
		}
		return memoryDataSet.queryHits(filter);
	}

	/**
	 * 根据记录编号获取矢量要素对象
	 * 
	 * @param oid
	 *            记录编号
	 * @return 根据记录编号获取的矢量要素对象
	 */
	@Override
	public IFeature getFeature(long oid) throws DataSetException {
		if (memoryDataSet == null) {
			return null;
		}
		return memoryDataSet.getFeature(oid);
	}

	/**
	 * 根据一组记录编号获取矢量要素对象游标
	 * 
	 * @param oids
	 *            一组记录编号
	 * @return 根据一组记录编号获取的矢量要素对象游标
	 */
	@Override
	public IFeatureCursor getFeatures(long... oids) throws DataSetException {
		if (memoryDataSet == null) {
			return null;
		}
		return memoryDataSet.getFeatures(oids);
	}

	@Override
	public IFeatureCursor getAllFeatures() throws DataSetException {
		if (memoryDataSet == null) {
			return null;
		}
		return memoryDataSet.getAllFeatures();
	}

	@Override
	public int getTotalNumber() throws DataSetException {
		if (memoryDataSet == null) {
			return 0;
		}
		return memoryDataSet.getTotalNumber();
	}

	@Override
	public DataSourceInfo getDataSourceInfo() {
		// Comes from the constructor, so it is available before loading finishes.
		return dataSourceInfo;
	}

	@Override
	public StatisticInfo getColumnStatisValue(String attrName)
			throws DataSetException {
		if (memoryDataSet == null) {
			return null;
		}
		// The one-argument statistics forms pass a null condition, asking the memory dataset for
		// statistics over all of its features.
		return memoryDataSet.getColumnStatisValue(attrName, null);
	}

	@Override
	public StatisticInfo getRowStatisValue(String[] attrNames)
			throws DataSetException {
		if (memoryDataSet == null) {
			return null;
		}
		return memoryDataSet.getRowStatisValue(attrNames, null);
	}

	@Override
	public StatisticInfo getRowStatisValue(String[] attrNames, String addSQLWhere)
			throws DataSetException {
		if (memoryDataSet == null) {
			return null;
		}
		return memoryDataSet.getRowStatisValue(attrNames, addSQLWhere);
	}

	@Override
	public StatisticInfo getColumnStatisValue(String attrName,
			String addSQLWhere) throws DataSetException {
		if (memoryDataSet == null) {
			return null;
		}
		return memoryDataSet.getColumnStatisValue(attrName, addSQLWhere);
	}
}
