/*
 * Opens SQLite-backed data through the jsqlite driver. getDataSet chooses a tile, vector or table
 * data set class from the data type index and records the result in dataSetMap. getConnection and
 * createSQLiteFile reach a file by path behind the jdbc:jsqlite: prefix. For tables, one
 * connection pool per file path is made through DBConnectionManager and reused on later calls.
 */
package com.zalnero.core.dataset.impl.database;

import com.zalnero.core.common.jdbc.DBConnectionManager;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.DataType;
import com.zalnero.core.dataset.ICursor;
import com.zalnero.core.dataset.IDataSet;
import com.zalnero.core.dataset.impl.dataset.GeoTableDataSet;
import com.zalnero.core.dataset.impl.dataset.sqlite.GeoSQLiteVectorDataSet;
import com.zalnero.core.dataset.impl.dataset.sqlite.SQLiteIMGTileDataSet;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import jsqlite.Database;

public class JSQLiteDataBase extends AbstractSQLiteDataBase {
	private static final String URL_PREFIX = "jdbc:jsqlite:";

	/**
	 * Gets the connection manager that the table case of getDataSet uses for pools; a failure is
	 * only printed.
	 */
	public JSQLiteDataBase() {
		try {
			dbcManager = DBConnectionManager.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IDataSet getDataSet(DataSourceInfo dataSourceInfo) {
		// Indices 1, 2, 11 and 12 open a tile data set, 5 (POI) and 6 to 10 a vector data set,
		// and 28 a table.
		int dataIndex = dataSourceInfo.getDataType().getIndex();
		IDataSet ds = null;
		switch (dataIndex) {
		case DataType.TILE_VECTOR_INDEX:
		case DataType.TILE_IMAGE_INDEX:
		case DataType.RASTER_INDEX:
		case DataType.RASTER_IMAGE_INDEX:
			ds = new SQLiteIMGTileDataSet(dataSourceInfo);
			break;
		case DataType.TILE_POI_INDEX:
		case DataType.VECTOR_INDEX:
		case DataType.VECTOR_POINT_INDEX:
		case DataType.VECTOR_LINE_INDEX:
		case DataType.VECTOR_POLYGON_INDEX:
		case DataType.VECTOR_ANNOTATION_INDEX:
			ds = new GeoSQLiteVectorDataSet(getConnectionInfo(), dataSourceInfo);
			break;
		// A bare name with no '.' or '/' gets ".tab/datatable" appended and written back, so
		// "roads" becomes "roads.tab/datatable". The file before the '/' gets a pool named by its
		// path, over this data base's URL prefix, and the table reads through it.
		case DataType.RDBTABLE_INDEX:
			String dataName = dataSourceInfo.getDataName();
			if (dataName.indexOf(".") < 0 && dataName.indexOf("/") < 0) {
				dataName += ".tab/datatable";
				dataSourceInfo.setDataName(dataName);
			}
			// Only a '/' after the first character gives a pool; a name like "roads.tab" with no
			// '/' keeps whatever pool name the connection info already holds.
			if (dataName.indexOf("/") > 0) {
				String poolName = new File(getConnectionInfo().getAddress(), dataName.substring(0, dataName.indexOf("/"))).getPath();
				// The pool is made once per path; later table requests for the same file reuse it.
				if (!dbcManager.hasConnectionPool(poolName)) {
					try {
						// Loading the driver class before createPool lets DriverManager resolve
						// the jsqlite URL.
						Class.forName("jsqlite.JDBCDriver");
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					dbcManager.createPool(poolName, null, URL_PREFIX + poolName, null, null);
				}
				dataSourceInfo.getConnectionInfo().setPoolName(poolName);
			}
			ds = new GeoTableDataSet(dataSourceInfo);
			break;
		}

		// An index matched by no case leaves ds null, and that null is recorded and returned.
		dataSetMap.put(dataSourceInfo, ds);
		return ds;
	}
	
	@Override
	public ICursor executeQuery(String sql) {
		return null;
	}
	
	@Override
	protected Connection getConnection(String dbFilePath) {
		Connection conn = null;
		try {
			// create a database connection
			Class.forName("jsqlite.JDBCDriver");
			String url = URL_PREFIX + dbFilePath;
			// On failure the error is printed and null is returned.
			conn = DriverManager.getConnection(url);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return conn;
	}

	@Override
	protected boolean createSQLiteFile(String dbFilePath) {
		boolean isSucc = false;
		try {
			Class.forName("jsqlite.JDBCDriver");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		Database db = new Database();
		try {
			// CREATE with READWRITE makes the file when absent; success means the open did not
			// throw.
			db.open(dbFilePath, jsqlite.Constants.SQLITE_OPEN_CREATE
					| jsqlite.Constants.SQLITE_OPEN_READWRITE);
			isSucc = true;
		} catch (Exception e) {
			System.err.println("Unable to open database: " + e);
		}
		if (isSucc) {
			try {
				// Closed straight away, so only the file on disk is left behind.
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isSucc;
	}

	@Override
	public void addDataSetType(String typeName, String className) {

		
	}

	@Override
	public boolean execute(String sql) throws SQLException {
		return false;
	}

	@Override
	public String getURLPrefix() {
		return URL_PREFIX;
	}

}
