/*
 * Singleton factory built eagerly at class load. It holds prototype database objects from
 * configuration, keyed by protocol value, and a cache of database instances per connection.
 * loadConfiguration drops entries that are not AbstractDataBase and registers on each prototype
 * its configured dataset classes that implement IDataSet. getDataBaseInstance returns a cached
 * instance whose ConnectionInfo is equal, or clones the protocol's prototype, binds the connection
 * and caches the clone. getDataSet and createDataSet go through it, either from a DataSourceInfo
 * or from a string that DataSourceInfo parses.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.config.ModelConfig;
import com.zalnero.core.exception.BaseException;
import com.zalnero.core.exception.ConfigException;
import com.zalnero.core.exception.DataSetException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Title: DataBaseManager<br>
 * Description: 数据库管理类, 作为底层所有数据库的工厂管理类，通过此类快速获取对象信息.<br>
 *
 */
public class DataBaseManager {

	/**
	 * Searched by a linear scan using ConnectionInfo.equals rather than by hash lookup.
	 */
	private Map<ConnectionInfo, IDataBase> dataBaseInstances;

	private Map<String, Object> dataBaseTypes;

	/**
	 * The constructor loads configuration, so configuration errors surface when the class is first
	 * initialised.
	 */
	private  static DataBaseManager instance = new DataBaseManager();

	private static final String CONFIG_PATH = "/JMap-Model-Config/DataBaseConfig";

	/**
	 * 创建实例.
	 *
	 */
	private  DataBaseManager(){
		dataBaseInstances = new HashMap<ConnectionInfo, IDataBase>();
		loadConfiguration();
	}

	/**
	 * 获取数据库管理器实例对象.
	 * @return 实例对象
	 */
	public static DataBaseManager getInstance() {
		return instance;
	}

	/**
	 * 加载配置文件.
	 * <br>
	 */
	public void loadConfiguration() {

		try {
			ModelConfig cfg = ModelConfig.getInstance();
			dataBaseTypes = cfg.getObjects(CONFIG_PATH);
			Set<String> dbTypeNames = dataBaseTypes.keySet();
			Iterator<String> it = dbTypeNames.iterator();
			String basePath = CONFIG_PATH + "/";
			while (it.hasNext()) {
				String name = it.next();
				Object obj = dataBaseTypes.get(name);
				// Removing through the key-set iterator removes the entry from dataBaseTypes, so
				// later protocol lookups see only usable prototypes.
				if (obj == null || !(obj instanceof AbstractDataBase)) {
					it.remove();
					continue;
				}
				AbstractDataBase db = (AbstractDataBase) obj;
				Map<String, String> maps = cfg.getClassesName(basePath + name);
				Set<String> dataTypeNames = maps.keySet();
				Iterator<String> itdata = dataTypeNames.iterator();
				String dataTypeClassName = null;
				while (itdata.hasNext()) {
					String dataTypeName = itdata.next();
					dataTypeClassName = maps.get(dataTypeName);
					if (dataTypeClassName == null) {
						continue;
					}
					// A class that cannot be loaded is reported and skipped; loading continues
					// with the next entry.
					try {
						Class clazz = Class.forName(dataTypeClassName);
						if (IDataSet.class.isAssignableFrom(clazz)) {
							db.addDataSetType(dataTypeName, dataTypeClassName);
						}
					} catch (ClassNotFoundException e) {
						Object[] args = { dataTypeClassName };
						BaseException ex = new ConfigException(DataBaseManager.class, "EngineConfig0001", args, e);
						ex.printStackTrace();
					}
				}
			}
		} catch (DataSetException e) {
			// Only DataSetException is converted to ConfigException here; other runtime errors
			// propagate unchanged.
			throw new ConfigException(DataBaseManager.class, "EngineDataSet0014", e);
		}
	}

	/**
	 * 通过数据连接信息获取数据库实例.
	 * <br>
	 * @param connectionInfo
	 * @return IDataBase
	 */
	public IDataBase getDataBaseInstance(ConnectionInfo connectionInfo) {
		if (connectionInfo == null) {
			throw new DataSetException(DataBaseManager.class, "EngineDataSet0033");
		}
		// The scan uses ConnectionInfo.equals, so a new info with the same protocol, address,
		// username, pool and connection counts and timeout reuses the cached instance.
		if (!dataBaseInstances.isEmpty()) {
			Set<ConnectionInfo> connInfoKeys = dataBaseInstances.keySet();
			Iterator<ConnectionInfo> it = connInfoKeys.iterator();
			ConnectionInfo connInfo = null;
			while (it.hasNext()) {
				connInfo = it.next();
				if (connInfo != null && connectionInfo.equals(connInfo)) {
					return dataBaseInstances.get(connInfo);
				}
			}
		}
		// Assumes the connection info has a protocol; its value string must match a configuration
		// key.
		String value = connectionInfo.getProtocol().getValue();
		Object obj = dataBaseTypes.get(value);
		if (!(obj instanceof AbstractDataBase)) {
			return null;
		}
		// The prototype is cloned so connection state is bound to the copy, not to the shared
		// configured object.
		AbstractDataBase db = ((AbstractDataBase) obj).clone();
		db.setConnectionInfo(connectionInfo);
		// The caller's object becomes the cache key, so changing its fields afterwards changes
		// which later requests match it.
		dataBaseInstances.put(connectionInfo, db);
		return db;
	}

	/**
	 * 通过数据源信息获取数据集对象
	 *
	 * @param source
	 *            描述数据集的数据源信息
	 * @return 返回一个可以操作数据的数据集对象
	 * @throws DataSetException
	 *             当对象为空时，抛出数据集异常
	 */
	public IDataSet getDataSet(DataSourceInfo source) throws DataSetException {
		if (source == null) {
			Object[] args = { "DataSourceInfo" };
			throw new DataSetException(DataBaseManager.class, "EngineDataSet0022", args);
		}
		ConnectionInfo cinfo = source.getConnectionInfo();
		if (cinfo == null) {
			Object[] args = { "ConnectionInfo" };
			throw new DataSetException(DataBaseManager.class, "EngineDataSet0022", args);
		}
		// A null database, meaning an unconfigured protocol, is reported the same way as the
		// missing source or connection.
		IDataBase db = getDataBaseInstance(cinfo);
		if (db == null) {
			Object[] args = { "IDataBase" };
			throw new DataSetException(DataBaseManager.class, "EngineDataSet0022", args);
		}
		IDataSet dataset = db.getDataSet(source);
		return dataset;

	}

	/**
	 * 通过数据源信息创建数据集对象
	 *
	 * @param source
	 *            描述数据集的数据源信息
	 * @return 返回一个可以操作数据的数据集对象
	 */
	public IDataSet createDataSet(DataSourceInfo source) {
		// Unlike getDataSet, a null source is not checked here before use.
		ConnectionInfo cinfo = source.getConnectionInfo();
		IDataBase db = getDataBaseInstance(cinfo);
		if (db == null) {
			Object[] args = { "IDataBase" };
			throw new DataSetException(DataBaseManager.class, "EngineDataSet0022", args);
		}
		IDataSet dataset = db.createDataSet(source, null);
		return dataset;
	}

	/**
	 * 通过数据源信息获取数据集对象
	 *
	 * @param sourceString
	 *            描述数据集的数据源信息字符串
	 * @return 返回一个可以操作数据的数据集对象
	 * @throws DataSetException
	 *             当对象为空或类型匹配不上时，抛出数据集异常
	 */
	public IDataSet getDataSet(String sourceString) throws DataSetException {
		if (sourceString == null) {
			throw new DataSetException(DataBaseManager.class, "EngineDataSet0032");
		}
		DataSourceInfo dsInfo = DataSourceInfo.fromString(sourceString);

		return getDataSet(dsInfo);
	}

	public static void main(String[] args) {
		DataBaseManager dbm = new DataBaseManager();
		dbm.getDataSet("OracleSource:VectorPoint://(jndiName)/RES1_P");
	}

	public IDataSet createDataSet(String sourceString) throws DataSetException {
		// A null string returns null here, whereas getDataSet(String) throws.
		if (sourceString == null) {
			return null;
		}
		DataSourceInfo dsInfo = DataSourceInfo.fromString(sourceString);
		return createDataSet(dsInfo);
	}
}
