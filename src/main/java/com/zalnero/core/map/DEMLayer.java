/*
 * Wraps an elevation data set as a map data layer. The constructor caches the data set and its
 * info and fills in the layer's name, title and description from that info. getDEMData hands a
 * raster filter straight to the data set, and getDataSet and getDataInfo return the cached
 * objects.
 */
package com.zalnero.core.map;

import com.zalnero.core.dataset.IDEMDataSet;
import com.zalnero.core.dataset.filter.IRasterFilter;
import com.zalnero.core.dataset.info.AbstractDEMDataSetInfo;
import com.zalnero.core.exception.DataSetException;

public class DEMLayer extends AbstractDataLayer {
	
	private static final long serialVersionUID = 7958627182206040498L;

	/**
     * Construct from data set<br/>
     * 通过数据集构造
     * @param dataSet data set<br/>
     *                数据集
     */
    public DEMLayer(IDEMDataSet dataSet) {
        this.dataSet = dataSet;
        // The info is cast to AbstractDEMDataSetInfo, so a data set reporting another info type
        // throws ClassCastException here.
        this.dataInfo = (AbstractDEMDataSetInfo)dataSet.getDataInfo();
        
        String name = getName();
        String tile = getTitle();
        String description = getDescription();
        
        // AbstractLayer starts with a null name and empty title and description, so these checks
        // normally fill all three; the description takes the data name, not the alias.
        if (name == null || "".equalsIgnoreCase(name) ){
            super.setName(dataInfo.getDataName());
        }
        
        if (tile == null || "".equalsIgnoreCase(tile) ){
            super.setTitle(dataInfo.getDataAliasName());
        }
        
        if (description == null || "".equalsIgnoreCase(description) ){
            super.setDescription(dataInfo.getDataName());
        }
    }

    /**
     * dem data<br/>
     * 取出DEM数据
     * @param grid grid<br/>
     *             格网
     * @return dem data<br/>
     *         DEM数据
     */
    public Object getDEMData(IRasterFilter grid) throws DataSetException {
        return dataSet.getDEMData(grid);
    }

    public LayerType getLayerType() {
        return LayerType.DEM_LAYER;
    }

    private IDEMDataSet dataSet;
    
    private AbstractDEMDataSetInfo dataInfo;


	@Override
	public IDEMDataSet getDataSet() {
		return dataSet;
	}

	@Override
	public AbstractDEMDataSetInfo getDataInfo() {
		
		return dataInfo;
	}
}
