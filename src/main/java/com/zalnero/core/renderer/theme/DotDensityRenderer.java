package com.zalnero.core.renderer.theme;

/**
 * 点密度渲染类
 * 
 */
public class DotDensityRenderer extends AbstractStatisticsRenderer {

}
