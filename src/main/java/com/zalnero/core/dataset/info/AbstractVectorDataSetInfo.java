/*
 * Adds a spatial column name to the attribute-based dataset description, and requires subclasses
 * to report annotation status, scale denominator and geometry type.
 */
package com.zalnero.core.dataset.info;

import com.zalnero.core.dataset.GeometryType;

/**
 * <h3>矢量数据集信息抽象类</h3>
 */
public abstract class AbstractVectorDataSetInfo extends AbstractDataSetInfo {

    /**
     * 该要素集用到的空间字段列名
     */
    private String spatialColumnName;

    /**
     * 该要素集是否为注记
     */
    public abstract boolean isAnnotation();

    /**
     * 比例尺分母
     */
    public abstract float getScaleDenominator();

    /**
     * 获取几何类型
     *
     * @return 返回几何类型
     */
    public abstract GeometryType getGeometryType();

    /**
     * 获取空间字段列名
     */
    public String getSpatialColumnName() {
        // Null until setSpatialColumnName is called; no default is derived from the attribute
        // fields.
        return spatialColumnName;
    }

    /**
     * 设置空间字段列名
     *
     * @param spatialColumnName 空间字段列名
     */
    public void setSpatialColumnName(String spatialColumnName) {
        this.spatialColumnName = spatialColumnName;
    }

}
