/*
 * Shows a vector data set as a map layer. The constructor caches the data set and its info, picks
 * a FeatureLayerType from the geometry type, and fills in a default name, title and description.
 * setStyle, which inherited updateStyle also goes through, works out which attribute fields the
 * style's renditions read and keeps them in renditionProperties. queryFeatures and queryHits apply
 * the layer's optional data filter on top of each caller's filter before asking the data set.
 */
package com.zalnero.core.map;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.IFeatureCursor;
import com.zalnero.core.dataset.IFeatureDataSet;
import com.zalnero.core.dataset.filter.ComplexFilter;
import com.zalnero.core.dataset.filter.IFeatureFilter;
import com.zalnero.core.dataset.info.AbstractVectorDataSetInfo;
import com.zalnero.core.exception.DataSetException;
import com.zalnero.core.rendition.AbstractRendition;
import com.zalnero.core.rendition.Style;

import java.util.ArrayList;
import java.util.List;

/**
 * 矢量数据图层
 * 
 *
 */
public class FeatureLayer extends AbstractDataLayer {
	private static final long serialVersionUID = -1152402847003798828L;

	/**
     * Construct from vector data set
     * @param dataSet vector data set
     */
    public FeatureLayer(IFeatureDataSet dataSet) {
        this.dataSet = dataSet;
        this.dataInfo = (AbstractVectorDataSetInfo)dataSet.getDataInfo();
        
        //根据几何类型确定图层类型
        int index = dataInfo.getGeometryType().getIndex();
        ObjectTypeParser<FeatureLayerType> parser = new ObjectTypeParser<FeatureLayerType>(FeatureLayerType.class);
        featureLayerType = parser.getObjectTypeByIndex(index);
        
        String name = getName();
        String tile = getTitle();
        String description = getDescription();
        
        // AbstractLayer starts with a null name and empty title and description, so these checks
        // normally replace all three with values from the data info.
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

    /* (non-Javadoc)
     * @see com.zalnero.core.map.AbstractDataLayer#setStyle(com.zalnero.core.rendition.Style)
     */
    public void setStyle(Style style){
    	
    	// The style is stored before any check, so a null style still clears it; each early return
    	// below leaves renditionProperties as it was.
    	super.setStyle(style);
    	if( null == style ){
    		return;
    	}    	
    	AbstractRendition[] renditions = style.getRenditions();
    	if( null == renditions){    		
    		return;
    	}
    	
    	if( null == dataInfo){
    		return;
    	}
    	
    	AttributeInfo attrInfo = dataInfo.getAttributeInfo();
    	if( null == attrInfo){
    		return;
    	}
    	
    	// Gathers every field name any rendition refers to, skipping null renditions and null or
    	// empty name lists.
    	int len = renditions.length;
    	ArrayList<String>propertiesName = new ArrayList<String>();
    	for(int i=0;i<len;i++){
    		
    		if( null == renditions[i] ){
    			continue;
    		}
    		
    		List<String>fiedNames = renditions[i].getRelatedPropertiesName();
    		if( null == fiedNames ){
    			continue;
    		}
    		
    		int size = fiedNames.size();
    		if( size == 0 ){
    			continue;
    		}
    		
    		for(int j=0;j<size;j++){
    			addUniqueName(fiedNames.get(j), propertiesName);
    		}
    	}
    	
    	int size = propertiesName.size();
    	// Walks backwards so removing an entry does not shift entries not yet checked; names the
    	// attribute info cannot find (index below 0) are dropped. Example: renditions asking for
    	// NAME, name and POP give [NAME, POP] after deduplication, and if POP is not an attribute
    	// the result is [NAME].
    	for(int i=size-1;i>=0;i--){
    		int index = attrInfo.getAttributeIndex(propertiesName.get(i));
    		if( index < 0){
    			propertiesName.remove(i);    			
    		}
    	}
    	
    	//存储相关字段
    	size = propertiesName.size();
    	renditionProperties = new String[size];
    	for(int i=0;i<size;i++){
    		renditionProperties[i] = propertiesName.get(i);
    	}
    	
    }
 
    /**
     * Adds the name only if no entry matches it ignoring case, so the first spelling seen is kept;
     * a null name is ignored.
     */
    private void addUniqueName(String propertyName,ArrayList<String> propertiesName){
    	if( null == propertyName  ){
    		return;
    	}
    	
    	int size = propertiesName.size();
    	for(int i=0;i<size;i++){
    		if( propertyName.equalsIgnoreCase(propertiesName.get(i)) ){
    			return;
    		}
    	}
    	
    	propertiesName.add(propertyName);
    	
    }
    
    /**
     * Stays null until setStyle gets a style that has renditions while the layer has attribute
     * info.
     */
    private String[] renditionProperties = null;
	/**
	 * @return the renditionProperties
	 */
	public String[] getRenditionProperties() {
		return renditionProperties;
	}

	/**
     * Vector data set
     * @return vector data set
     */
    public IFeatureDataSet getDataSet() {
        return dataSet;
    }

    /* (non-Javadoc)
     * @see com.zalnero.core.map.AbstractLayer#getLayerType()
     */
    public LayerType getLayerType() {
        return LayerType.FEATURE_LAYER;
    }

    /** vector data set<br/>矢量数据集*/
    private IFeatureDataSet dataSet;
    
    /*数据对象信息*/
    private AbstractVectorDataSetInfo dataInfo;

    /**
     * @return the dataInfo
     */
    public AbstractVectorDataSetInfo getDataInfo() {
        return dataInfo;
    }

    /*要素图层类型*/
    private FeatureLayerType featureLayerType;
    /**
     * @return the featureLayerType
     */
    public FeatureLayerType getFeatureLayerType() {
        return featureLayerType;
    }
    
    /**
     * 查询指定的要素图层，采用数据过滤器和查询过滤器混合过滤条件
     * @param queryFilter 查询过滤条件
     * @return 查询后得到的要素游标
     * @throws DataSetException
     */
    public IFeatureCursor queryFeatures(IFeatureFilter queryFilter) throws DataSetException{
        // With no data filter the caller's filter goes to the data set as is; otherwise both are
        // wrapped in one ComplexFilter, data filter first.
        if(this.dataFilter == null){
            return dataSet.query(queryFilter);
        }else{
            ComplexFilter comFilter = new ComplexFilter(this.dataFilter, queryFilter);
            return dataSet.query(comFilter);
        }
    }
    
    /**
     * 查询指定的要素行数，采用数据过滤器和查询过滤器混合过滤条件
     * @param queryFilter 查询过滤条件
     * @return  查询到的要素行数
     * @throws DataSetException
     */
    public int queryHits(IFeatureFilter queryFilter) throws DataSetException{
        // Uses the same filter choice as queryFeatures, so the count and the cursor are computed
        // from the same combined filter.
        if(this.dataFilter == null){
            return dataSet.queryHits(queryFilter);
        }else{
            ComplexFilter comFilter = new ComplexFilter(this.dataFilter, queryFilter);
            return dataSet.queryHits(comFilter);
        }
    }
    
    /**
     * Layer-wide filter added to every query through this layer; null means queries use only the
     * caller's filter.
     */
    private IFeatureFilter dataFilter;
    /**
     * @return the dataFilter
     */
    public IFeatureFilter getDataFilter() {
        return dataFilter;
    }

    /**
     * @param dataFilter the dataFilter to set
     */
    public void setDataFilter(IFeatureFilter dataFilter) {
        this.dataFilter = dataFilter;
    }
    
    
}
