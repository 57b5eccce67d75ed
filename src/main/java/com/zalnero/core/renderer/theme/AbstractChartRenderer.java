package com.zalnero.core.renderer.theme;

/**
 * 图表渲染抽象类
 * 
 */
public class AbstractChartRenderer extends AbstractStatisticsRenderer {

}
