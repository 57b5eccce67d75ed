package com.zalnero.core.renderer.theme;

/**
 * 条状图渲染类
 * 
 */
public class BarChartRenderer extends AbstractChartRenderer {

}
