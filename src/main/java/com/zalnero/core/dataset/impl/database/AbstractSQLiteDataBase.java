package com.zalnero.core.dataset.impl.database;

import com.zalnero.core.common.jdbc.DBConnectionManager;
import com.zalnero.core.dataset.AbstractDataBase;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.DataSourceType;
import com.zalnero.core.dataset.DataType;
import com.zalnero.core.dataset.IDataRoom;
import com.zalnero.core.dataset.IDataSet;
import com.zalnero.core.dataset.Pyramid;
import com.zalnero.core.dataset.impl.dataset.sqlite.AbstractSQLiteIMGTileDataSet;
import com.zalnero.core.dataset.impl.dataset.sqlite.GeoSQLiteVectorDataSet;
import com.zalnero.core.dataset.info.AbstractDataSetInfo;
import com.zalnero.core.dataset.info.IDataSetInfo;
import com.zalnero.core.exception.DataSetException;
import com.zalnero.core.util.ObjectCloser;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data base over a folder of SQLite files: the connection address is the folder, and each .fcs or
 * .fc file in it is a vector data set and each .tile file a tile data set, named by the file name
 * without its suffix. There are no data rooms.
 */
public abstract class AbstractSQLiteDataBase extends AbstractDataBase {
	private String vectorExtension = "fcs";
	private String vectorPoolExtension = "fc";
	private String tileExtension = "tile";

	protected DBConnectionManager dbcManager = null;

	/**
	 * Shared with every clone of the configured prototype, like ShapeDataBase's map.
	 */
	protected Map<DataSourceInfo, IDataSet> dataSetMap = new HashMap<DataSourceInfo, IDataSet>();

	protected abstract Connection getConnection(String dbFilePath);

	protected abstract boolean createSQLiteFile(String dbFilePath);

	@Override
	public String[] getDataRoomNames() {
		return null;
	}

	@Override
	public String[] getDataSetNames(boolean onlyDiscrete) {
		List<DataSourceInfo> infos = queryDataSourceInfo();
		if (infos == null) return null;
		String[] names = new String[infos.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = infos.get(i).getDataName();
		}
		return names;
	}

	@Override
	public IDataRoom getDataRoom(String dataRoomName) {
		return null;
	}

	@Override
	public IDataSet getDataSet(String dataRoomName, String dataSetName) {
		// Only the folder itself is a room: any non-empty room name returns null.
		if (dataRoomName != null && dataRoomName.length() != 0) {
			return null;
		}
		List<DataSourceInfo> infos = queryDataSourceInfo(null, dataSetName);
		if (infos == null) return null;
		for (DataSourceInfo info : infos) {
			if (info.getDataName().equals(dataSetName)) {
				return getDataSet(info);
			}
		}
		return null;
	}

	/**
	 * Makes the .fcs file of a vector type (POI to annotation) or the .tile file of a tile type in
	 * the folder, with the tables and metadata rows the data sets read, and opens it. Of metaInfo
	 * only the attribute items are used, as the vector columns. A vector data set starts at the
	 * world extent its reader assumes when none is stored, a tile data set at the default
	 * pyramid's range with its top level as the valid levels; inserts widen the extent and the
	 * levels. Other types return null.
	 */
	@Override
	public IDataSet createDataSet(DataSourceInfo dataSourceInfo,
			IDataSetInfo metaInfo) {
		DataType dataType = dataSourceInfo.getDataType();
		int index = dataType.getIndex();
		boolean tile = isTileType(dataType);
		if (!tile && (index < DataType.TILE_POI_INDEX || index > DataType.VECTOR_ANNOTATION_INDEX)) return null;
		String name = dataSourceInfo.getDataName();
		String path = new File(getConnectionInfo().getAddress(), name + "." + (tile ? tileExtension : vectorExtension)).getPath();
		Connection conn = createSQLiteFile(path) ? getConnection(path) : null;
		if (conn == null) return null;
		try {
			Statement st = conn.createStatement();
			PreparedStatement ps = null;
			String[][] meta = null;
			if (tile) {
				st.execute("create table TileMeta(itemname text, itemdata text)");
				st.execute("create table TileTable(Level integer, Row integer, Col integer, tiledata blob, tilesize integer)");
				Pyramid pyramid = new Pyramid();
				String top = String.valueOf(pyramid.getTopLevelIndex());
				meta = new String[][] { { AbstractSQLiteIMGTileDataSet.META_KEY_NAME, name },
						{ AbstractSQLiteIMGTileDataSet.META_KEY_TYPE, "0" },
						{ AbstractSQLiteIMGTileDataSet.META_KEY_WEST, String.valueOf(pyramid.getRangeMinX()) },
						{ AbstractSQLiteIMGTileDataSet.META_KEY_EAST, String.valueOf(pyramid.getRangeMaxX()) },
						{ AbstractSQLiteIMGTileDataSet.META_KEY_SOUTH, String.valueOf(pyramid.getRangeMinY()) },
						{ AbstractSQLiteIMGTileDataSet.META_KEY_NORTH, String.valueOf(pyramid.getRangeMaxY()) },
						{ AbstractSQLiteIMGTileDataSet.META_KEY_TOPLEVEL, top },
						{ AbstractSQLiteIMGTileDataSet.META_KEY_BOTTOMLEVEL, top },
						{ AbstractSQLiteIMGTileDataSet.META_KEY_PYRAMID, pyramid.toString() } };
				ps = conn.prepareStatement("insert into TileMeta values(?,?)");
			} else {
				StringBuffer columns = new StringBuffer();
				if (metaInfo instanceof AbstractDataSetInfo && ((AbstractDataSetInfo) metaInfo).getAttributeInfo() != null) {
					for (AttributeItem item : ((AbstractDataSetInfo) metaInfo).getAttributeInfo()) {
						columns.append(", ").append(item.getName()).append(" ").append(GeoSQLiteVectorDataSet.columnDefinition(item)[0]);
					}
				}
				st.execute("create table metatable(name text, value text)");
				st.execute("create table datatable(OID integer primary key, GEOMETRY blob" + columns + ")");
				st.execute("create table dataindex(oid integer primary key, xmin double, ymin double, xmax double, ymax double)");
				st.execute("create trigger datatable_index after insert on datatable begin"
						+ " insert into dataindex(oid) values(new.OID); end");
				// POI and VECTOR leave the geometry type unknown; point, line, polygon and
				// annotation are 1, 2, 3 and 7 in metatable.
				int geometryType = new int[] { 0, 0, 1, 2, 3, 7 }[index - DataType.TILE_POI_INDEX];
				meta = new String[][] { { GeoSQLiteVectorDataSet.META_KEY_NAME, name },
						{ GeoSQLiteVectorDataSet.META_KEY_ALIASNAME, name },
						{ GeoSQLiteVectorDataSet.META_KEY_ENDIAN, "0" },
						{ GeoSQLiteVectorDataSet.META_KEY_EPSG, "4326" },
						{ GeoSQLiteVectorDataSet.META_KEY_SPATIALREFERENCE, "" },
						{ GeoSQLiteVectorDataSet.META_KEY_FEATURETYPE, geometryType == 7 ? "1" : "0" },
						{ GeoSQLiteVectorDataSet.META_KEY_GEOMETRYTYPE, String.valueOf(geometryType) },
						{ GeoSQLiteVectorDataSet.META_KEY_XMIN, "-180" }, { GeoSQLiteVectorDataSet.META_KEY_YMIN, "-90" },
						{ GeoSQLiteVectorDataSet.META_KEY_XMAX, "180" }, { GeoSQLiteVectorDataSet.META_KEY_YMAX, "90" } };
				ps = conn.prepareStatement("insert into metatable values(?,?)");
			}
			for (String[] item : meta) {
				ps.setString(1, item[0]);
				ps.setString(2, item[1]);
				ps.executeUpdate();
			}
		} catch (SQLException e) {
			throw new DataSetException(getClass(), "EngineDataSet0020", e);
		} finally {
			ObjectCloser.close(conn);
		}
		return getDataSet(dataSourceInfo);
	}

	@Override
	public IDataSet createDataSet(String dataRoomName,
			DataSourceInfo dataSourceInfo, IDataSetInfo metaInfo) {
		// Only the folder itself is a room: any non-empty room name returns null.
		if (dataRoomName != null && dataRoomName.length() != 0) {
			return null;
		}
		return createDataSet(dataSourceInfo, metaInfo);
	}

	@Override
	public void deleteDataSet(DataSourceInfo dataSourceInfo) {
		// Only forgets the opened data set; the file stays on disk.
		dataSetMap.remove(dataSourceInfo);
	}

	@Override
	public List<DataSourceInfo> queryDataSourceInfo() {
		return queryDataSourceInfo(null, null);
	}

	/**
	 * A null dataType or dataName matches every file; otherwise the file's kind (vector or tile)
	 * must fit the type and its name must contain dataName, ignoring case.
	 */
	@Override
	public List<DataSourceInfo> queryDataSourceInfo(DataType dataType,
			String dataName) {
		ConnectionInfo conInfo = getConnectionInfo();
		if (conInfo == null) return null;
		String address = conInfo.getAddress();
		if (address == null || "".equals(address)) return null;
		File addressFile = new File(address);
		// A missing folder, or an address that is not a directory, gives null rather than an empty
		// list.
		if (!addressFile.exists() || !addressFile.isDirectory()) return null;
		List<DataSourceInfo> dataSourceInfoList = new ArrayList<DataSourceInfo>();
		File[] files = addressFile.listFiles();
		for (File file : files) {
			String fileName = file.getName();
			int dot = fileName.lastIndexOf(".");
			if (!file.isFile() || dot < 1) continue;
			String extension = fileName.substring(dot + 1);
			String name = fileName.substring(0, dot);
			DataType fileType = null;
			if (extension.equalsIgnoreCase(vectorExtension) || extension.equalsIgnoreCase(vectorPoolExtension)) {
				fileType = DataType.VECTOR;
			} else if (extension.equalsIgnoreCase(tileExtension)) {
				fileType = DataType.TILE_IMAGE;
			} else {
				continue;
			}
			if (dataType != null && isTileType(dataType) != isTileType(fileType)) continue;
			if (dataName != null && !name.toUpperCase().contains(dataName.toUpperCase())) continue;
			DataSourceInfo dataSourceInfo = new DataSourceInfo();
			dataSourceInfo.setConnectionInfo(conInfo);
			dataSourceInfo.setSourceType(DataSourceType.SQLITE_SOURCE);
			dataSourceInfo.setDataType(fileType);
			dataSourceInfo.setDataName(name);
			dataSourceInfoList.add(dataSourceInfo);
		}
		return dataSourceInfoList;
	}

	/**
	 * The types the subclass opens from a .tile file: vector, image, raster and raster image
	 * tiles.
	 */
	private boolean isTileType(DataType dataType) {
		int index = dataType.getIndex();
		return index == DataType.TILE_VECTOR_INDEX || index == DataType.TILE_IMAGE_INDEX
				|| index == DataType.RASTER_INDEX || index == DataType.RASTER_IMAGE_INDEX;
	}
}
