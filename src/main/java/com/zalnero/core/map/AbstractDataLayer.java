package com.zalnero.core.map;

import com.zalnero.core.dataset.IDataSet;
import com.zalnero.core.dataset.Pyramid;
import com.zalnero.core.rendition.Style;
import com.zalnero.core.rendition.StyleGroup;

/**
 * 对应非逻辑图层的数据图层抽象对象
 * 
 *
 */
public abstract class AbstractDataLayer extends AbstractLayer{
	/**
	 * Stored as given; no range or uniqueness check is made here.
	 */
	private static final long serialVersionUID = 1820180284676626615L;
    /**图层索引号*/
    private int layerIndex;
    /**
	 * @return the layerIndex
	 */
	public int getLayerIndex() {
		return layerIndex;
	}

	/**
	 * @param layerIndex the layerIndex to set
	 */
	public void setLayerIndex(int layerIndex) {
		this.layerIndex = layerIndex;
	}

	@Override
    public void updateStyle(StyleGroup styleGroup) {
        // Re-resolves this layer's style by name in the given group. With no current style there
        // is no name to look up, so the style stays as it is; a null group is also ignored.
        if (null == styleGroup || null == style) {
            return;
        }

        String name = style.getName();
        Style newStyle = styleGroup.get(name);
        // Goes through setStyle so that subclasses which derive data from the style, such as
        // FeatureLayer, recompute it here.
        setStyle(newStyle);
    }

    /**
     * Set name, title, version number, description<br/>
     * 设置名称、标题、版本号、描述信息
     */
    public void setAttributes(String name, String title, String version, String description) {
        // Each value goes through its setter, so subclass overrides of those setters still apply.
        setName(name);
        setTitle(title);
        setVersion(version);
        setDescription(description);
    }

    /**
     * Obtain whether it is a reorder-layer, the default return false<br/>
     * 获得是否可重新排序的图层，默认return false
     * @return whether it is a reorder-layer<br/>
     *         是否为可重新排序的图层
     */
    public boolean isMutiLayer(){
        // Data layers hold no sub-layers; AbstractMutiLayer returns true instead.
        return false;
    }

    /** whether editable<br/>是否可编辑 */
    private boolean editable;

    /**whether inquired*/
    private boolean queryable;

    /** style<br/>样式 */
    private Style style;

    /** Scale used by the reference style<br/>参考样式所用的比例尺 */
    private float referScaleDenominator;

    /** associated pyramid<br/>关联的金字塔 */
    private Pyramid dataPyramid;

    /** transparency<br/>透明度 */
    private int transparency;

    /**
     * Get whether editable<br/>
     * 获得是否可编辑
     * @return whether editable<br/>
     *         是否可编辑
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * Set whether editable<br/>
     * 设置是否可编辑
     * @param editable whether editable<br/>
     *                 是否可编辑
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Get whether inquired
     * @return whether inquired
     */
    public boolean isQueryable() {
        return queryable;
    }

    /**
     * Set whether inquired
     * @param queryable whether inquired
     */
    public void setQueryable(boolean queryable) {
        this.queryable = queryable;
    }

    /**
     * Get style<br/>
     * 获得样式
     * @return style<br/>
     *         样式
     */
    public Style getStyle() {
        return style;
    }

    /**
     * Set style<br/>
     * 设置样式
     * @param style style<br/>
     *              样式
     */
    public void setStyle(Style style) {
        this.style = style;
    }

    /**
     * Get the Scale used by the reference style<br/>
     * 获得参考样式所用的比例尺
     * @return the Scale used by the reference style<br/>
     *         参考样式所用的比例尺
     */
    public float getReferScaleDenominator() {
        return referScaleDenominator;
    }

    /**
     * Set the Scale used by the reference style<br/>
     * 设置参考样式所用的比例尺
     * @param referScaleDenominator the Scale used by the reference style<br/>
     *         参考样式所用的比例尺
     */
    public void setReferScaleDenominator(float referScaleDenominator) {
        this.referScaleDenominator = referScaleDenominator;
    }

    /**
     * Get transparency<br/>
     * 获得透明度
     * @return transparency<br/>
     *         透明度
     */
    public int getTransparency() {
        return transparency;
    }

    /**
     * Set transparency<br/>
     * 设置透明度
     * @param transparency transparency<br/>
     *                     透明度
     */
    public void setTransparency(int transparency) {
        // No range is checked; the value is stored as given.
        this.transparency = transparency;
    }

    /**
     * Get associated data pyramid<br/>
     * 获得关联的数据金字塔
     * @return associated data pyramid<br/>
     *         关联的数据金字塔
     */
    public Pyramid getDataPyramid() {
        return dataPyramid;
    }

    /**
     * Set associated data pyramid<br/>
     * 设置关联的数据金字塔
     * @param dataPyramid associated data pyramid<br/>
     *                    关联的数据金字塔
     */
    public void setDataPyramid(Pyramid dataPyramid) {
        this.dataPyramid = dataPyramid;
    }

    /**
     * Subclasses narrow the return type to their own data set interface.
     */
    public abstract IDataSet getDataSet();
}
