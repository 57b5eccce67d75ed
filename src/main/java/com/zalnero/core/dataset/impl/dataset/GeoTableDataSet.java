/*
 * Wraps one relational table, named by the data source, as a feature dataset that has no spatial
 * column. The constructor picks a connection pool and calls init. Init splits the data name into
 * schema and table, reads the primary key and column list from database metadata, and stores them
 * in the metadata object. A query builds a SELECT from the filter's where clause, order clause and
 * column list, binds the filter's prepared values, and hands the open connection, statement and
 * result set to a cursor. Counting, id lookups and statistics reuse the same table name and pool.
 */
package com.zalnero.core.dataset.impl.dataset;

import com.zalnero.core.common.jdbc.DBConnectionManager;
import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.IFeatureCursor;
import com.zalnero.core.dataset.IFeatureDataSet;
import com.zalnero.core.dataset.ITableDataSet;
import com.zalnero.core.dataset.IndexInfo;
import com.zalnero.core.dataset.filter.FeatureFilter;
import com.zalnero.core.dataset.filter.IFeatureFilter;
import com.zalnero.core.dataset.impl.dataset.cursor.GeoTableCursor;
import com.zalnero.core.dataset.info.IDataSetInfo;
import com.zalnero.core.dataset.info.impl.VectorDataSetInfo;
import com.zalnero.core.exception.DataSetException;
import com.zalnero.core.util.ObjectCloser;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 表格格式数据集
 */
public class GeoTableDataSet implements IFeatureDataSet,ITableDataSet{
	/** 数据库连接管理对象 */
	private static DBConnectionManager connectionManager = null;

	/** 数据源操作对象 */
	private DataSourceInfo dataSourceInfo = null;
	/** 数据池名称 */
	private String poolName = "";

	/** 数据集元数据 */
	private VectorDataSetInfo dataSetInfo = new VectorDataSetInfo();
	/** 数据集所在的schema */
	private String owner = "";

	/**
	 * Name as given once any "/" prefix is cut, possibly "schema.table"; every generated SELECT
	 * and COUNT uses it after FROM, while tableName keeps only the part after the dot.
	 */
	private String dataName = "";
	/** 数据库表名 */
	private String tableName = null;
	/** 表的主键 */
	private String idColumnName = null;
	/** 属性列表 */
	private String[] attributeNames = null;
	
	
	/**
	 * Free text stored by setMetaInfo and returned by getMetaInfo; no other method here reads it.
	 */
	private String metaInfo = "";
	/**
	 * 构造方法，初始化成员变量。
	 * 
	 * @param dsInfo
	 *            数据源对象
	 */
	public GeoTableDataSet(DataSourceInfo dsInfo) {
		try {
			// connectionManager is static, so each new instance reassigns the one manager that all
			// instances share.
			connectionManager = DBConnectionManager.getInstance();
		} catch (Exception e) {
			throw new DataSetException(GeoTableDataSet.class, e);
		}

		dataSourceInfo = dsInfo;
		ConnectionInfo connInfo = dsInfo.getConnectionInfo();
		// A predefined pool name takes priority; the connection's own pool name is used only when
		// that is null.
		poolName = connInfo.getPredefinedPoolName();
		if (poolName == null) {
			poolName = connInfo.getPoolName();
		}
		init();
	}

	/**
	 * Needs a pooled connection or throws with the pool name as argument; the connection is given
	 * back in finally whether loading succeeds or not, and any loading failure is wrapped as a
	 * DataSetException.
	 */
	@Override
	public void init() {
		Connection con = connectionManager.getConnection(poolName);
		if (con == null) {
			Object[] args = { poolName };
			throw new DataSetException(GeoTableDataSet.class, "EngineDataSet0017", args);
		}
		try {
			tableName = dataSourceInfo.getDataName();
			// Only a "/" after position 0 cuts the prefix; e.g. "src/scott.roads" becomes
			// "scott.roads", while a leading "/" is kept.
			if (tableName.indexOf("/") > 0)
				tableName = tableName.substring(tableName.indexOf("/") + 1);
			dataName = tableName;
			// The login user is the default schema, replaced by the text before the first dot:
			// "scott.roads" gives owner "SCOTT" and tableName "roads", while dataName keeps
			// "scott.roads".
			owner = dataSourceInfo.getConnectionInfo().getUsername();
			int userNameIndex = tableName.indexOf(".");
			if (userNameIndex > 0) {
				owner = tableName.substring(0, userNameIndex);
				tableName = dataName.substring(userNameIndex + 1,
						dataName.length());
			}
			// With no username and no dot, owner stays null, which JDBC getPrimaryKeys treats as
			// not narrowing the search by schema.
			if (owner != null) owner = owner.toUpperCase();
			// loadPrimaryKey sets idColumnName, which is copied into the metadata below; no
			// spatial column is recorded for a plain table.
			loadPrimaryKey(con, owner, tableName);
			loadAttributes(con);
			dataSetInfo.setDataAliasName(tableName);
			dataSetInfo.setDataName(dataName);
			dataSetInfo.setIdColumnName(idColumnName);
			dataSetInfo.setSpatialColumnName(null);
		} catch (Exception e) {
			throw new DataSetException(GeoTableDataSet.class, "EngineDataSet0001",e);
		} finally {
			freeConnection(con);
		}
	}

	/**
	 * 加载表的主键。
	 * 
	 * @param conn
	 *            数据库连接
	 * @param owner
	 *            所属的schema
	 * @param dataName
	 *            数据库表名
	 */
	private void loadPrimaryKey(Connection conn, String owner, String dataName) {
		DatabaseMetaData dbMeta = null;
		ResultSet rs = null;
		String cname = null;
		try {
			dbMeta = conn.getMetaData();
			// Column 4 of a getPrimaryKeys row is COLUMN_NAME; the loop keeps the last one, so a
			// composite key yields only its last column in result order and a table without a key
			// yields null.
			rs = dbMeta.getPrimaryKeys(null, owner, dataName);
			while (rs.next()) {
				cname = rs.getObject(4).toString();
			}
			idColumnName = cname;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 加载数据集中的属性。
	 * 
	 * @param con
	 *            数据库连接
	 * @throws Exception
	 *             反馈的异常
	 */
	private void loadAttributes(Connection con) throws Exception {
		Statement stmt = null;
		ResultSet rs = null;
		// The unfiltered select is run only to read its result metadata; no row is fetched.
		String sql = "select * from " + dataName;
		try {
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			ResultSetMetaData columns = rs.getMetaData();
			int columnNum = columns.getColumnCount();
			String tableStr = null;
			AttributeInfo attrInfo = new AttributeInfo();
			// attributeNames follows result column order and becomes the default column list for
			// any query whose filter names no columns.
			attributeNames = new String[columnNum];
			for (int k = 1; k <= columnNum; k++) {
				tableStr = columns.getColumnName(k);
				AttributeItem item = new AttributeItem();
				item.setLength(columns.getColumnDisplaySize(k));
				item.setName(tableStr);// 列名
				// Scale is passed so mapSqlType can tell whole from fractional NUMERIC columns.
				int type = mapSqlType(columns.getColumnType(k),
						columns.getScale(k));
				item.setType(type);
				attrInfo.add(item);
				attributeNames[k - 1] = tableStr;
			}
			dataSetInfo.setAttributeInfo(attrInfo);
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 数据库属性类型转为本地类型
	 * 
	 * @param sqltype
	 *            数据库类型。
	 * @param scale
	 *            列的小数位数
	 * @return 本地类型
	 */
	private int mapSqlType(int sqltype, int scale) {
		int type = 0;

		// Codes 4, 6, 8, 12 and 16 equal the java.sql.Types values of INTEGER, FLOAT, DOUBLE,
		// VARCHAR and BOOLEAN, so TINYINT and scale-0 NUMERIC collapse to the INTEGER code,
		// NUMERIC(10,2) gives the DOUBLE code 8, and unlisted types pass through unchanged.
		switch (sqltype) {
		case Types.TINYINT:
			type = 4;
			break;
		case Types.NUMERIC:
			if (scale == 0) {
				type = 4;
			} else {
				type = 8;
			}
			break;
		// integer
		case Types.INTEGER:
			type = 4;
			break;
		// float
		case Types.FLOAT:
			type = 6;
			break;
		// double
		case Types.DOUBLE:
			type = 8;
			break;
		// String
		case Types.VARCHAR:
			type = 12;
			break;
		// Boolean
		case Types.BOOLEAN:
			type = 16;
			break;
		// Blob
		case Types.BLOB:
			type = 104;
			break;
		// Clob
		case Types.CLOB:
			type = 105;
			break;
		default:
			type = sqltype;
			break;
		}

		return type;
	}


	/**
	 * 获取数据的元数据信息。
	 * 
	 * @return 数据的元数据信息
	 * @see com.zalnero.core.dataset.IFeatureDataSet#getDataInfo()
	 */
	@Override
	public IDataSetInfo getDataInfo() {
		return dataSetInfo;
	}

	/**
	 * 查询方法。
	 * 
	 * @param filter
	 *            过滤条件
	 * @return 查询返回的要素游标
	 * @see com.zalnero.core.dataset.IFeatureDataSet#query(com.zalnero.core.dataset.filter.IFeatureFilter)
	 */
	@Override
	public IFeatureCursor query(IFeatureFilter filter) throws DataSetException {

		StringBuffer buffer = new StringBuffer();
		String[] attrArray = buildQuerySql(buffer, filter, false);
		String sql = buffer.toString();
		// Binds no more values than the SQL has '?' marks: three prepared objects against a clause
		// with two marks bind only the first two.
		List<?> objList = filter.getPreparedObjects();
		int size = 0;
		if (objList != null) {
			size = objList.size();
			if (size > 0 && sql.indexOf("?") > 0) {
				int psize = StringUtils.countMatches(sql, "?");
				size = Math.min(size, psize);
			}
		}
		Connection conn = null;
		conn = connectionManager.getConnection(poolName);
		GeoTableCursor cursor = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			// On success the connection, statement and result set stay open and belong to the
			// returned cursor, which must be closed to release them; only on SQLException are they
			// closed here.
			ps = conn.prepareStatement(sql);
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					ps.setObject(i + 1, objList.get(i));
				}
			}
			rs = ps.executeQuery();
			cursor = new GeoTableCursor(conn, ps, rs, dataSetInfo, idColumnName,
					attrArray);
		} catch (SQLException e) {
			ObjectCloser.close(rs);
			ObjectCloser.close(ps);
			ObjectCloser.close(conn);
			throw new DataSetException(GeoTableDataSet.class, "EngineDataSet0001",e);
		}
		return cursor;
	}

	/**
	 * 根据条件拼出查询语句。
	 * 
	 * @param buffer
	 *            字符缓冲区，返回时将保存拼接完成的sql语句。
	 * @param filter
	 *            查询条件
	 * @param queryHits
	 *            是否返回总记录条数
	 * @return 查询的列名
	 */
	private String[] buildQuerySql(StringBuffer buffer, IFeatureFilter filter,
			boolean queryHits) {
		// An empty where clause becomes "1 = 1", so a WHERE is always emitted.
		String whereStr = filter.getPreparedWhereCause();
		if (whereStr == null || "".equalsIgnoreCase(whereStr)) {
			whereStr = "1 = 1";
		}
		String orderStr = filter.orderCause();
		// A null column list falls back to every loaded column; the array returned is what the
		// cursor is given to read.
		String[] attrArray = filter.resultAttributeNames();
		if (attrArray == null) {
			attrArray = attributeNames;
		}
		buffer.append("SELECT ");
		// True selects count(*) instead of columns; both callers here pass false.
		if (queryHits) {
			buffer.append(" count(*) ");
		} else {
			appendColumns(buffer, attrArray);
		}
		buffer.append(" FROM ");
		buffer.append(dataName);
		if (whereStr != null && whereStr.trim().length() > 0) {
			buffer.append(" WHERE ");
			buffer.append(whereStr);
		}
		if (orderStr != null && orderStr.trim().length() > 0) {
			buffer.append(" order by ");
			buffer.append(orderStr);
		}
		return attrArray;
	}

	/**
	 * 拼接查询语句。
	 * 
	 * @param buf
	 *            字符缓冲区。
	 * @param attrItems
	 *            需要查询的列名
	 */
	private void appendColumns(StringBuffer buf, String[] attrItems) {
		// Expects the buffer to hold exactly "SELECT " on entry and adds a comma before each
		// column unless nothing has been written yet; key "GID" with columns {"name", " code"}
		// gives "SELECT GID, NAME, CODE", columns trimmed and upper-cased, the key written as
		// stored.
		if (attrItems == null) {
			return;
		}
		int num = attrItems.length;
		String attrItem;
		if (num > 0) {
			if (idColumnName != null && !"".equals(idColumnName)) {
				// The key column is prepended only when absent from the requested list, so it is
				// not selected twice; the contains check is exact and case-sensitive.
				if (!Arrays.asList(attrItems).contains(idColumnName)) {
					buf.append(idColumnName);
				}
			}
			for (int i = 0; i < num; i++) {
				attrItem = attrItems[i].trim();
				if (!"SELECT ".equalsIgnoreCase(buf.toString())) {
					buf.append(", ");
				}
				buf.append(attrItem.toUpperCase());
			}
		}
	}

	/**
	 * 获取总记录数。
	 * 
	 * @param filter
	 *            查询条件
	 * @return 总记录数
	 */
	@Override
	public int queryHits(IFeatureFilter filter) throws DataSetException {
		StringBuffer buffer = new StringBuffer();
		// Runs the full column query, not count(*), and counts by stepping through every returned
		// row; binding follows the same '?' limit as query.
		buildQuerySql(buffer, filter, false);
		String sql = buffer.toString();
		List<?> objList = filter.getPreparedObjects();
		int size = 0;
		if (objList != null) {
			size = objList.size();
			if (size > 0 && sql.indexOf("?") > 0) {
				int psize = StringUtils.countMatches(sql, "?");
				size = Math.min(size, psize);
			}
		}
		Connection conn = null;
		conn = connectionManager.getConnection(poolName);
		PreparedStatement ps = null;
		ResultSet rs = null;
		int count = 0;
		try {
			ps = conn.prepareStatement(sql);
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					ps.setObject(i + 1, objList.get(i));
				}
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				count++;
			}
		} catch (SQLException e) {
			throw new DataSetException(GeoTableDataSet.class, "EngineDataSet0001",e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				rs = null;
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				ps = null;
			}
			// Unlike query, this method closes the connection itself, handing it back to the pool.
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				conn = null;
			}
		}
		return count;
	}

	/**
	 * 将连接返回连接池中。
	 * 
	 * @param connection
	 *            数据库连接
	 */
	protected void freeConnection(Connection connection) {
		// Closing a pooled connection hands it back to the manager; errors are printed, not
		// thrown.
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean isDataRoom() {
		return false;
	}

	@Override
	public IFeatureCursor getAllFeatures() throws DataSetException {
		FeatureFilter filter = new FeatureFilter();
		// Selects every row with the default column list.
		filter.setPreparedWhereCause("1 = 1");
		IFeatureCursor cursor = query(filter);
		return cursor;
	}

	@Override
	public IFeature getFeature(long oid) throws DataSetException {
		// Only the first feature of the cursor is returned, or null when no row matches; the
		// cursor is closed in every case.
		IFeatureCursor cursor = getFeatures(oid);
		IFeature feature = null;
		if(cursor != null){
			try {
				if (cursor.hasNext()) {
					feature = cursor.getNext();
				}
			} catch (Exception ex) {
				throw new DataSetException(GeoTableDataSet.class, "EngineDataSet0001",ex);
			}finally {
				cursor.close();
			}
		}
		return feature;
	}

	@Override
	public IFeatureCursor getFeatures(long... oids) throws DataSetException {
		FeatureFilter filter = new FeatureFilter();
		StringBuffer sbSql = new StringBuffer();
		// Ids are written as literals: oids {5, 9} with key "GID" give "GID IN (5,9)", leaving
		// nothing to bind.
		sbSql.append(idColumnName);
		sbSql.append(" IN (");
		int len = oids.length;
		for(int i=0; i<len;i++){
			if(i != len-1){
				sbSql.append(oids[i]).append(",");
			}else{
				sbSql.append(oids[i]);
			}
		}
		sbSql.append(")");
		filter.setPreparedWhereCause(sbSql.toString());
		IFeatureCursor cursor = query(filter);
		return cursor;
	}

	@Override
	public int getTotalNumber() throws DataSetException {
		// Counts rows of the whole table, ignoring any filter; the result is 0 when no row comes
		// back.
		String sql = "SELECT COUNT(*) FROM " + dataName;
		Connection conn = connectionManager.getConnection(poolName);
		int count = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			if (rs.next()) {
				count = rs.getInt(1);
			}
		} catch (Exception e) {
			throw new DataSetException(GeoTableDataSet.class, "EngineDataSet0001",e);
		} finally {
			ObjectCloser.close(rs);
			ObjectCloser.close(ps);
			ObjectCloser.close(conn);
		}
		return count;
	}

	@Override
	public boolean createIndex(IndexInfo indexInfo) throws DataSetException {
		// All three index operations report false and change nothing, and getIndexInfos returns
		// null.
		return false;
	}

	@Override
	public boolean removeIndex(String indexName) throws DataSetException {
		return false;
	}

	@Override
	public boolean rebuildIndex(String indexName) throws DataSetException {
		return false;
	}

	@Override
	public IndexInfo[] getIndexInfos() {
		return null;
	}
	
	@Override
	public void setMetaInfo(String metaInfo) {
		this.metaInfo = metaInfo;
	}
	@Override
	public String getMetaInfo() {
		return this.metaInfo;
	}
	
	
	private HashMap<String,StatisticInfo> statisticCache = new HashMap<String,StatisticInfo>();
	
	/**
	 * The MinMax variants forward to the statistic methods below, which delegate to
	 * DataSetStatisticUtil with this table's dataName and pool.
	 */
	public StatisticInfo getColumnMinMaxValue(String attrName)
			throws DataSetException {
		return getColumnStatisValue(attrName, null);
	}
	@Override
	public DataSourceInfo getDataSourceInfo() {
		return this.dataSourceInfo;
	}
	public StatisticInfo getRowMinMaxValue(String[] attrNames)
			throws DataSetException {
		return getRowStatisValue(attrNames, null);
	}

	public StatisticInfo getRowMinMaxValue(String[] attrNames, String addSQLWhere)
			throws DataSetException {
		return getRowStatisValue(attrNames, addSQLWhere);
	}

	public StatisticInfo getColumnMinMaxValue(String attrName, String addSQLWhere)
			throws DataSetException {
		return getColumnStatisValue(attrName, addSQLWhere);
	}

	@Override
	public StatisticInfo getColumnStatisValue(String attrName)
			throws DataSetException {
		// dataName may be schema-qualified, so statistics query the same table that init resolved.
		return DataSetStatisticUtil.getColumnStatisValue(dataName,
				poolName, attrName, null);
	}
	@Override
	public StatisticInfo getRowStatisValue(String [] attrNames)
			throws DataSetException {
		return DataSetStatisticUtil.getRowStatisValue(dataName,
				poolName, attrNames, null);
	}

	@Override
	public StatisticInfo getRowStatisValue(String[] attrNames,
			String addSQLWhere) throws DataSetException {
		return DataSetStatisticUtil.getRowStatisValue(dataName,
				poolName, attrNames, addSQLWhere);
	}

	@Override
	public StatisticInfo getColumnStatisValue(String attrName,
			String addSQLWhere) throws DataSetException {
		return DataSetStatisticUtil.getColumnStatisValue(dataName,
				poolName, attrName, addSQLWhere);
	}
	
}
