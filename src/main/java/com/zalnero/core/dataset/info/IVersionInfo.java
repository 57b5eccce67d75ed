package com.zalnero.core.dataset.info;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.util.index.rle.CRLEArray;

/**
 * <h3>数据版本信息接口</h3>
 */
public interface IVersionInfo {

    /**
     * 获取编号
     */
    long getVersion();

    /**
     * 获取名称
     */
    String getVersionName();

    /**
     * 获取版本起始时间
     *
     * @return the start time
     */
    long getStartTime();

    /**
     * 获取版本结束时间
     *
     * @return the end time
     */
    long getEndTime();

    /**
     * 获取版本范围
     */
    GeoGeometry getRegion();

    /**
     * 获取版本的RLE索引
     */
    CRLEArray getRLEIndex();
}
