package com.zalnero.core.renderer.theme;

/**
 * 饼图渲染类
 * 
 */
public class PieChartRenderer extends AbstractChartRenderer {

}
