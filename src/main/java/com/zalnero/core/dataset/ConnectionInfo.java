package com.zalnero.core.dataset;

import com.zalnero.core.common.jdbc.DBConnectionManager;
import com.zalnero.core.exception.DataSetException;
import com.zalnero.core.map.IObjectInfomation;
import com.zalnero.core.map.ObjectTypeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: ConnectionInfo<br>
 * Description: 表示数据源连接信息的类。<br>
 *
 */
public class ConnectionInfo implements IObjectInfomation {

	private String username;

	private String password;

	private ConnectionProtocol protocol;

	private String address;

	private String name;

	private String title;

	private String version;

	private String description;

	/**
	 * Starts empty and setProperties ignores null, so this map is never null.
	 */
	private Map<String, String> properties = new HashMap<String, String>();

	private String poolName;

	private String predefinedPoolName;

	/**
	 * Filled on first lookup from the matching database; stays null while no database instance is
	 * found, so the lookup is retried on each call.
	 */
	private String urlPrefix;

	/**
	 * 设置地址
	 *
	 * @param address
	 *            要设置的地址
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @param connInfoURL 连接信息的URL格式字符串。
	 * <p>格式: 数据源前缀://(连接地址;用户名;密码)</p>
	 * <p>括号内以分号“;”分隔，依次为连接地址、用户名和密码；少于三项时仅取连接地址。</p>
	 */
	public ConnectionInfo(String connInfoURL) {
		try {
			int spIndex = connInfoURL.indexOf("//");
			String pString = connInfoURL.substring(0, spIndex);
			String[] pArray = pString.split(":");
			// The key is first mapped through DataSourceInfo.protocolMap, then resolved to a
			// ConnectionProtocol by its value string.
			String protocolString = DataSourceInfo.protocolMap.get(pArray[0]);
			ObjectTypeParser<ConnectionProtocol> parser = new ObjectTypeParser<ConnectionProtocol>(ConnectionProtocol.class);
			ConnectionProtocol protocol = parser.getObjectTypeByValue(protocolString);

			String context = connInfoURL.substring(spIndex + 1);
			int beginIndex = context.indexOf("(");
			int endIndex = context.indexOf(")");
			String connStr = context.substring(beginIndex + 1, endIndex);
			String[] connStrArray = connStr.split(";");
			String address = null;
			String username = null;
			String password = null;
			int len = connStrArray.length;
			// With one or two items only the address is kept; items after the third are ignored.
			if(len >= 3){
				username = connStrArray[1];
				password = connStrArray[2];
			}
			address = connStrArray[0];
			this.setProtocol(protocol);
			this.setAddress(address);
			this.setConnectionIdentity(username, password);
		} catch (Exception e) {
			Object[] args = { connInfoURL };
			throw new DataSetException(ConnectionInfo.class, "EngineDataSet0013", args, e);
		}
	}

	public ConnectionInfo() {
		super();
	}
	
	/**
	 * 设置数据源连接协议。
	 * 
	 * @param protocol
	 */
	public void setProtocol(ConnectionProtocol protocol) {
		this.protocol = protocol;
	}

	/**
	 * 设置连接身份信息。<br>
	 * 
	 * @param username
	 *            指定的用户名。
	 * @param password
	 *            指定的口令。
	 */
	public void setConnectionIdentity(String username, String password) {
		this.username = username;
		this.password = password;
	}

	/**
	 * 获取数据源连接地址。
	 * 
	 * @return 返回数据源连接地址。
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * 获取连接协议。
	 * 
	 * @return 返回连接协议。
	 */
	public ConnectionProtocol getProtocol() {
		return protocol;
	}

	/**
	 * 获取连接用户名。
	 * 
	 * @return 返回连接用户名。
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * 获取连接口令。<br>
	 * 
	 * @return 连接口令。
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Expects a non-null protocol on this object, since it is dereferenced directly; the other
	 * fields are compared null-safely.
	 */
	public boolean equals(ConnectionInfo connectionInfo) {
		if (!protocol.equals(connectionInfo.getProtocol())) {
			return false;
		}
		if (address == null) {
			if (connectionInfo.getAddress() != null) {
				return false;
			}
		} else {
			if (!address.equals(connectionInfo.getAddress())) {
				return false;
			}
		}
		if (username == null) {
			if (connectionInfo.getUsername() != null) {
				return false;
			}
		} else {
			if (!username.equals(connectionInfo.getUsername())) {
				return false;
			}
		}
		if (poolName == null) {
			if (connectionInfo.getPoolName() != null) {
				return false;
			}
		} else {
			if (!poolName.equals(connectionInfo.getPoolName())) {
				return false;
			}
		}
		// Only the PreConnectionNum, MaxConnectionNum and TimeOut entries are compared, ignoring case. If the other map is null
		// while this one has entries, the objects count as equal.
		if (this.properties != null && this.properties.size() != 0) {
			Map<String, String> properties = connectionInfo.getProperties();
			if (properties != null) {
				// A key present in only one map makes them unequal; present values are compared
				// ignoring case, so "TRUE" equals "true". Keys other than these three are never
				// looked at.
				String preConnectionNum_Loca = this.properties.get("PreConnectionNum");
				String preConnectionNum = properties.get("PreConnectionNum");
				if (preConnectionNum_Loca != null && preConnectionNum == null) {
					return false;
				} else if (preConnectionNum_Loca == null && preConnectionNum != null) {
					return false;
				} else if (preConnectionNum_Loca != null && preConnectionNum != null) {
					if (!preConnectionNum_Loca.equalsIgnoreCase(preConnectionNum)) {
						return false;
					}
				}
				String maxConnectionNum_Loca = this.properties.get("MaxConnectionNum");
				String maxConnectionNum = properties.get("MaxConnectionNum");
				if (maxConnectionNum_Loca != null && maxConnectionNum == null) {
					return false;
				} else if (maxConnectionNum_Loca == null && maxConnectionNum != null) {
					return false;
				} else if (maxConnectionNum_Loca != null && maxConnectionNum != null) {
					if (!maxConnectionNum_Loca.equalsIgnoreCase(maxConnectionNum)) {
						return false;
					}
				}
				String timeOut_Loca = this.properties.get("TimeOut");
				String timeOut = properties.get("TimeOut");
				if (timeOut_Loca != null && timeOut == null) {
					return false;
				} else if (timeOut_Loca == null && timeOut != null) {
					return false;
				} else if (timeOut_Loca != null && timeOut != null) {
					if (!timeOut_Loca.equalsIgnoreCase(timeOut)) {
						return false;
					}
				}
			}
		} else {
			// With no entries here, the other object must also have none, a null map counting as
			// empty: this {} against other {TimeOut=30} is unequal.
			Map<String, String> properties = connectionInfo.getProperties();
			if (properties != null && properties.size() != 0) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String getDescription() {
		return this.description;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public String getTitle() {
		return this.title;
	}

	@Override
	public String getVersion() {
		return this.version;
	}

	/**
	 * 设置数据源连接的名称。
	 * 
	 * @param name
	 *            数据源名称。
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 设置数据源连接的版本号。
	 * 
	 * @param version
	 *            版本号。
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * 设置数据源连接的标题。
	 * 
	 * @param title
	 *            数据源标题。
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 设置数据源连接的描述信息。
	 * 
	 * @param description
	 *            数据源描述。
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 获取附加的连接属性。
	 * 
	 * @return 返回该连接的所有附加连接属性。
	 */
	public Map<String, String> getProperties() {
		return properties;
	}

	/**
	 * 设置附加的连接属性。
	 * 
	 * @param properties
	 *            该连接的所有附加连接属性。
	 */
	public void setProperties(Map<String, String> properties) {
		// A null argument is ignored and the previous map is kept.
		if (properties != null) {
			this.properties = properties;
		}
	}

	/**
	 * 设置连接方式的用户名。
	 * 
	 * @param username
	 *            连接方式的用户名。
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * 设置连接方式的密码。
	 * 
	 * @param password
	 *            连接方式的密码。
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * 设置连接池的名称。
	 * 
	 * @param poolName
	 *            连接池的名称。
	 */
	public void setPoolName(String poolName) {
		this.poolName = poolName;
	}

	/**
	 * 获取连接池的名称。
	 * 
	 * @return 连接池的名称。
	 */
	public String getPoolName() {
		return poolName;
	}

	/**
	 * 在当前的数据库中获取匹配当前connectionInfo的连接池Name
	 * 
	 * @return 连接池的名称。
	 */
	public List<String> getMatchedPoolName() {
		// Returns null when the connection manager cannot be obtained or no URL prefix is known.
		DBConnectionManager dbcManager = null;
		try {
			dbcManager = DBConnectionManager.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (dbcManager == null) {
			return null;
		}
		/**
		 * 形如sde:user的关键字形式
		 */
		String signature = address;
		if (signature == null) {
			signature = "";
		}
		if (username == null) {
			signature += ":";
		} else {
			signature += ":" + username;
		}
		List<String> nameList = null;
		if (urlPrefix == null) {
			IDataBase db = null;
			// Lookup errors are swallowed here, leaving urlPrefix null. If no cached instance
			// equals this object, getDataBaseInstance also caches one under it.
			try {
				DataBaseManager dbManager = DataBaseManager.getInstance();
				db = dbManager.getDataBaseInstance(this);
			} catch (Exception e) {
			}
			if (db != null) {
				urlPrefix = db.getURLPrefix();
			}
		}
		if(urlPrefix != null){
			// Pools are matched on the prefixed address, such as urlPrefix followed by address,
			// together with the username.
			nameList = dbcManager.getMatchedPoolNames(urlPrefix + address, username);
		}
		
		return nameList;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			if (obj instanceof ConnectionInfo) {
				ConnectionInfo conninfo = (ConnectionInfo) obj;
				// Delegates to the field comparison above, so equality follows that method's
				// rules.
				return this.equals(conninfo);
			}
		}
		return false;
	}

	public String getPredefinedPoolName() {
		return predefinedPoolName;
	}

	public void setPredefinedPoolName(String predefinedPoolName) {
		this.predefinedPoolName = predefinedPoolName;
	}

	public String getUrlPrefix() {
		// Same lazy lookup as in getMatchedPoolName; a failure leaves the field null and is
		// retried on the next call.
		if (urlPrefix == null) {
			IDataBase db = null;
			try {
				DataBaseManager dbManager = DataBaseManager.getInstance();
				db = dbManager.getDataBaseInstance(this);
			} catch (Exception e) {
			}
			if (db != null) {
				urlPrefix = db.getURLPrefix();
			}
		}
		return urlPrefix;
	}

	public void setUrlPrefix(String urlPrefix) {
		this.urlPrefix = urlPrefix;
	}
}
