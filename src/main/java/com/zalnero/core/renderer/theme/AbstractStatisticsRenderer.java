package com.zalnero.core.renderer.theme;

/**
 * 统计渲染抽象类
 * 
 */
public abstract class AbstractStatisticsRenderer extends
        AbstractThematicLayerRenderer {

}
