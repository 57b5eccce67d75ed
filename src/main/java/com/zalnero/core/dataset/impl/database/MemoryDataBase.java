/*
 * Keeps vector data sets in memory, indexed both by name and by DataSourceInfo. createDataSet
 * builds a MemoryVectorDataSet and registers it in both maps, and the getDataSet overloads read
 * from them. Only the empty or null data room is served; any named room gets null. Room listing
 * and the source-info queries return null.
 */
package com.zalnero.core.dataset.impl.database;

import com.zalnero.core.dataset.AbstractDataBase;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.DataType;
import com.zalnero.core.dataset.ICursor;
import com.zalnero.core.dataset.IDataRoom;
import com.zalnero.core.dataset.IDataSet;
import com.zalnero.core.dataset.impl.dataset.memroy.MemoryVectorDataSet;
import com.zalnero.core.dataset.info.AbstractVectorDataSetInfo;
import com.zalnero.core.dataset.info.IDataSetInfo;
import com.zalnero.core.dataset.info.impl.VectorDataSetInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MemoryDataBase extends AbstractDataBase {
	/**
	 * Refilled on each getDataSetNames call from the name map's keys.
	 */
	private String[] dataSetNames = null;
	private List<IDataSet> dataSets = new ArrayList<IDataSet>();
	
	private HashMap<String,IDataSet> dataSetsByName = new HashMap<String,IDataSet>();
	private HashMap<DataSourceInfo,IDataSet> dataSetsByInfo = new HashMap<DataSourceInfo,IDataSet>();
	
	@Override
	public String[] getDataRoomNames() {
		return null;
	}

	@Override
	public String[] getDataSetNames(boolean onlyDiscrete) {
		// onlyDiscrete is ignored, and the order follows the HashMap, not creation order.
		this.dataSetNames = this.dataSetsByName.keySet().toArray(new String[0]);
		return this.dataSetNames;
	}

	@Override
	public IDataRoom getDataRoom(String dataRoomName) {
		return null;
	}

	@Override
	public IDataSet getDataSet(String dataRoomName, String dataSetName) {
		// A named room has no data sets here, so only null or "" reaches the lookup.
		if (dataRoomName != null && dataRoomName.length() != 0) {
			return null;
		}
		return this.dataSetsByName.get(dataSetName);
	}

	@Override
	public IDataSet getDataSet(DataSourceInfo dataSourceInfo) {
		IDataSet ds = this.dataSetsByInfo.get(dataSourceInfo);
		// Each parse of a connection string gives a new DataSourceInfo, so the name finds it then.
		return (ds != null) ? ds : getDataSet("", dataSourceInfo.getDataName());
	}

	@Override
	public IDataSet createDataSet(DataSourceInfo dataSourceInfo,
			IDataSetInfo metaInfo) {
		
		// A missing metaInfo becomes a VectorDataSetInfo before the type check below.
		if( metaInfo == null){
			// 默认metaInfo
			metaInfo = new VectorDataSetInfo();
		}
		
		if( !(metaInfo instanceof AbstractVectorDataSetInfo)){
			return null;
		}
		
		AbstractVectorDataSetInfo vectorMetaInfo = (AbstractVectorDataSetInfo)metaInfo;
		
		int dataIndex = dataSourceInfo.getDataType().getIndex();
		IDataSet ds = null;
		// Only the five vector indices create a data set; any other type returns null and
		// registers nothing.
		switch (dataIndex) {
		case DataType.VECTOR_INDEX:
		case DataType.VECTOR_POINT_INDEX:
		case DataType.VECTOR_LINE_INDEX:
		case DataType.VECTOR_POLYGON_INDEX:
		case DataType.VECTOR_ANNOTATION_INDEX:
			ds = new MemoryVectorDataSet(dataSourceInfo,vectorMetaInfo);	
			break;	
		}
		if( ds != null ){
			String name = dataSourceInfo.getDataName();
			// A second data set with the same name replaces the first in the name map, while the
			// first stays in the info map under its own DataSourceInfo.
			this.dataSetsByName.put(name, ds);
			this.dataSetsByInfo.put(dataSourceInfo, ds);
		}
		return ds;
	}

	@Override
	public IDataSet createDataSet(String dataRoomName,
			DataSourceInfo dataSourceInfo, IDataSetInfo metaInfo) {
		if (dataRoomName != null && dataRoomName.length() != 0) {
			return null;
		}
		return createDataSet(dataSourceInfo, metaInfo);
	}

	@Override
	public String getURLPrefix() {
		return "";
	}

	@Override
	public ICursor executeQuery(String sql) {
		return null;
	}

	/**
	 * Static, so every MemoryDataBase shares the same type table.
	 */
	private static HashMap<String, String> dataSetTypes = new HashMap<String, String>();

	@Override
	public void addDataSetType(String typeName, String className) {
		MemoryDataBase.dataSetTypes.put(typeName, className);
	}
	
	@Override
	public void deleteDataSet(DataSourceInfo dataSourceInfo) {
		
	}

	@Override
	public boolean execute(String sql) throws SQLException {
		return false;
	}
	
	@Override
	public List<DataSourceInfo> queryDataSourceInfo() {
		return null;
	}

	@Override
	public List<DataSourceInfo> queryDataSourceInfo(DataType dataType,
			String dataName) {
		return null;
	}

}
