package com.zalnero.core.dataset.info;

import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.spatialreference.ICoordRefSystem;

/**
 * <h3>数据集接口</h3>
 */
public interface IDataSetInfo {

    /**
     * 是否支持版本
     */
    boolean isVersionSupported();

    /**
     * 获取该数据集的外包范围
     *
     * @return 外包范围
     */
    GeoEnvelope getEnvelope();

    /**
     * 获取该数据集坐标系
     *
     * @return 坐标系
     */
    ICoordRefSystem getCoordRef();

    /**
     * 获取数据集名称
     *
     * @return 数据集名称
     */
    String getDataName();

    /**
     * 获取数据集别名
     *
     * @return 数据集别名
     */
    String getDataAliasName();

}
