/*
 * Keeps one process-wide registry of named connection pools, built when the class loads from an
 * optional connectionPoolConfig.xml on the classpath and changed later through the create, modify
 * and remove methods. Two tables work together: pools maps a name to either a DBConnectionPool or
 * a JNDI URL string, and poolUsers maps the same name to its login user. Every method that needs a
 * live pool accepts only DBConnectionPool values, so a JNDI entry counts as no pool at all.
 * Replacing a pool always shuts down the old one under that name before the new one is stored.
 */
package com.zalnero.core.common.jdbc;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 数据库连接管理器
 */
public class DBConnectionManager {

	private static DBConnectionManager instance; // 唯一实例
	/**
	 * Becomes true only when both the JNDI naming and DataSource classes can be loaded.
	 */
	private static boolean jndiAvailable = false;
	private static Exception initError; // 加载配置失败的原因
	/**
	 * Its values are DBConnectionPool objects or, for JNDI entries, plain URL strings, so each
	 * read below checks the type.
	 */
	private PoolObject pools = new PoolObject(); // 连接池哈希表
	/**
	 * Only names whose pool was created with a non-null user get an entry here, and getPoolNames
	 * lists exactly these keys.
	 */
	private Properties poolUsers = new Properties(); // 连接池名称和用户名的对应关系
	
	static {
		// 加载配置
		try {
			// If loadConfig throws, the exception is kept and instance stays null, so both
			// getInstance methods then rethrow it.
			instance = new DBConnectionManager();
		} catch(Exception e) {
			initError = e;
		}
		// This probe is independent of the configuration load above, so it runs even when that
		// load failed.
		try {
			Class.forName("javax.naming.InitialContext");
			Class.forName("javax.sql.DataSource");
			jndiAvailable = true;
		} catch (ClassNotFoundException ex) {
			jndiAvailable = false;
		}
	}

	/**
	 * 构造函数，由private修饰
	 */
	private DBConnectionManager() throws Exception {
		//加载配置文件到内存中
		loadConfig();
	}

	/**
	 * 根据连接池名获取这个连接池的元数据表的用户
	 * 
	 * @param poolName
	 * 
	 * @return String
	 */
	public String getMetaOwner(String poolName) {
		DBConnectionPool pool = null;
		// Table values can also be JNDI URL strings. Those, and unknown names, fall back to the
		// owner "ZALNERO".
		Object obj = pools.get(poolName);
		if (obj != null && obj instanceof DBConnectionPool) {
			pool = (DBConnectionPool) obj;
		}
		if (pool == null) {
			return "ZALNERO";
		}
		return pool.getMetaOwner();
	}
	/**
	 * 获取唯一实例。
	 */
	public static synchronized DBConnectionManager getInstance() throws Exception {
		if (instance == null && initError != null) {
			throw initError;
		}
		return instance;
	}

    /**
     * 外部添加连接池
     */
    public static synchronized DBConnectionManager getInstance(String[] poolInfo) throws Exception {
        if (instance == null && initError != null) {
            throw initError;
        }
        if (poolInfo != null) {
            // The array needs at least eight entries in this order; note that preconn comes before
            // maxconn, which is the reverse of the pool constructor's order.
            String name = poolInfo[0];
            String driver = poolInfo[1];
            String url = poolInfo[2];
            String user = poolInfo[3];
            String pwd = poolInfo[4];
            String preconnS = poolInfo[5];
            String maxconnS = poolInfo[6];
            String timeOutS = poolInfo[7];
            //注册java数据库驱动程序
            instance.registerDriver(driver);
            try {
                System.out.println("开始创建连接池");
                // A non-numeric value throws here, before poolUsers or pools change, and the
                // exception is logged and rethrown to the caller.
                long timeOut = Long.parseLong(timeOutS);
                int preconn = Integer.parseInt(preconnS);
                int maxconn = Integer.parseInt(maxconnS);
                if (user != null) {
                    instance.poolUsers.put(name, user);
                }
                instance.shutdownPool(name);
                DBConnectionPool pool = new DBConnectionPool(name, null, url, user, pwd, maxconn, preconn, timeOut);
                // An existing pool under the same name was shut down above and is replaced in
                // the table.
                instance.pools.put(name, pool);
                System.out.println("成功创建连接池" + name);
            } catch (Exception e) {
                System.out.println("创建连接池失败");
                System.out.println(e);
                throw e;
            }
        }
        return instance;
	}

    /**
     * 注册java数据库驱动程序。
     */
	private void registerDriver(String driverClassName) {
		try {
			Class.forName(driverClassName);
			System.out.println("成功注册JDBC驱动程序" + driverClassName);
		} catch (Exception e) {
			System.out.println("无法注册JDBC驱动程序 ");
		}
	}
	
	/**
	 * 根据连接池获取连接池的用户
	 */
	public String getUser(String poolName) {
		// Returns null for a name that has no user entry, including pools created with a null
		// user.
		return poolUsers.getProperty(poolName);
	}

	/**
	 * 根据连接池名获取这个连接池
	 */
	public DBConnectionPool getDBConnectionPool(String poolName) {
		DBConnectionPool pool = null;
		Object obj = pools.get(poolName);
		if (obj != null && obj instanceof DBConnectionPool) {
			pool = (DBConnectionPool) obj;
		}
		return pool;
	}
	
	/**
	 * 根据连接池名判断是否存在连接池
	 */
	public boolean hasConnectionPool(String poolName) {
		// JNDI entries and unknown names both give false.
		DBConnectionPool pool = getDBConnectionPool(poolName);
		if (pool != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 返回所有连接池名称的列表
	 */
	public ArrayList<String> getPoolNames() {
		// Names come from poolUsers, not from pools, so a pool that was created without a user is
		// left out; the order follows Hashtable enumeration.
		Enumeration allPoolNames = poolUsers.keys();
		ArrayList<String> list = new ArrayList<String>();
		String poolName = "";
		while (allPoolNames.hasMoreElements()) {
			poolName = (String) allPoolNames.nextElement();
			list.add(poolName);
		}
		return list;
	}

	public synchronized Connection getConnection(String poolName) {
		Connection con = null;
		// Returns null for an empty name, an unknown name, a JNDI entry, or when the pool throws
		// SQLException, because that exception is discarded.
		if (poolName == null || poolName.length() == 0) {
			return con;
		}
		DBConnectionPool pool = null;
		Object obj = pools.get(poolName);
		if (obj != null && obj instanceof DBConnectionPool) {
			pool = (DBConnectionPool) obj;
		}
		if (pool != null) {
			try {
				con = pool.getConnection();
			} catch (SQLException e) {
			}
		}
		return con;
	}
	
	/**
	 * Reads the user from the pool object itself, not from poolUsers, so a JNDI entry gives null.
	 */
	public String getUserName(String poolName) {
		DBConnectionPool pool = null;
		Object obj = pools.get(poolName);
		if (obj != null && obj instanceof DBConnectionPool) {
			pool = (DBConnectionPool) obj;
		}
		if (pool == null) {
			return null;
		}
		return pool.getUserName();
	}

	/**
	 * 根据用户获取连接
	 */
	public Connection getConnectionFromUser(String user) {
		Connection con = null;
		// Returns null when no pool's registered user matches.
		DBConnectionPool pool = findPoolByUser(user);
		if (pool != null) {
			try {
				con = pool.getConnection();
			} catch (SQLException ex) {
				System.out.println("取得连接对象时出错!");
				return null;
			}
		}
		return con;
	}
	
	/**
	 * 关闭已经打开的连接池
	 */
	public synchronized void release() {
		// Every DBConnectionPool is shut down, but the table entries stay, and a failure on one
		// pool does not stop the others.
		DBConnectionPool pool = null;
		Enumeration allPools = pools.elements();
		while (allPools.hasMoreElements()) {
			Object obj = allPools.nextElement();
			if (!(obj instanceof DBConnectionPool)) {
				continue;
			}
			pool = (DBConnectionPool) obj;
			try {
				pool.shutdownDriver();
			} catch (Exception e) {
			}
		}
	}
	
	
	/**
	 * Uses fixed limits: at most 50 active, 5 idle, and a 3000 ms wait.
	 */
	public void createPool(String poolName, String metaOwner, String url, String user, String password) {
		if (user != null) {
			poolUsers.put(poolName, user);
		}
		if (poolName != null) {
			shutdownPool(poolName);
			DBConnectionPool pool = new DBConnectionPool(poolName, metaOwner, url, user, password, 50, 5, 3000L);
			pools.put(poolName, pool);
		}
	}
	
	/**
	 * Stores the URL string in place of a pool, so getConnection, getUserName and getMetaOwner
	 * treat the name as having no pool.
	 */
	public void createJNDIPool(String poolName, String url, String user) {
		if (poolName == null) {
			return;
		}
		if (user != null) {
            poolUsers.put(poolName, user);
        }
		if (poolName != null) {
			pools.putJNDIPool(poolName, url);
		}
	}
	

	/**
	 * 添加连接池
	 */
	public void createPool(String poolName, String metaOwner, String url, String user, String password, int maxConn, int preConn, long timeOut) {
		createPool(poolName, metaOwner, url, user, password, maxConn, preConn, timeOut, true);
	}
	/**
	 * With ispooled false the pool's connect URL is the raw url, so getConnection goes straight to
	 * the database driver instead of through the DBCP PoolingDriver.
	 */
	public void createPool(String poolName, String metaOwner, String url, String user, String password, int maxConn, int preConn, long timeOut, boolean ispooled) {
		if (user != null) {
			poolUsers.put(poolName, user);
		}
		if (poolName != null) {
			shutdownPool(poolName);
			DBConnectionPool pool = new DBConnectionPool(poolName, metaOwner, url, user, password, maxConn, preConn, timeOut, ispooled);
			pools.put(poolName, pool);
		}
	}
	/**
	 * 载入连接池的配置。
	 */
	private void loadPool(Element poolE) throws Exception {
		// Any missing numeric element or bad number throws, is logged, and is rethrown; through
		// loadConfig this aborts the constructor and is kept as initError, so Pool elements after
		// the failing one are not loaded.
		try {
			System.out.println("开始创建连接池");
			String poolName = poolE.attributeValue("name").trim();
			String metaOwner = poolE.elementText("MetaOwner");
			String url = poolE.elementText("URL");
			String user = poolE.elementText("User");
			String password = poolE.elementText("Password");
			String maxconnS = poolE.elementText("MaxConnectionNum");
			String preconnS = poolE.elementText("PreConnectionNum");
			String timeOutS = poolE.elementText("TimeOut");
			long timeOut = Long.parseLong(timeOutS);
			int preconn = Integer.parseInt(preconnS);
			int maxconn = Integer.parseInt(maxconnS);
			if (user != null) {
				poolUsers.put(poolName, user);
			}
			if (poolName != null) {
				shutdownPool(poolName);
				DBConnectionPool pool = new DBConnectionPool(poolName, metaOwner, url, user, password, maxconn, preconn, timeOut);
				pools.put(poolName, pool);
			}
		} catch (Exception e) {
			System.out.println("创建连接池失败");
			System.out.println(e);
			throw e;
		}
	}

	/**
	 * 从配置文件装入所有的连接池。
	 */
	private void loadConfig() throws Exception {
		URL serviceURL = null;
		InputStream is = null;
		// Non-validating reader backed by the Xerces SAX parser class.
		SAXReader builder = new SAXReader("org.apache.xerces.parsers.SAXParser", false);
		// Looks in config/ first, then lib/config/, read through the resource URL so it also works
		// inside a jar. If neither is found, no pools are loaded.
		serviceURL = this.getClass().getClassLoader().getResource("config/connectionPoolConfig.xml");
		if (serviceURL != null) {
			is = serviceURL.openStream();
		}
		if (is == null) {
			serviceURL = this.getClass().getClassLoader().getResource("lib/config/connectionPoolConfig.xml");
			if (serviceURL != null) {
				is = serviceURL.openStream();
			}
			if (is == null) {
				return;
			}
		}
		BufferedInputStream bin = new BufferedInputStream(is);
		Document doc;
		try {
			doc = builder.read(bin);
		} finally {
			bin.close();
		}
		Element root = doc.getRootElement();
		Element driversE = null;
		Element poolE = null;
		// Pool elements are handled in document order, and each Pool's drivers are registered
		// before its pool is set up so DriverManager can find them. Each Pool needs a Drivers
		// child and a name attribute.
		List poolList = root.elements("Pool");
		int size = poolList.size();
		for (int i = 0; i < size; i++) {
			poolE = (Element) poolList.get(i);
			driversE = poolE.element("Drivers");
			// 注册Driver
			registerDrivers(driversE);
			// 创建连接池
			loadPool(poolE);
		}

	}

	/**
	 * 注册多个Driver。
	 */
	private void registerDrivers(Element driversE) {
		// Each child element's trimmed text is one driver class name; a failing class is logged
		// and skipped.
		List driverList = driversE.elements();
		Iterator it = driverList.iterator();
		Element driverE = null;
		String driverClassName = null;
		while (it.hasNext()) {
			driverE = (Element) it.next();
			driverClassName = driverE.getTextTrim();
			try {
				Class.forName(driverClassName);
				System.out.println("成功注册JDBC驱动程序".concat(String.valueOf(String.valueOf(driverClassName))));
			} catch (Exception e) {
				System.out.println("无法注册JDBC驱动程序 ");
			}
		}
	}

	/**
	 * 查找含有连接用户的连接池。
	 */
	private DBConnectionPool findPoolByUser(String user) {
		// Matching against poolUsers is case-insensitive; if several pools match, the last one
		// enumerated wins, and Hashtable order is not fixed.
		Enumeration lists = pools.elements();
		DBConnectionPool pool1 = null, pool = null;
		String name = null;
		while (lists.hasMoreElements()) {
			Object obj = lists.nextElement();
			if (!(obj instanceof DBConnectionPool)) {
				continue;
			}
			pool1 = (DBConnectionPool) obj;
			name = pool1.getName();
			if (!user.equalsIgnoreCase(getUser(name))) {
				continue;
			} else {
				pool = pool1;
			}
		}
		return pool;
	}

	/**
	  * 删除连接池
	  */
    public void removePool(String poolName) {
        // The table entries are removed and the pool is shut down.
        poolUsers.remove(poolName);
        // The pool must be shut down while it is still in the table, because shutdownPool finds it
        // through pools.get; poolUsers is cleared first.
        shutdownPool(poolName);
        pools.remove(poolName);
    }

    /**
     * 关闭同名的已有连接池
     */
    private void shutdownPool(String poolName) {
        // JNDI string entries and unknown names are left alone; shutdown errors are printed, not
        // thrown.
        Object obj = pools.get(poolName);
        if (obj instanceof DBConnectionPool) {
            try {
                ((DBConnectionPool) obj).shutdownDriver();
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }
    
    /**
	 * 根据poolName信息添加连接池
	 */
	public void modifyPool(String poolName, String metaOwner, String url, String user, String password, String preconnS, String maxconnS, String timeOutS) throws Exception {
		// All three numbers are parsed before anything changes, so bad input leaves the existing
		// pool in place; preconn is passed before maxconn here.
		long timeOut = Long.parseLong(timeOutS);
		int preconn = Integer.parseInt(preconnS);
		int maxconn = Integer.parseInt(maxconnS);
		if (user != null) {
			poolUsers.put(poolName, user);
		}
		if (poolName != null) {
			shutdownPool(poolName);
			DBConnectionPool pool = new DBConnectionPool(poolName, metaOwner, url, user, password, maxconn, preconn, timeOut);
			pools.put(poolName, pool);
		}
	}
	/**
	 * Reads the first Pool under a ConnectionPool root. For Type "jndi" only the name is read and
	 * nothing is created, so a connection comes back only if a DBConnectionPool is already
	 * registered under that name. Any other exception, including an unloadable driver class, is
	 * printed and gives null.
	 */
	private Connection connectFromConfig(org.dom4j.Document document) {
		Connection con = null;
		try {
			Element connPool = document.getRootElement();
			if (!"ConnectionPool".equalsIgnoreCase(connPool.getName())) {
				return con;
			}
			Element poolDetailEle = connPool.element("Pool");
			String pooltype = poolDetailEle.elementText("Type");
			// jdbc connection info
			boolean usejndi = false;
			String metaowner=null; 
			String driver = null;
			String dburl = null;
			String pwd = null;
			// These defaults stand whenever the matching element's text fails to parse.
			int preconn = 5;
			int maxconn = 50;
			long timeOut = 300L;
			String user = null;
			String poolName = null;
			if ("jndi".equalsIgnoreCase(pooltype)) {
				Element nameEle = poolDetailEle.element("Name");
				poolName = (nameEle.getText()).trim();
				usejndi = true;
			} else {
				Element nameEle = poolDetailEle.element("Name");
				Element metaownerEle = poolDetailEle.element("MetaOwner");
				Element driverEle = poolDetailEle.element("Driver");
				Element urlEle = poolDetailEle.element("URL");
				Element userEle = poolDetailEle.element("User");
				Element pwdEle = poolDetailEle.element("Password");
				Element preConnEle = poolDetailEle.element("PreConnectionNum");
				Element maxConnEle = poolDetailEle.element("MaxConnectionNum");
				Element timeOutEle = poolDetailEle.element("TimeOut");

				poolName = (nameEle.getText()).trim();
				metaowner= (metaownerEle.getText()).trim();
				driver = (driverEle.getText()).trim();
				Class.forName(driver);
				dburl = (urlEle.getText()).trim();
				user = (userEle.getText()).trim();
				pwd = (pwdEle.getText()).trim();
				String preconnS = (preConnEle.getText()).trim();
				try {
					preconn = Integer.parseInt(preconnS);
				} catch (Exception e) {
					System.out.println(e.getLocalizedMessage());
				}
				String maxconnS = (maxConnEle.getText()).trim();
				try {
					maxconn = Integer.parseInt(maxconnS);
				} catch (Exception e) {
					System.out.println(e.getLocalizedMessage());
				}
				String timeOutS = (timeOutEle.getText()).trim();
				try {
					timeOut = Long.parseLong(timeOutS);
				} catch (Exception e) {
					System.out.println(e.getLocalizedMessage());
				}
			}

			if (poolName == null || poolName.length() == 0) {
				return con;
			}
			if (!usejndi) {
			// 添加connection连接池
				instance.createPool(poolName,metaowner, dburl, user, pwd, maxconn, preconn, timeOut);
			}
			try {
				con = instance.getConnection(poolName);
			} catch (Exception ex) {
				System.out.println(ex);
			}
		} catch (Exception e) {
			System.out.println(e);
		}
		return con;
	}

	/**
	 * 返回匹配的连接池名的List
	 */
	public List<String> getMatchedPoolNames(String url, String userName) {
		return null;
	}
}
