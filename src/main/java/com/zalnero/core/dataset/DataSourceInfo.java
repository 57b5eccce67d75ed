package com.zalnero.core.dataset;

import com.zalnero.core.exception.DataSetException;
import com.zalnero.core.map.IObjectInfomation;
import com.zalnero.core.map.ObjectTypeParser;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>DataSourceInfo（数据源信息）类的中文描述</b> 
 * <ul>
 * <li>数据源信息类。用于唯一确定数据位置，以及数据位置的相关描述</li>
 * </ul>
 * <br>
 * 
 */

public class DataSourceInfo implements IObjectInfomation {

	/**
	 * @uml.property name="name"
	 */
	private String name;
	/**
	 * @uml.property name="title"
	 */
	private String title;
	/**
	 * @uml.property name="description"
	 */
	private String description; // 数据源描述
	/**
	 * @uml.property name="version"
	 */
	private String version;
	/**
	 * @uml.property name="sourceType"
	 */
	private DataSourceType sourceType; // 数据源类型

	/**
	 * @uml.property name="dataType"
	 */
	private DataType dataType; // 数据类型
	/**
	 * @uml.property name="connectionInfo"
	 */
	private ConnectionInfo connectionInfo; // 连接信息
	/**
	 * @uml.property name="dataName"
	 */
	private String dataName;

	/**
	 * @uml.property name="properties"
	 */
	private Map<String, String> properties = new HashMap<String, String>();

	/**
	 * Maps a source type name, which is the text before the first colon of a connection string, to
	 * the ConnectionProtocol value that fromString looks up. A type name with no entry here gives
	 * a null protocol string.
	 */
	public static final Map<String, String> protocolMap = new HashMap<String, String>();

	static {
		protocolMap.put("OracleSource", "Oracle");
		protocolMap.put("OracleSpatialSource", "Oracle");
		protocolMap.put("GeoGlobeFileSource", "SQLite");
		protocolMap.put("AccessSource", "Access");
		protocolMap.put("MySQLSource", "MySQL");
		protocolMap.put("SDESource", "File");
		protocolMap.put("SHPFileSource", "File");
		protocolMap.put("TIFFFileSource", "File");
		protocolMap.put("DOMFileSource", "File");
		protocolMap.put("OGCWMSSource", "Http");
		protocolMap.put("OGCWFSSource", "Http");
		protocolMap.put("OGCWCSSource", "Http");
		protocolMap.put("OGCWMTSSource", "Http");
		protocolMap.put("TileServiceSource", "Http");
		protocolMap.put("IMGFileSource", "File");
		protocolMap.put("NetworkSource", "");
		protocolMap.put("MemorySource", "Memory");
		protocolMap.put("MongoSource", "MongoDB");
	}

	/**
	 * Returns the value of the '
	 * <em><b>Properties</b></em>' attribute list.
	 * 
	 * @return
	 * @uml.property name="properties"
	 */

	public Map<String, String> getProperties() {
		// Returns the map held by this object, not a copy, so changes made by the caller show up
		// here.
		return properties;
	}

	/**
	 * Sets the value of the '
	 * {@link com.zalnero.core.dataset.DataSourceInfo#getProperties
	 * <em>Properties</em>}' attribute list.
	 * 
	 * @param properties
	 *            the new value of the '
	 *            <em>Properties</em>' attribute list.
	 * @uml.property name="properties"
	 */

	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}

	/**
	 * {@link #getName <em>name</em>}' 属性的 setter 方法。
	 * 
	 * @param name
	 *            name
	 * @see #getName name
	 * @uml.property name="name"
	 */

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * {@link #getTitle <em>title</em>}' 属性的 setter 方法。
	 * 
	 * @param title
	 *            title
	 * @see #getTitle title
	 * @uml.property name="title"
	 */

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * {@link #getDescription <em>description</em>}' 属性的 setter 方法。
	 * 
	 * @param description
	 *            description
	 * @see #getDescription description
	 * @uml.property name="description"
	 */

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * {@link #getVersion <em>version</em>}' 属性的 setter 方法。
	 * 
	 * @param version
	 *            version
	 * @see #getVersion version
	 * @uml.property name="version"
	 */

	public void setVersion(String version) {
		this.version = version;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalnero.core.map.IObjectInfomation#getDescription()
	 */

	@Override
	public String getDescription() {
		return description;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalnero.core.map.IObjectInfomation#getName()
	 */

	@Override
	public String getName() {
		return name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalnero.core.map.IObjectInfomation#getTitle()
	 */

	@Override
	public String getTitle() {
		return title;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalnero.core.map.IObjectInfomation#getVersion()
	 */

	@Override
	public String getVersion() {
		return version;
	}

	/**
	 * Returns the value of the '<em><b>Source Type</b></em>' attribute.
	 * 
	 * @return
	 * @uml.property name="sourceType"
	 */

	public DataSourceType getSourceType() {
		return sourceType;
	}

	/**
	 * Sets the value of the '{@link com.zalnero.core.dataset.DataSourceInfo#getSourceType
	 * <em>Source Type</em>}' attribute.
	 * 
	 * @param sourceType
	 *            the new value of the '
	 *            <em>Source Type</em>' attribute.
	 * @uml.property name="sourceType"
	 */

	public void setSourceType(DataSourceType sourceType) {
		this.sourceType = sourceType;
	}

	/**
	 * Returns the value of the '<em><b>Data Type</b></em>' attribute.
	 * 
	 * @return
	 * @uml.property name="dataType"
	 */

	public DataType getDataType() {
		return dataType;
	}

	/**
	 * Sets the value of the '{@link com.zalnero.core.dataset.DataSourceInfo#getDataType <em>Data Type</em>}
	 * ' attribute.
	 * 
	 * @param dataType
	 *            the new value of the '
	 *            <em>Data Type</em>' attribute.
	 * @uml.property name="dataType"
	 */

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	/**
	 * Returns the value of the '
	 * <em><b>Connection Info</b></em>' reference.
	 * 
	 * @return
	 * @uml.property name="connectionInfo"
	 */

	public ConnectionInfo getConnectionInfo() {
		return connectionInfo;
	}

	/**
	 * Sets the value of the '
	 * {@link com.zalnero.core.dataset.DataSourceInfo#getConnectionInfo
	 * <em>Connection Info</em>}' reference.
	 * 
	 * @param connectionInfo
	 *            the new value of the '
	 *            <em>Connection Info</em>' reference.
	 * @uml.property name="connectionInfo"
	 */

	public void setConnectionInfo(ConnectionInfo connectionInfo) {
		this.connectionInfo = connectionInfo;
	}

	/**
	 * Returns the value of the '<em><b>Data Name</b></em>' attribute.
	 * 
	 * @return
	 * @uml.property name="dataName"
	 */

	public String getDataName() {
		return dataName;
	}

	/**
	 * Sets the value of the '{@link com.zalnero.core.dataset.DataSourceInfo#getDataName <em>Data Name</em>}
	 * ' attribute.
	 * 
	 * @param dataName
	 *            the new value of the '
	 *            <em>Data Name</em>' attribute.
	 * @uml.property name="dataName"
	 */

	public void setDataName(String dataName) {
		this.dataName = dataName;
	}

	/**
	 * 参考字符串连接格式如下： 
	 * Oracle:vector//(filepath;username;password)/RES
	 * 
	 * @param string
	 * @return
	 * @throws DataSetException
	 */

	public static DataSourceInfo fromString(String string) throws DataSetException {
		if (string == null) {
			return null;
		}
		try {
			// Without "//" the index is -1 and substring throws, which the catch below turns into
			// DataSetException.
			int spIndex = string.indexOf("//");// end of the type prefix
			String pString = string.substring(0, spIndex);
			String[] pArray = pString.split(":");
			// An unknown source type name is registered as a new DataSourceType here rather than
			// rejected, even if parsing fails later. An unknown data type name gives null.
			DataSourceType sourceType = DataSourceType.getDataTypeInstance(pArray[0]);
			DataType dataType = DataType.getDataTypeInstance(pArray[1]);

			String protocolString = protocolMap.get(pArray[0]);
			ConnectionProtocol protocol = new ObjectTypeParser<ConnectionProtocol>(ConnectionProtocol.class)
					.getObjectTypeByValue(protocolString);

			// Starts one character after the first slash, so context begins with "/(" and the
			// parenthesis offsets below are relative to context.
			String context = string.substring(spIndex + 1);// connection info
			// and dataname
			int beginIndex = context.indexOf("(");
			int endIndex = context.indexOf(")");
			String connStr = context.substring(beginIndex + 1, endIndex);
			String[] connStrArray = connStr.split(";");
			String address = null; // file path or connection string
			String username = null;
			String password = null;
			int len = connStrArray.length;
			// User name and password are taken only when there are at least three parts. With one
			// or two parts both stay null, and a second part is dropped.
			if (len >= 3) {
				username = connStrArray[1];
				password = connStrArray[2];
			}
			address = connStrArray[0];

			switch (sourceType.getIndex()) {
			case DataSourceType.MYSQL_SOURCE_INDEX:
				// host:port:db becomes host:port/db
				String[] temp = address.split(":");
				// Only an address of exactly three colon-separated parts is rewritten; one already
				// ending in a slash is kept as given.
				if (temp.length != 3 || address.endsWith("/")) {
					break;
				}
				// "host:3306:db" becomes "host/3306/db" here, then "host:3306/db" after the next
				// line.
				address = address.replaceAll(":", "/");
				address = address.replaceFirst("/", ":");
				break;
			default:
				break;
			}

			// Skips the closing parenthesis and one separator character; everything after that,
			// including further slashes, becomes the data name.
			String datasetName = context.substring(endIndex + 2);// datasetName

			ConnectionInfo connInfo = new ConnectionInfo();
			connInfo.setProtocol(protocol);
			connInfo.setAddress(address);
			connInfo.setConnectionIdentity(username, password);
			// Adding the user keeps pools separate for the same address opened under different
			// accounts.
			String poolName = null;
			if (username == null)
				poolName = address;
			else
				poolName = address + "_" + username;
			connInfo.setPoolName(poolName);

			DataSourceInfo dsInfo = new DataSourceInfo();
			dsInfo.setConnectionInfo(connInfo);
			dsInfo.setSourceType(sourceType);
			dsInfo.setDataType(dataType);
			dsInfo.setDataName(datasetName);

			return dsInfo;
		} catch (Exception e) {
			// Any exception, including runtime ones from bad offsets or indexes, is wrapped with
			// the input string as the message argument.
			Object[] args = { string };
			throw new DataSetException(DataSourceInfo.class, "EngineDataSet0013", args, e);
		}
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) {
		String url = "OracleSource:VectorPoint://(192.168.42.71:1521:ORCL;data;<password>)/RES1_P";
		fromString(url);

	}

}
