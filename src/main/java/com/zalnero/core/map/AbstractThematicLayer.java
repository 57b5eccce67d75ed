package com.zalnero.core.map;

import com.zalnero.core.dataset.IFeatureDataSet;
import com.zalnero.core.dataset.info.IDataSetInfo;

/**
 * 专题图层抽象类
 * 
 *
 */
public abstract class AbstractThematicLayer extends AbstractDataLayer {
	private static final long serialVersionUID = 429166472413744825L;

	/**
     * Construct from vector data set
     * @param dataSet vector data set
     */
    protected AbstractThematicLayer(IFeatureDataSet dataSet) {
        this.dataSet = dataSet;
    }

	/**
     * Layer type<br/>
     * 图层类型
     * @return layer type<br/>
     *         图层类型
     */
    public LayerType getLayerType() {
        // Thematic layers report THEMATIC_LAYER, not FEATURE_LAYER, although both use a feature
        // data set.
        return LayerType.THEMATIC_LAYER;
    }
    
    /* (non-Javadoc)
     * @see com.zalnero.core.map.AbstractLayer#getDataInfo()
     */
    public IDataSetInfo getDataInfo(){
    	// The info is read from the data set on every call; nothing is cached in the layer.
    	return dataSet.getDataInfo();
    }
    
    /* (non-Javadoc)
     * @see com.zalnero.core.map.AbstractDataLayer#getDataSet()
     */
    public IFeatureDataSet getDataSet() {
        // Narrows AbstractDataLayer.getDataSet to IFeatureDataSet.
        return dataSet;
    }

    /**
     * Get thematic layer type<br/>
     * 获得专题图层类型
     * @return thematic layer type<br/>
     *         专题图层类型
     */
    public ThematicLayerType getThematicLayerType() {
        return thematicLayerType;
    }

    /**
     * Set thematic layer type<br/>
     * 设置专题图层类型
     * @param thematicLayerType thematic layer type<br/>
     *                          专题图层类型
     */
    public void setThematicLayerType(ThematicLayerType thematicLayerType) {
        this.thematicLayerType = thematicLayerType;
    }

    /** thematic layer type<br/>专题图层类型 */
    private ThematicLayerType thematicLayerType;

    /** Related data set<br/>相关的数据集 */
    private IFeatureDataSet dataSet;
}
