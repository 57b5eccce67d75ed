/*
 * Defines layer types, each made of an index and a name, and keeps every instance created in two
 * static maps so it can be found by either. Each constructor call adds the new type to both maps.
 * Looking up an unknown name creates and registers a new type with the next free index, so the set
 * can grow at run time. Looking up an unknown index returns null. Each int constant ending in
 * _INDEX repeats the index passed to its matching LayerType.
 */
package com.zalnero.core.map;

import java.util.HashMap;
import java.util.Map;

/**
 * 图层类型的标识符 该类型对所有图层进行封装描述和统一的图层类型转换，
 * 用于反映图层的类型。
 */
public class LayerType implements IObjectType {
	/**
	 * These maps must be declared before the constants: static initializers run in text order, and
	 * each constructor below puts into them, so they would still be null if declared later.
	 */
	private static Map<Integer, LayerType> typesByIndex =
		new HashMap<Integer, LayerType> ();
  
	private static Map<String, LayerType> typesByValue =
		new HashMap<String, LayerType> ();

	/**
	 * 逻辑层
	 */
	public static final LayerType LOGIC_LAYER = new LayerType(1, "LogicLayer");
	
	/**
	 * 逻辑图层标识符
	 */
	public static final int LOGIC_LAYER_INDEX = 1;
	
	/**
	 * 要素层
	 */
	public static final LayerType FEATURE_LAYER = new LayerType(2, "FeatureLayer");
	
	/**
	 * 要素图层标识符
	 */
	public static final int FEATURE_LAYER_INDEX = 2;

	/**
	 * 要素切片层
	 */
	public static final LayerType TILE_FEATURE_LAYER = new LayerType(3, "TileFeatureLayer");

	/**
	 * 要素切片图层标识符
	 */
	public static final int TILE_FEATURE_LAYER_INDEX = 3;

	/**
	 * 影像层
	 */
	public static final LayerType IMAGE_LAYER = new LayerType(4, "ImageLayer");

	/**
	 * 影像图层标识符
	 */
	public static final int IMAGE_LAYER_INDEX = 4;

	/**
	 * 影像切片层
	 */
	public static final LayerType TILE_IMAGE_LAYER = new LayerType(5, "TileImageLayer");

	/**
	 * 影像切片图层标识符
	 */
	public static final int TILE_IMAGE_LAYER_INDEX = 5;
	
	/**
	 * DEM层
	 */
	public static final LayerType DEM_LAYER = new LayerType(6, "DEMLayer");

	/**
	 * DEM图层标识符
	 */
	public static final int DEM_LAYER_INDEX = 6;

	/**
	 * DEM切片层
	 */
	public static final LayerType TILE_DEM_LAYER = new LayerType(7, "TileDEMLayer");

	/**
	 * DEM切片图层标识符
	 */
	public static final int TILE_DEM_LAYER_INDEX = 7;
	
	/**
	 * MODEL层
	 */
	public static final LayerType MODEL_LAYER = new LayerType(8, "ModelLayer");

	/**
	 * MODEL图层标识符
	 */
	public static final int MODEL_LAYER_INDEX = 8;
	
	/**
	 * MODEL切片层
	 */
	public static final LayerType TILE_MODEL_LAYER = new LayerType(9, "TileModelLayer");

	/**
	 * MODEL切片图层标识符
	 */
	public static final int TILE_MODEL_LAYER_INDEX = 9;

	/**
	 * ANIMATION层
	 */
	public static final LayerType ANIMATION_LAYER = new LayerType(10,
			"AnimationLayer");

	/**
	 * ANIMATION图层标识符
	 */
	public static final int ANIMATION_LAYER_INDEX = 10;
	
	/**
	 * THEMATIC层
	 */
	public static final LayerType THEMATIC_LAYER = new LayerType(11,
			"ThematicLayer");

	/**
	 * THEMATIC图层标识符
	 */
	public static final int THEMATIC_LAYER_INDEX = 11;
	/**
	 * TemporalTileFeatureLayer(时序要素切片层)
	 */
	public static final LayerType TEMPORAL_TILE_FEATURE_LAYER = new LayerType(
			12, "TemporalTileFeatureLayer");
	/**
	 * TemporalTileFeatureLayer标识符
	 */
	public static final int TEMPORAL_TILE_FEATURE_LAYER_INDEX = 12;

	/**
	 * TemporalTileImageLayer(时序影像切片层)
	 */
	public static final LayerType TEMPORAL_TILE_IMAGE_LAYER = new LayerType(13,
			"TemporalTileImageLayer");

	/**
	 * TemporalTileImageLayer标识符
	 */
	public static final int TEMPORAL_TILE_IMAGE_LAYER_INDEX = 13;

	/**
	 * 标识符
	 */
	private int index;
	/**
	 * 值
	 */
	private String value;

	/**
	 * 构造函数
	 */
	private LayerType(int index, String value) {
		// A later type with the same index or name replaces the earlier entry in that map.
		this.index=index;
		this.value = value;
		typesByIndex.put(this.index, this);
		typesByValue.put(this.value, this);
	}

	
	public int getIndex() {
	
		return index;
	}


	/**
	 * 获取图层类型对象的值
	 * 
	 * @return 图层类型的值
	 */
	public String toString() {
		// Gives the same string as getValue.
		return this.value;
	}

	/**
	 * 获取图层类型对象的值
	 * 
	 * IObjectType
	 * 
	 * @return 图层类型的值
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * 根据图层类型的名称, 返回与之对应的图层类型对象
	 * 
	 * @param layerTypeName
	 *            图层类型的名称
	 * @return 图层类型对象
	 */
	public static LayerType getLayerTypeInstance(String layerTypeName) {
		// A null name returns null rather than creating a type.
		if (layerTypeName == null) {
			return null;
		}

		LayerType type = typesByValue
				.get(layerTypeName);
		if (type == null) { 
			// With the 13 built-in types and none added, the first unknown name starts at 14; the
			// loop moves upward past any index already taken.
			int size = typesByValue.size()+1;
			while(typesByIndex.containsKey(size)){
				size++;
			}
			// The constructor registers the new type, so a second call with the same name finds
			// and returns this same object.
			type = new LayerType(size,
					layerTypeName);
				  
		}
		return type;
	}

	/**
	 * 根据图层类型的标识符, 返回与之对应的图层类型对象
	 * 
	 * @param layerTypeIndex
	 *            图层类型标识符
	 * @return 图层类型对象
	 */
	public static LayerType getLayerTypeInstance(int layerTypeIndex) {
		// Returns null for an index that was never registered; no type is created here.
		LayerType type = typesByIndex
				.get(layerTypeIndex);
		return type;
	}
}
