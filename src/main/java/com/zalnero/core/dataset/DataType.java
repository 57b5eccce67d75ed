/*
 * Keeps a registry of dataset content types, each with an index, an upper-case value and a display
 * text. The private constructor files every instance into index and value maps; once all built-in
 * constants exist, the static block merges extension types from ExtendManager into the value map.
 * Lookups by name ignore case, and createDataType adds types at run time under the next free
 * index.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.extend.ExtendManager;
import com.zalnero.core.map.IObjectType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DataType implements IObjectType {
	/**
	 * The registries sit above the constants because static initialisers run in text order and the
	 * constructor writes into them; declared later, they would still be null.
	 */
	private static Map<Integer, DataType> indexRegistry = new HashMap<Integer, DataType>();
	private static Map<String, DataType> valueRegistry = new HashMap<String, DataType>();
	private static Map<Integer, DataType> indexLookup = new HashMap<Integer, DataType>();

	public final static DataType TILE_VECTOR = new DataType(1, "VECTORTILE", "矢量瓦片");
	public final static int TILE_VECTOR_INDEX = 1;
	public final static DataType TILE_IMAGE = new DataType(2, "IMAGETILE", "影像瓦片");
	public final static int TILE_IMAGE_INDEX = 2;
	public final static DataType TILE_DEM = new DataType(3, "DEMTILE", "地形瓦片");
	public final static int TILE_DEM_INDEX = 3;
	public final static DataType TILE_MODEL = new DataType(4, "MODELTILE", "模型瓦片");
	public final static int TILE_MODEL_INDEX = 4;
	public final static DataType TILE_POI = new DataType(5, "POI", "兴趣点瓦片");
	public final static int TILE_POI_INDEX = 5;
	public final static DataType VECTOR = new DataType(6, "VECTOR", "矢量");
	public final static int VECTOR_INDEX = 6;
	public final static DataType VECTOR_POINT = new DataType(7, "VECTORPOINT",
			"矢量点");
	public final static int VECTOR_POINT_INDEX = 7;
	public final static DataType VECTOR_LINE = new DataType(8, "VECTORLINE",
			"矢量线");
	public final static int VECTOR_LINE_INDEX = 8;
	public final static DataType VECTOR_POLYGON = new DataType(9,
			"VECTORPOLYGON", "矢量面");
	public final static int VECTOR_POLYGON_INDEX = 9;
	public final static DataType VECTOR_ANNOTATION = new DataType(10,
			"VECTORANNOTATION", "矢量标注");
	public final static int VECTOR_ANNOTATION_INDEX = 10;
	public final static DataType RASTER = new DataType(11, "RASTER", "栅格");
	public final static int RASTER_INDEX = 11;
	public final static DataType RASTER_IMAGE = new DataType(12, "RASTERIMAGE",
			"影像栅格");
	public final static int RASTER_IMAGE_INDEX = 12;
	public final static DataType RASTER_DEM = new DataType(13, "RASTERDEM",
			"地形栅格");
	public final static int RASTER_DEM_INDEX = 13;
	public final static DataType MODEL = new DataType(14, "MODEL", "模型");
	public final static int MODEL_INDEX = 14;
	public final static DataType TOPO = new DataType(15, "TOPO", "网络");
	public final static int TOPO_INDEX = 15;
	public final static DataType TOPO_ROUTE = new DataType(16, "TOPOROUTE",
			"导航数据");
	public final static int TOPO_ROUTE_INDEX = 16;
	public final static DataType TOPO_BUS = new DataType(17, "TOPOBUS",
			"公交网络");
	public final static int TOPO_BUS_INDEX = 17;
	public final static DataType TEMPORAL_VECTOR_TILE = new DataType(18,
			"TEMPORALVECTORTILE", "多时相矢量瓦片");
	public final static int TEMPORAL_VECTOR_TILE_INDEX = 18;
	public final static DataType TEMPORAL_IMAGE_TILE = new DataType(19,
			"TEMPORALIMAGETILE", "多时相影像瓦片");
	public final static int TEMPORAL_IMAGE_TILE_INDEX = 19;
	public final static DataType TILE_CHM = new DataType(20, "TILE_CHM",
			"地势图瓦片");
	public final static int TILE_CHM_INDEX = 20;
	public final static DataType ROW = new DataType(21, "ROW", "普通数据");
	public final static int ROW_INDEX = 21;

	public final static DataType STATISTICS = new DataType(22, "STATISTICS",
			"地统计数据");
	public final static int STATISTICS_INDEX = 22;
	public final static DataType TEMPORAL_DEM_TILE = new DataType(23,
			"TEMPORALDEMTILE", "多时相三维地形瓦片");
	public final static int TEMPORAL_DEM_TILE_INDEX = 23;

	public final static DataType TEMPORAL_MODEL_TILE = new DataType(24,
			"TEMPORALMODELTILE", "多时相三维模型瓦片");
	public final static int TEMPORAL_MODEL_TILE_INDEX = 24;
	public final static DataType TEMPORAL_CHM_TILE = new DataType(25,
			"TEMPORALCHMTILE", "多时相地势瓦片");
	public final static int TEMPORAL_CHM_TILE_INDEX = 25;
	public final static DataType LUCENE_ADDRESS = new DataType(26,
			"LUCENEADDRESS", "地名地址数据");
	public final static int LUCENE_ADDRESS_INDEX = 26;
	public final static DataType TILE_PLN = new DataType(27, "TILEPLN",
			"三维地名瓦片");
	public final static int TILE_PLN_INDEX = 27;

	public final static DataType RDBTABLE = new DataType(28, "RDBTABLE", "普通数据");
	public final static int RDBTABLE_INDEX = 28;

	public final static DataType NETWORK = new DataType(29, "NETWORK", "路径数据");
	public final static int NETWORK_INDEX = 29;

	public final static DataType KIS = new DataType(30, "KIS", "KPI接入数据");
	public final static int KIS_INDEX = 30;

	public final static DataType KDS = new DataType(31, "KDS", "KPI数据");
	public final static int KDS_INDEX = 31;

	private int index;
	private String value;
	private String text;

	static {
		// 获取扩展的数据类型
		getALLDataType();
	}

	/**
	 * Being private, new types come only from the constants here or from createDataType; each
	 * registration overwrites any earlier entry with the same index or value.
	 */
	private DataType(int index, String value, String text) {
		this.index = index;
		this.value = value;
		this.text = text;
		indexRegistry.put(this.index, this);
		valueRegistry.put(this.value, this);
		indexLookup.put(this.index, this);
	}

	public int getIndex() {
		return this.index;
	}

	public String getValue() {
		return this.value;
	}

	public String getText() {
		return this.text;
	}

	/**
	 * get the DataType instance by type name.
	 * 
	 * @param dataTypeName
	 *            data type name
	 * @return the instance of the DataType,or null if not found.
	 */
	public static DataType getDataTypeInstance(String dataTypeName) {
		if (dataTypeName == null) {
			return null;
		}
		// Upper-casing the argument matches how values are stored, so "VectorPoint" from a source
		// string finds VECTOR_POINT; an unknown name returns null instead of registering a type.
		dataTypeName = dataTypeName.toUpperCase();
		DataType type = valueRegistry.get(dataTypeName);
		return type;
	}

	/**
	 * 根据数据集的类型名称和显示标题创建数据集类型
	 * 
	 * @param dataTypeName
	 * @param dataTypeText
	 * @return
	 */
	public static DataType createDataType(String dataTypeName,
			String dataTypeText) {
		// The candidate index starts at the value map's size plus one and skips indexes already
		// taken; with only the 31 built-ins it is 32, but extension entries enlarge the value map
		// without taking indexes, which raises the start.
		int size = valueRegistry.size() + 1;
		while (indexRegistry.containsKey(size)) {
			size++;
		}
		// A null or empty display text falls back to the type name, so every created type has a
		// text; the name itself must be non-null since it is upper-cased.
		if (dataTypeText == null || "".equalsIgnoreCase(dataTypeText)) {
			dataTypeText = dataTypeName;
		}
		DataType type = new DataType(size, dataTypeName.toUpperCase(),
				dataTypeText);
		return type;
	}

	/**
	 * get the DataType instance by type index.
	 * 
	 * @param dataTypeIndex
	 *            data type index
	 * @return the instance of the DataType,or null if not found.
	 */

	public static DataType getDataTypeInstance(int dataTypeIndex) {
		// Only instances built by the constructor are in this map; types merged by getALLDataType
		// are found here only if they were also created through the constructor.
		DataType type = indexRegistry.get(dataTypeIndex);
		return type;
	}

	/**
	 * 获取所有的DataType
	 * 
	 * @return
	 */
	public static Map<String, DataType> getALLDataType() {
		try {
			// A failure while reading extensions is caught and only printed, leaving the built-in
			// types usable; this runs from the static block after all constants above exist.
			Map<String, DataType> map = ExtendManager.getInstance()
					.getDataTypes();
			if (map != null) {
				Iterator<String> key = map.keySet().iterator();
				while (key.hasNext()) {
					String name = key.next();
					DataType value = map.get(name);
					// Entries go into the value map only, under upper-cased names, so an extension
					// whose name equals a built-in value replaces that built-in for name lookups.
					valueRegistry.put(name.toUpperCase(), value);
				}
			}
		} catch (Exception e) {
			System.out.println("加载扩展数据类型失败!");
		}
		// The live registry is returned, not a copy, so changes a caller makes to it affect later
		// name lookups.
		return valueRegistry;
	}
}
