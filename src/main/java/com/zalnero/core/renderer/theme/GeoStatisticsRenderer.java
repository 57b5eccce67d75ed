package com.zalnero.core.renderer.theme;

/**
 * 地理统计专题地图渲染抽象类
 * 
 */
public abstract class GeoStatisticsRenderer extends
        AbstractThematicLayerRenderer {

}
