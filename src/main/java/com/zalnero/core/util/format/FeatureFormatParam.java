/*
 * Holds what a feature conversion reads or writes: one or more features, the layer name, an
 * optional list of attribute names to output, an optional id column name and an EPSG code. The
 * single-feature constructors build the feature list lazily through addFeature. The list
 * constructors store the caller's list as it is and leave idColumnName null. Formats such as the
 * GML feature format fill one instance while reading and, when writing, walk its feature list and
 * filter attributes by attributeItems.
 */
package com.zalnero.core.util.format;

import com.zalnero.core.dataset.IFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * 要素格式转换的参数。
 */
public class FeatureFormatParam {
    /**
     * Set only by the single-feature constructors or the setter; the list-based constructors leave
     * it null.
     */
    private String idColumnName;

    public String getIdColumnName() {
        return idColumnName;
    }

    public void setIdColumnName(String idColumnName) {
        this.idColumnName = idColumnName;
    }

    /**
     * 空间参考系。
     */
    private int epsg = -1;

    public int getEpsg() {
        return epsg;
    }

    public void setEpsg(int epsg) {
        this.epsg = epsg;
    }

    /**
     * 图层名。
     */
    private String layerName;

    /**
     * 需要处理的属性列表。
     */
    private List<String> attributeItems;
    /**
     * 要素列表。
     */
    private List<IFeature> features;

    /**
     * Passes null as the attribute list, so a writer that treats null as "all attributes" will
     * output every attribute.
     */
    public FeatureFormatParam(IFeature feature, String layerName,
                              String idColumnName) {
        this(feature, layerName, null, idColumnName);
    }

    public FeatureFormatParam(IFeature feature, String layerName,
                              List<String> items, String idColumnName) {
        // addFeature ignores a null feature, so a param built from a null feature keeps a null
        // feature list rather than an empty one.
        addFeature(feature);
        setLayerName(layerName);
        setAttributeItems(items);
        setIdColumnName(idColumnName);
    }

    public FeatureFormatParam(List<IFeature> featureList, String layerName) {
        this(featureList, layerName, null);
    }

    public FeatureFormatParam(List<IFeature> featureList, String layerName,
                              List<String> items) {
        // Stores the given list reference itself, so a later addFeature appends to that same list
        // object.
        setFeatures(featureList);
        setLayerName(layerName);
        setAttributeItems(items);
    }

    /**
     * @return the layerName
     */
    public String getLayerName() {
        return layerName;
    }

    /**
     * @return the features
     */
    public List<IFeature> getFeatures() {
        return features;
    }

    /**
     * @return the attributeItems
     */
    public List<String> getAttributeItems() {
        return attributeItems;
    }

    /**
     * @param layerName
     *            the layerName to set
     */
    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    /**
     * @param feature
     *            the feature to add
     */
    public void addFeature(IFeature feature) {
        if (feature == null)
            return;
        // The list is created on the first non-null add; before that, getFeatures returns null.
        if (features == null) {
            features = new ArrayList<IFeature>();
        }
        features.add(feature);
    }

    /**
     * @param features
     *            the features to set
     */
    public void setFeatures(List<IFeature> features) {
        this.features = features;
    }

    /**
     * @param attributeItems
     *            the attributeItems to set
     */
    public void setAttributeItems(List<String> attributeItems) {
        this.attributeItems = attributeItems;
    }
}
