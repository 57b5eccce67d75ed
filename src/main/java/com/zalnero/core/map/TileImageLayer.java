/*
 * Wraps a tile image dataset as a map layer. It fills a blank name, title and description from the
 * dataset info, passes tile and image queries to the dataset, and picks a layer type from the
 * dataset's tile type. When the dataset also implements ISupplementDataReader and reports
 * supplement data, the layer keeps it as a reader for hot-area tiles and icons; otherwise those
 * methods return null.
 */
package com.zalnero.core.map;

import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.ISupplementDataReader;
import com.zalnero.core.dataset.ITile;
import com.zalnero.core.dataset.ITileCursor;
import com.zalnero.core.dataset.ITileImageDataSet;
import com.zalnero.core.dataset.TileType;
import com.zalnero.core.dataset.filter.IRasterFilter;
import com.zalnero.core.dataset.filter.ITileFilter;
import com.zalnero.core.dataset.info.AbstractTileImageDataSetInfo;
import com.zalnero.core.exception.DataSetException;
import com.zalnero.core.renderer.IRasterData;

import java.util.HashMap;

/**
 * 影像切片图层
 */
public class TileImageLayer extends AbstractDataLayer {

	private static final long serialVersionUID = 4683232354074262008L;

	/**
	 * 影像切片数据集
	 */
	private ITileImageDataSet dataSet;

	/**
	 * 影像数据集信息
	 */
	private AbstractTileImageDataSetInfo dataInfo;
	
	/**
	 * Both are set only in the constructor, and the reader is stored only when the flag is true.
	 */
	private boolean hasSupplementData = false;
	private ISupplementDataReader supplementReader = null;

	/**
	 * 构造函数
	 * 
	 * @param dataSet
	 *            影像切片数据集
	 */
	public TileImageLayer(ITileImageDataSet dataSet) {
		this.dataSet = dataSet;
		
		// The flag is read once, at construction, so later changes in the dataset's supplement
		// data are not seen by this layer.
		if (null != dataSet && dataSet instanceof ISupplementDataReader){
			ISupplementDataReader reader = (ISupplementDataReader) dataSet;
			this.hasSupplementData = reader.hasSupplementData();
			if (this.hasSupplementData){
				this.supplementReader = reader;
			}
		}

		// The info must be an AbstractTileImageDataSetInfo, or this cast throws
		// ClassCastException.
		this.dataInfo = (AbstractTileImageDataSetInfo) dataSet.getDataInfo();
		
		// Uses the same blank-field handling as the other tile layers: each null or empty field
		// is set from the dataset info.
		String name=this.getName();
		String tile=this.getTitle();
		String description=this.getDescription();
		if(name==null || "".equalsIgnoreCase(name)){
			super.setName(this.dataInfo.getDataName());
		}
		
		if(tile==null || "".equalsIgnoreCase(tile)){
			super.setTitle(this.dataInfo.getDataAliasName());
		}
		
		// The description falls back to the data name, the same value used for the name.
		if(description==null || "".equalsIgnoreCase(description)){
			super.setDescription(this.dataInfo.getDataName());
		}
	}
	
	public ITileCursor getTiles(ITileFilter query) throws DataSetException {
		return dataSet.getTiles(query);
	}
	
	public IRasterData getImage(IRasterFilter query) {
		return dataSet.getImage(query);
	}

	public ITileImageDataSet getDataSet() {
		return dataSet;
	}

	public AbstractTileImageDataSetInfo getDataInfo() {
		return dataInfo;
	}

	
	public LayerType getLayerType() {
		LayerType layerType=null;
		// TILE_DOM gives TILE_IMAGE_LAYER, TILE_VECTOR gives TILE_FEATURE_LAYER, and any other
		// tile type also gives TILE_IMAGE_LAYER.
		switch(this.dataSet.getTileType()){
		case TILE_DOM:
			layerType= LayerType.TILE_IMAGE_LAYER;
			break;
			
		case TILE_VECTOR:
			layerType= LayerType.TILE_FEATURE_LAYER;
			break;
			
		default:
			layerType= LayerType.TILE_IMAGE_LAYER;
		}
		return layerType;
	}
	
	
	public boolean hasHotAreaTile(){
		return this.hasSupplementData;
	}
	
	public ITileCursor getHotAreaTiles(ITileFilter query) throws DataSetException{
		// Without supplement data this returns null rather than throwing.
		if (this.hasSupplementData && this.supplementReader != null){
			return this.supplementReader.getTiles(query);
		}
		return null;
	}
	
	public ITile getHotAreaTile(int level, int col, int row) throws DataSetException{
		if (this.hasSupplementData && this.supplementReader != null){
			return this.supplementReader.getTile(level, col, row);
		}
		return null;
	}
	
	public byte[] getHotAreaIcon(long id, boolean isAnti){
		byte[] b = null;
		if (this.hasSupplementData && this.supplementReader != null){
			// The reader is queried by parameter map; for example, id 7 with isAnti false gives
			// ICONID=7 and ICONSTATUS=false.
			HashMap<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("ICONID", new Long(id));
			paramMap.put("ICONSTATUS", new Boolean(isAnti));
			IFeature f = this.supplementReader.getFeature(paramMap);
			// The icon bytes come from the first attribute, and null is returned when there is no
			// feature, no attribute or a null first attribute.
			if (f != null){
				AttributeValue[] values = f.getAttributes();
				if (values != null && values.length > 0 && values[0] != null){
					b = values[0].getBytes();
				}
			}
		}
		return b;
	}
	
	public byte[] getHotAreaIcons(){
		byte[] b = null;
		if (this.hasSupplementData && this.supplementReader != null){
			// Passes null in place of a parameter map; the result is read the same way as in
			// getHotAreaIcon, from the bytes of the first attribute.
			IFeature f = this.supplementReader.getFeature(null);
			if (f != null){
				AttributeValue[] values = f.getAttributes();
				if (values != null && values.length > 0 && values[0] != null){
					b = values[0].getBytes();
				}
			}
		}
		return b;
	}
}
