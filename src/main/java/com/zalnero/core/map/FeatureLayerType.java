/*
 * Lists the geometry kinds a feature layer can hold, each tied to an integer index that
 * FeatureLayer matches against its geometry type's index; getValue returns the constant's name.
 */
package com.zalnero.core.map;

/**
 * 矢量数据图层类型枚举
 * 
 *
 */
public enum FeatureLayerType implements IObjectType {

	/** 图层的几何数据类型是点 */
	FEATURE_LAYER_POINT(0),
	/** 图层的几何数据类型是线 */
    FEATURE_LAYER_LINE(1),
    /** 图层的几何数据类型是面 */
    FEATURE_LAYER_POLYGON(2),
    /**图层的几何数据类型是注记 */
    FEATURE_LAYER_ANNOTATION(3),
    /** 图层几何数据类型未知*/
    FEATURE_LAYER_UNKNOWN(-1);
    
	/**
	 * Known kinds use 0 to 3, and UNKNOWN uses -1.
	 */
	FeatureLayerType(int index) {
	    this.index = index;
	}
	
	private int index;
	
	/* (non-Javadoc)
	 * @see com.zalnero.core.map.IObjectType#getIndex()
	 */
	public int getIndex(){
	    
	    return index;
	}
	
	/* (non-Javadoc)
     * @see com.zalnero.core.map.IObjectType#getValue()
     */
    public String getValue(){
	    
	    return this.toString();
	}
}
