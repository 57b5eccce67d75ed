package com.zalnero.core.dataset;

import com.zalnero.core.exception.DataSetException;

/**
 * Hands the open or create call for a source to the shared DataBaseManager, which resolves the
 * IDataBase for its connection info.
 */
public class DataSetFactory {

	private static final DataBaseManager databaseManager=DataBaseManager.getInstance();

	public IDataSet getDataSet(DataSourceInfo source) {
		return databaseManager.getDataSet(source);
	}

	public IDataSet createDataSet(DataSourceInfo source) {
		// No reference info is available here, so the manager passes null as refInfo.
		return databaseManager.createDataSet(source);
	}

	/**
	 * 参考字符串连接格式如下： 
	 * Oracle:vector//(filepath;username;password)/RES 
	 * 
	 * @param string
	 * @return
	 * @throws DataSetException
	 */

	public IDataSet getDataSet(String string) throws DataSetException {
		// A null string returns null without any lookup; a malformed one throws DataSetException
		// from DataSourceInfo.fromString.
		if (string == null)
			return null;
		DataSourceInfo dsInfo = DataSourceInfo.fromString(string);
		return getDataSet(dsInfo);
	}

	/**
	 * 参考字符串连接格式如下： 
	 * Oracle:vector//(filepath;username;password)/RES 
	 * 
	 * @param string
	 * @return
	 * @throws DataSetException
	 */

	public IDataSet createDataSet(String string) throws DataSetException {
		if (string == null)
			return null;
		DataSourceInfo dsInfo = DataSourceInfo.fromString(string);
		return createDataSet(dsInfo);
	}

}
