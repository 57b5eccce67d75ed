package com.zalnero.core.dataset;

import com.zalnero.core.exception.DataSetException;

/**
 * Resolves the IDataBase for a source's connection info through the shared DataBaseManager and
 * hands the open or create call to it.
 */
public class DataSetFactory {

	private static final DataBaseManager databaseManager=DataBaseManager.getInstance();

	public IDataSet getDataSet(DataSourceInfo source) {
		ConnectionInfo cinfo = source.getConnectionInfo();
		IDataBase db = databaseManager.getDataBaseInstance(cinfo);
		if (db == null) {
			Object[] args = { "IDataBase" };
			throw new DataSetException(DataSetFactory.class, "EngineDataSet0022", args);
		}
		return db.getDataSet(source);
	}

	public IDataSet createDataSet(DataSourceInfo source) {
		ConnectionInfo cinfo = source.getConnectionInfo();
		IDataBase db = databaseManager.getDataBaseInstance(cinfo);
		if (db == null) {
			Object[] args = { "IDataBase" };
			throw new DataSetException(DataSetFactory.class, "EngineDataSet0022", args);
		}
		// No reference info is available here, so null is passed as refInfo.
		return db.createDataSet(source, null);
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
