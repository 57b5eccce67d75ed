/*
 * Wraps an image data set as a map data layer. The constructor caches the data set and its info,
 * cast to AbstractImageDataSetInfo, and fills in the layer's name, title and description from that
 * info when they are unset. getImage asks the data set for raster data matching a filter, and
 * getDataSet and getDataInfo return the cached objects.
 */
package com.zalnero.core.map;

import com.zalnero.core.dataset.IImageDataSet;
import com.zalnero.core.dataset.filter.IRasterFilter;
import com.zalnero.core.dataset.info.AbstractImageDataSetInfo;
import com.zalnero.core.renderer.IRasterData;

/**
 * 影像图层
 * 
 *
 */
public class ImageLayer extends AbstractDataLayer {
	private static final long serialVersionUID = -6646458849651888441L;

	/**
     * Construct from data set
     * @param dataSet
     */
    public ImageLayer(IImageDataSet dataSet) {
    	this.dataSet = dataSet;
        // A data set whose info is not an AbstractImageDataSetInfo makes this cast throw
        // ClassCastException.
        this.dataInfo = (AbstractImageDataSetInfo)dataSet.getDataInfo();
        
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
     * Get image data
     * @param filter 数据过滤条件
     * @return image data
     */
    public IRasterData getImage(IRasterFilter filter){
        // The filter goes to the data set unchanged; this layer has no filter of its own to
        // combine with it.
        return dataSet.getImage(filter);
    }


    public IImageDataSet getDataSet() {
        return dataSet;
    }

    /* (non-Javadoc)
     * @see com.zalnero.core.map.AbstractLayer#getLayerType()
     */
    public LayerType getLayerType() {
        return LayerType.IMAGE_LAYER;
    }

    /**data set*/
    private IImageDataSet dataSet;

	/*数据对象信息*/
	private AbstractImageDataSetInfo dataInfo;

    /**
     * @return the dataInfo
     */
    public AbstractImageDataSetInfo getDataInfo() {
        return dataInfo;
    }

}
