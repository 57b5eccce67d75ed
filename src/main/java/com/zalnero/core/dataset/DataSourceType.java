/*
 * Registers each source type under both its integer index and its name, so a parsed connection
 * string can be resolved by name and then switched on by index. The constructor adds every new
 * instance to two static maps, and an unknown name is registered on the fly with the next free
 * index.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.map.IObjectType;

import java.util.HashMap;
import java.util.Map;

public class DataSourceType implements IObjectType {

	/**
	 * These maps must be declared above the constants because static fields initialise in text
	 * order and each constant's constructor writes into them; declared lower, they would still be
	 * null while the constants are built.
	 */
	private static Map<Integer, DataSourceType> indexMap = new HashMap<Integer, DataSourceType>();
	private static Map<String, DataSourceType> valueMap = new HashMap<String, DataSourceType>();

	public final static DataSourceType ORACLE_SOURCE = new DataSourceType(1, "OracleSource");
	/**
	 * Each instance has a matching plain int constant because switch case labels, as in
	 * DataSourceInfo.fromString, need compile-time constants rather than getIndex() calls, so the
	 * two values must be kept equal.
	 */
	public final static int ORACLE_SOURCE_INDEX = 1;
	public final static DataSourceType ORACLE_SPATIAL_SOURCE = new DataSourceType(2, "OracleSpatialSource");
	public final static int ORACLE_SPATIAL_SOURCE_INDEX = 2;
	public final static DataSourceType SQLITE_SOURCE = new DataSourceType(3, "GeoGlobeFileSource");
	public final static int SQLITE_SOURCE_INDEX = 3;
	public final static DataSourceType ACCESS_SOURCE = new DataSourceType(4, "AccessSource");
	public final static int ACCESS_SOURCE_INDEX = 4;
	public final static DataSourceType MYSQL_SOURCE = new DataSourceType(5, "MySQLSource");
	public final static int MYSQL_SOURCE_INDEX = 5;
	public final static DataSourceType SDE_SOURCE = new DataSourceType(6, "SDESource");
	public final static int SDE_SOURCE_INDEX = 6;
	public final static DataSourceType SHPFILE_SOURCE = new DataSourceType(7, "SHPFileSource");
	public final static int SHPFILE_SOURCE_INDEX = 7;
	public final static DataSourceType TIFFFILE_SOURCE = new DataSourceType(8, "TIFFFileSource");
	public final static int TIFFFILE_SOURCE_INDEX = 8;
	public final static DataSourceType DOMFILE_SOURCE = new DataSourceType(9, "DOMFileSource");
	public final static int DOMFILE_SOURCE_INDEX = 9;
	public final static DataSourceType OGCWMS_SOURCE = new DataSourceType(10, "OGCWMSSource");
	public final static int OGCWMS_SOURCE_INDEX = 10;
	public final static DataSourceType OGCWFS_SOURCE = new DataSourceType(11, "OGCWFSSource");
	public final static int OGCWFS_SOURCE_INDEX = 11;
	public final static DataSourceType OGCWCS_SOURCE = new DataSourceType(12, "OGCWCSSource");
	public final static int OGCWCS_SOURCE_INDEX = 12;
	public final static DataSourceType OGCWMTS_SOURCE = new DataSourceType(13, "OGCWMTSSource");
	public final static int OGCWMTS_SOURCE_INDEX = 13;
	public final static DataSourceType TILESERVICE_SOURCE = new DataSourceType(14, "TileServiceSource");
	public final static int TILESERVICE_SOURCE_INDEX = 14;
	public final static DataSourceType IMGFILE_SOURCE = new DataSourceType(15, "IMGFileSource");
	public final static int IMGFILE_SOURCE_INDEX = 15;
	public final static DataSourceType NETWORK_SOURCE = new DataSourceType(16, "NetworkSource");
	public final static int NETWORK_SOURCE_INDEX = 16;
	public final static DataSourceType MEMORY_SOURCE = new DataSourceType(17, "MemorySource");
	public final static int MEMORY_SOURCE_INDEX = 17;
	public final static DataSourceType SOLRCLOUD_SOURCE = new DataSourceType(18, "SolrCloudSource");
	public final static int SOLRCLOUD_SOURCE_INDEX = 18;
	public final static DataSourceType MONGO_SOURCE = new DataSourceType(19, "MongoSource");
	public final static int MONGO_SOURCE_INDEX = 19;
	
	private int index;
	private String value;

	/**
	 * Registration happens as part of construction, so a later instance with the same index or
	 * value replaces the earlier one in that map.
	 */
	DataSourceType(int index, String value) {
		this.index = index;
		this.value = value;
		indexMap.put(this.index, this);
		valueMap.put(this.value, this);
	}

	public int getIndex() {
		return this.index;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * get the DataSourceType instance by type name.
	 * 
	 * @param dataTypeName
	 *            data source type name
	 * @return the instance of the DataSourceType, newly registered if not
	 *         found, or null if the name is null.
	 */
	public static DataSourceType getDataTypeInstance(String dataTypeName) {
		if (dataTypeName == null) {
			return null;
		}
		// Lookup is case-sensitive, unlike DataType, so "mysqlsource" does not match MYSQL_SOURCE
		// and is registered as a new type.
		DataSourceType type = valueMap.get(dataTypeName);
		if (type == null) {
			// The search starts at the map size plus one and steps past taken indexes; with the 19
			// built-ins, the first unknown name gets index 20.
			int size = valueMap.size() + 1;
			while (indexMap.containsKey(size)) {
				size++;
			}
			type = new DataSourceType(size, dataTypeName);
			return type;
		}
		return type;

	}

	/**
	 * get the DataSourceType instance by type index.
	 * 
	 * @param dataTypeIndex
	 *            data source type index
	 * @return the instance of the DataSourceType,or null if not found.
	 */

	public static DataSourceType getDataTypeInstance(int dataTypeIndex) {
		// Returns null for an index never registered; names added through the string lookup are
		// found here as well.
		DataSourceType type = indexMap.get(dataTypeIndex);
		return type;
	}

}
