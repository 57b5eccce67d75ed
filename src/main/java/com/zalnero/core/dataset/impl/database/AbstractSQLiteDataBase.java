package com.zalnero.core.dataset.impl.database;

import com.zalnero.core.common.jdbc.DBConnectionManager;
import com.zalnero.core.dataset.AbstractDataBase;
import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.DataSourceType;
import com.zalnero.core.dataset.DataType;
import com.zalnero.core.dataset.IDataRoom;
import com.zalnero.core.dataset.IDataSet;
import com.zalnero.core.dataset.info.IDataSetInfo;

import java.io.File;
import java.sql.Connection;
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

	@Override
	public IDataSet createDataSet(DataSourceInfo dataSourceInfo,
			IDataSetInfo metaInfo) {
		return null;
	}

	@Override
	public IDataSet createDataSet(String dataRoomName,
			DataSourceInfo dataSourceInfo, IDataSetInfo metaInfo) {
		return null;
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
