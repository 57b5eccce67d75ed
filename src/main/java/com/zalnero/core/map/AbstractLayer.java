package com.zalnero.core.map;

import com.zalnero.core.dataset.info.IDataSetInfo;
import com.zalnero.core.rendition.StyleGroup;
import com.zalnero.core.util.Assertor;

import java.io.Serializable;
import java.util.Map;

/**
 * Abstract layer, layer logical grouping, contains the layer name, title, description, scale attribute information and methods to update style
 * 抽象图层，图层逻辑分组，包含图层的名称、标题、描述信息、比例尺属性信息以及更新样式方法
 */
public abstract class AbstractLayer implements IObjectInfomation,  Serializable, Cloneable{
	private static final long serialVersionUID = 359960895680472662L;
	/**
	 * name and version start as null, while title and description start empty, so callers must
	 * handle null for the first two.
	 */
	private String name;
    private String title = "";
    private String version;
    private String description = "";
    /**
     * Both scale limits start at 0 and are stored as given, with no check that min stays below
     * max.
     */
    private float maxScaleDenominator;
    private float minScaleDenominator;
    /**
     * Layers are visible unless switched off.
     */
    private boolean visible = true;
    
    /**图层属性*/
    private Map<String,String> layerProperties;
    

    /**关联的地图*/
    private GeoMap geoMap;

    /**
     * Get maximum view Scale of the layer<br/>
     * 获得图层的最大视图比例尺
     * @return maximum view Scale of the layer<br/>
     *         图层的最大视图比例尺
     */
    public float getMaxScaleDenominator() {
        return maxScaleDenominator;
    }

    /**
     * Get the minimum view Scale of the layer
     * @return the minimum view Scale of the layer
     */
    public float getMinScaleDenominator() {
		return minScaleDenominator;
	}

	/**
	 * @param minScaleDenominator the minScaleDenominator to set
	 */
	public void setMinScaleDenominator(float minScaleDenominator) {
		this.minScaleDenominator = minScaleDenominator;
	}

	/**
     * Set maximum view Scale of the layer<br/>
     * 设置图层的最大视图比例尺
     * @param scaleDenominator maximum view Scale of the layer<br/>
     *                         图层的最大视图比例尺
     */
    public void setMaxScaleDenominator(float scaleDenominator) {
        this.maxScaleDenominator = scaleDenominator;		
    }
    
    public void setVisible(boolean visible){
        this.visible = visible;
    }
    
    public boolean isVisible(){
        return visible;
    }

    /**
     * Get layer type<br/>
     * 获得图层类型
     * @return layer type<br/>
     *         图层类型
     */
    public abstract LayerType getLayerType();

    /* (non-Javadoc)
     * @see com.zalnero.core.map.IObjectInfomation#getName()
     */
    public String getName() {
        return name;
    }

    /**
     * Set name<br/>
     * 设置名称
     * @param name name<br/>
     *             名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /* (non-Javadoc)
     * @see com.zalnero.core.map.IObjectInfomation#getTitle()
     */
    public String getTitle() {
        return title;
    }

    /**
     * Set title<br/>
     * 设置标题
     * @param title title<br/>
     *              标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /* (non-Javadoc)
     * @see com.zalnero.core.map.IObjectInfomation#getVersion()
     */
    public String getVersion() {
        return version;
    }

    /**
     * Set version number<br/>
     * 设置版本号
     * @param version version number<br/>
     *                版本号
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /* (non-Javadoc)
     * @see com.zalnero.core.map.IObjectInfomation#getDescription()
     */
    public String getDescription() {
        return description;
    }

    /**
     * Set description information<br/>
     * 设置描述信息
     * @param description description information<br/>
     *                    描述信息
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Update style<br/>
     * 更新样式
     * @param styleGroup grouping style<br/>
     *                   样式分组
     */
    public abstract void updateStyle(StyleGroup styleGroup);

    /**
     * Obtain whether it is a reorder-layer<br/>
     * 获得是否可重新排序的图层
     * @return whether it is a reorder-layer<br/>
     *         是否可重新排序的图层
     */
    public abstract boolean isMutiLayer();

    /**
     * clone<br/>
     * 克隆
     * @return cloned object<br/>
     *         克隆后的对象
     */
    public Object clone() {
        try {
            // This is a shallow copy from Object.clone: layerProperties and geoMap are shared with
            // the original, not copied.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            Assertor.shouldNeverReachHere(e);
        }

        // The class implements Cloneable, so this line is reached only if the handler above
        // returns instead of throwing.
        return null;
    }
    
    /**
     * @return 获得图层的数据对象信息
     */
    public abstract IDataSetInfo getDataInfo();
    
    /**
     * @return 获得图层的属性
     */
    public Map<String, String> getLayerProperties() {
		return layerProperties;
	}

    /**
     * @param layerProperties :设置图层属性
     */
    public void setLayerProperties(Map<String, String> layerProperties) {
		// The map is kept by reference, so later changes made by the caller show up in the layer.
		this.layerProperties = layerProperties;
	}

    /**
     * @return :获得关联的地图
     */
	public GeoMap getGeoMap() {
		return geoMap;
	}

	/**
	 * @param geoMap: 设置关联的地图
	 */
	public void setGeoMap(GeoMap geoMap) {
		// This stores the reference only; the map's own layer list is not changed here.
		this.geoMap = geoMap;
	}
}
