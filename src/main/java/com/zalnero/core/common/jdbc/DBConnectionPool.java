/*
 * Each instance is a commons-pool object pool that its constructor configures with size and wait
 * limits, wraps with a DBCP poolable-connection factory, and registers with the DBCP PoolingDriver
 * under its own name. getConnection then asks DriverManager for "jdbc:apache:commons:dbcp:" plus
 * that name, so PoolingDriver borrows from this pool. The static block reads optional idle-test
 * and eviction settings once, and they apply to every pool built afterwards. shutdownDriver zeroes
 * the limits, unregisters the pool from PoolingDriver and closes it.
 */
package com.zalnero.core.common.jdbc;

import com.zalnero.core.util.NativeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDriver;
import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * 数据库连接池类
 */
public class DBConnectionPool extends GenericObjectPool {
	private String userName, password, url, metaOwner;
	private String poolName;
	private String connectUrl;
	/**
	 * Shared by all pools; it can be changed only by TestWhileIdle in
	 * config/poolConfig.properties.
	 */
	private static boolean testWhileIdle = true;
	// in millisecond 25200000 = 7 hours
	private static long evictionIntervalMillis = 200000 * 126l;

	static {
		// Looks up the file in this order: context class loader, relative to NativeUtil's package,
		// NativeUtil's class loader, then as a file under the class-path root. If anything fails,
		// including a null root URL, the exception is swallowed and the defaults stay.
		try{
			String propPath = "config/poolConfig.properties";
			InputStream stream = null;
			ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
			if (classLoader != null) {
				stream = classLoader.getResourceAsStream(propPath);
			}
			if (stream == null) {
				stream = NativeUtil.class.getResourceAsStream(propPath);
			}
			if (stream == null) {
				stream = NativeUtil.class.getClassLoader().getResourceAsStream(propPath);
			}
			try{	
				if (stream == null) {
					URL urlI = NativeUtil.class.getClassLoader().getResource("/");
					stream = new FileInputStream(new File(urlI.getPath().concat(propPath)));
				}
				Properties configProperties = new java.util.Properties();
				configProperties.load(stream);
				Object testWhileIdle_Obj = configProperties.get("TestWhileIdle");
				Object timeBetweenEvictionRunsMillis_Obj = configProperties.get("TimeBetweenEvictionRunsMillis");
				// Any non-empty value other than "true" (any case) turns idle testing off.
				if (testWhileIdle_Obj != null && !"".equalsIgnoreCase((String)testWhileIdle_Obj)) {
					String testWhileIdle_Str = (String)testWhileIdle_Obj;
					testWhileIdle = testWhileIdle_Str.equalsIgnoreCase("true")?true:false;
				}
				if (timeBetweenEvictionRunsMillis_Obj != null && !"".equalsIgnoreCase((String)timeBetweenEvictionRunsMillis_Obj)) {
					long timeBetweenEvictionRunsMillis_Str = Long.parseLong((String)timeBetweenEvictionRunsMillis_Obj);
					// Zero, negative or unparsable values keep the 7-hour default, so the interval
					// stays positive.
					if (timeBetweenEvictionRunsMillis_Str > 0l) {
						evictionIntervalMillis = timeBetweenEvictionRunsMillis_Str;
					}
				}
			}catch (IOException e) {
			}finally {
				if (stream != null) {
					stream.close();
				}
			}
		}catch (Exception e){
		}
				
	}

	public DBConnectionPool() {
		super();
	}
	
	public String getMetaOwner() {
		return metaOwner;
	}
	
	public void setMetaOwner(String metaOwner) {
		this.metaOwner = metaOwner;
	}

	public void setName(String name, boolean isPooled) {
		poolName = name;
		if (isPooled) {
			// For name "main" this gives "jdbc:apache:commons:dbcp:main"; the unpooled branch
			// needs url to be set first, which the constructor does.
			connectUrl = new StringBuilder("jdbc:apache:commons:dbcp:").append(getName()).toString();
		} else {
			connectUrl = url;
		}
	}

	public String getName() {
		return poolName;
	}
	
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getUserName() {
		return userName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public DBConnectionPool(String name, String metaOwner, String url, String user, String password, int maxConn, int idleConn, long timeOut) {
		this(name, metaOwner, url, user, password, maxConn, idleConn, timeOut, true);
	}
	
	public DBConnectionPool(String name, String metaOwner, String url, String user, String password, int maxConn, int idleConn, long timeOut, boolean isPooled) {
		this();
		setMetaOwner(metaOwner);
		setUrl(url);
		// Must follow setUrl, because setName copies url when isPooled is false.
		setName(name, isPooled);
		setUserName(user);
		setPassword(password);
		// set the number of idle connections
		setMaxIdle(idleConn);
		// how long to wait for a free connection, in milliseconds
		setMaxWait(timeOut);
		// set the max amount of connections
		setMaxActive(maxConn);
		if(evictionIntervalMillis > 0) {
			super.setTestWhileIdle(testWhileIdle);
			super.setTimeBetweenEvictionRunsMillis(evictionIntervalMillis);
		}
		// setupDriver runs even when isPooled is false; if it fails, the object is still built but
		// is not registered with PoolingDriver.
		try {
			setupDriver(getUrl(), getUserName(), getPassword(), getName());
		} catch (Exception ex) {
			System.out.println("初始化连接池失败!");
		}
	}
	
	/**
	 * 得到一条数据库连接。
	 */
	public synchronized Connection getConnection() throws SQLException {
		Connection con = null;
		// Null url gives null; "jdbc:mongo" URLs always use the raw url, so they bypass the
		// pooling driver.
		if (url == null) {
			return con;
		}
		if (url.startsWith("jdbc:mongo")) {
			con = DriverManager.getConnection(url, userName, password);
		} else {
			con = DriverManager.getConnection(connectUrl, userName, password);
		}
		return con;
	}

	/**
	 * 创建连接工厂并将本连接池注册到PoolingDriver。
	 */
	public void setupDriver(String connectURI, String user, String pwd, String name) throws Exception {
		// Create a ConnectionFactory to be used by the pool
		ConnectionFactory connectionFactory = new DriverManagerConnectionFactory(connectURI, user, pwd);
		// Now we'll create the PoolableConnectionFactory, which wraps
		// the "real" Connections created by the ConnectionFactory with
		// the classes that implement the pooling functionality.
		new PoolableConnectionFactory(connectionFactory, this, null, (String) null, false, true);
		// Register this driver with the DriverManager
		Class.forName("org.apache.commons.dbcp.PoolingDriver");
		// The Class.forName above loads PoolingDriver, which registers with DriverManager so that
		// this lookup by prefix finds it. The PoolableConnectionFactory built above attaches
		// itself to this pool as its object factory, with read-only false and auto-commit true.
		PoolingDriver driver = (PoolingDriver) DriverManager.getDriver("jdbc:apache:commons:dbcp:");
		driver.registerPool(name, this);
	}

	public void shutdownDriver() throws Exception {
		// Zero limits are set before the pool is closed in PoolingDriver and here.
		this.setMaxWait(0);
		this.setMaxIdle(0);
		this.setMaxActive(0);
		PoolingDriver driver = (PoolingDriver) DriverManager.getDriver("jdbc:apache:commons:dbcp:");
		driver.closePool(this.getName());
		close();
	}
	public String getSignature() {
       	// Joins url and user with ":", treating a null url as empty; url "jdbc:x" with a null user
       	// gives "jdbc:x:".
       	String signature = url;
        if (signature == null) {
        	signature = "";
        }
        if (userName == null) {
        	signature += ":";
        }else{
        	signature += ":" + userName;
        }
		return signature;
	}
}
