package com.zalnero.core.rendition.theme;

/**
 * 统计专题图渲染基类
 */
public abstract class AbstractStatisticsRendition extends AbstractThematicRendition {

}
