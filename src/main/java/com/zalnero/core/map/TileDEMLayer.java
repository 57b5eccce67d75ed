package com.zalnero.core.map;

import com.zalnero.core.dataset.ITileCursor;
import com.zalnero.core.dataset.ITileDEMDataSet;
import com.zalnero.core.dataset.filter.IRasterFilter;
import com.zalnero.core.dataset.filter.ITileFilter;
import com.zalnero.core.dataset.info.AbstractTileDEMDataSetInfo;
import com.zalnero.core.exception.DataSetException;

/**
 * DEM切片图层
 */
public class TileDEMLayer extends AbstractDataLayer {

	private static final long serialVersionUID = -7627720006122957915L;

	/**
	 * DEM切片数据集
	 */
	private ITileDEMDataSet dataSet;

	/**
	 * DEM切片数据集信息
	 */
	private AbstractTileDEMDataSetInfo dataInfo;

	/**
	 * 构造函数
	 * 
	 * @param dataSet
	 *            DEM切片数据集
	 */
	public TileDEMLayer(ITileDEMDataSet dataSet) {
		// The dataset must be non-null and its info must be an AbstractTileDEMDataSetInfo, or the
		// constructor throws.
		this.dataSet = dataSet;

		this.dataInfo = (AbstractTileDEMDataSetInfo)dataSet.getDataInfo();
        
        // Each of name, title and description that is null or empty at this point leads to a
        // call of its own setter with a value from the dataset info.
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
			super.setDescription(this.dataInfo.getDataName());
		}
	}
	
	public ITileCursor getTiles(ITileFilter query) throws DataSetException {
		return dataSet.getTiles(query);
	}
	
	public Object getDEMData(IRasterFilter query) {
		return dataSet.getDEMData(query);
	}

	public ITileDEMDataSet getDataSet() {
		return dataSet;
	}

	/**
	 * Always reports TILE_DEM_LAYER, whatever the dataset holds.
	 */
	public LayerType getLayerType() {
		return LayerType.TILE_DEM_LAYER;
	}

	public AbstractTileDEMDataSetInfo getDataInfo() {
		return dataInfo;
	}
	
}
