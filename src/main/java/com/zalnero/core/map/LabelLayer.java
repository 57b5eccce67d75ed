/*
 * Describes one label layer as kept in the map database: its id, name, owning tile, label table
 * name, map and lat/lng bounding boxes, label and geometry rendition ids, coordinate system and
 * the name of a barrier layer. It is a mutable bean with getters and setters only, and no field is
 * validated.
 */
package com.zalnero.core.map;

import com.zalnero.core.spatialreference.ICoordRefSystem;

public class LabelLayer {
	/**
	 * 索引值（数据库id）
	 */
	private int id;
	/**
	 * 图层名
	 */
	private String name;
	/**
	 * 层所属图幅
	 */
	private String tile;
	/**
	 * 地图数据库中标注数据表名称 
	 */
	private String dataTableName;
	/**
	 * 地图图幅边框
	 */
	private double[][] boundingBox;
	/**
	 * 经纬度表示的图幅边框
	 */
	private double[][] latlngBoundingBox;
	/**
	 * 标注渲染参数
	 */
	private int labelRenditionID;
	/**
	 * 几何要素渲染参数
	 */
	private int geometryRenditionID;
	/**
     * 坐标系
     */
    private ICoordRefSystem coordSys;
    
    /**
     * 障碍标注信息
     */
    private String barrierLayerName;
    
    

	public String getBarrierLayerName() {
		return barrierLayerName;
	}
	public void setBarrierLayerName(String barrierLayerName) {
		this.barrierLayerName = barrierLayerName;
	}
	public ICoordRefSystem getCoordSys() {
		return coordSys;
	}
	public void setCoordSys(ICoordRefSystem coordSys) {
		this.coordSys = coordSys;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTile() {
		return tile;
	}
	public void setTile(String tile) {
		this.tile = tile;
	}
	public String getDataTableName() {
		return dataTableName;
	}
	public void setDataTableName(String dataTableName) {
		this.dataTableName = dataTableName;
	}
	/**
	 * Returns the stored array itself, so a caller that changes its contents changes this layer's
	 * box.
	 */
	public double[][] getBoundingBox() {
		return boundingBox;
	}
	/**
	 * Keeps the caller's array reference as given; the shape of the two-dimensional array is not
	 * checked.
	 */
	public void setBoundingBox(double[][] boundingBox) {
		this.boundingBox = boundingBox;
	}
	public double[][] getLatlngBoundingBox() {
		return latlngBoundingBox;
	}
	public void setLatlngBoundingBox(double[][] latlngBoundingBox) {
		this.latlngBoundingBox = latlngBoundingBox;
	}
	/**
	 * Both rendition fields hold ids rather than rendition objects, and they stay 0 until set.
	 */
	public int getLabelRenditionID() {
		return labelRenditionID;
	}
	public void setLabelRenditionID(int labelRenditionID) {
		this.labelRenditionID = labelRenditionID;
	}
	public int getGeometryRenditionID() {
		return geometryRenditionID;
	}
	public void setGeometryRenditionID(int geometryRenditionID) {
		this.geometryRenditionID = geometryRenditionID;
	}
	
	
}
