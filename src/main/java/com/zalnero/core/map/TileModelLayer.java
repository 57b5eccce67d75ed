/*
 * Wraps a tile model dataset as a map layer. At construction it fills a blank name, title and
 * description from the dataset info. It passes model, tile, model data, texture and attribute
 * requests straight to the dataset, and it always reports TILE_MODEL_LAYER as its type.
 */
package com.zalnero.core.map;

import com.zalnero.core.dataset.IFeatureCursor;
import com.zalnero.core.dataset.IFeatureDataSet;
import com.zalnero.core.dataset.IModel;
import com.zalnero.core.dataset.ITileCursor;
import com.zalnero.core.dataset.ITileModelDataSet;
import com.zalnero.core.dataset.filter.IRasterFilter;
import com.zalnero.core.dataset.filter.ITileFilter;
import com.zalnero.core.dataset.info.AbstractTileModelDataSetInfo;
import com.zalnero.core.exception.DataSetException;

/**
 * 模型切片图层
 */
public class TileModelLayer extends AbstractDataLayer {
	private static final long serialVersionUID = -4633954207732832060L;

	/**
	 * 模型切片数据集
	 */
	private ITileModelDataSet dataSet;

	/**
	 * 模型数据集信息
	 */
	private AbstractTileModelDataSetInfo dataInfo;
	
	private IFeatureDataSet[] attributeDataSets;

	/**
	 * 构造函数
	 * 
	 * @param dataSet
	 *            模型切片数据集
	 */
	public TileModelLayer(ITileModelDataSet dataSet) {
		this.dataSet = dataSet;

		// The dataset must not be null and its info must be an AbstractTileModelDataSetInfo;
		// otherwise a NullPointerException or a ClassCastException is thrown here.
		this.dataInfo = (AbstractTileModelDataSetInfo)dataSet.getDataInfo();
        
        // Each of name, title and description that is null or empty is set from the dataset
        // info.
        String name=this.getName();
		String tile=this.getTitle();
		String description=this.getDescription();
		if(name==null || "".equalsIgnoreCase(name)){
			super.setName(this.dataInfo.getDataName());
		}
		
		if(tile==null || "".equalsIgnoreCase(tile)){
			super.setTitle(this.dataInfo.getDataAliasName());
		}
		
		if(description==null || "".equalsIgnoreCase(description)){
			// The description falls back to the data name, not to a separate description field.
			super.setDescription(this.dataInfo.getDataName());
		}
	}
	
	/**
	 * Passes the filter straight through; the result, including null, comes from the dataset.
	 */
	public IModel getModel(IRasterFilter filter) {
		return dataSet.getModel(filter);
	}
	
	public ITileCursor getTiles(ITileFilter filter) throws DataSetException{
		return dataSet.getTiles(filter);
	}
	
	public byte[] getModelData(){
		return dataSet.getModelData();
	}
	
	public byte[] getTexture(){
		return dataSet.getTexture();
	}
	
	/**
	 * Returns the feature cursor from the dataset's getAttibutes call unchanged.
	 */
	public IFeatureCursor getModelFeature(){
		return dataSet.getAttibutes();
	}

	public ITileModelDataSet getDataSet() {
		return dataSet;
	}

	public LayerType getLayerType() {
		return LayerType.TILE_MODEL_LAYER;
	}

	public AbstractTileModelDataSetInfo getDataInfo() {
		return dataInfo;
	}
	
	public IFeatureDataSet[] getAttributeDataSets(){
		return attributeDataSets;
	}

}
