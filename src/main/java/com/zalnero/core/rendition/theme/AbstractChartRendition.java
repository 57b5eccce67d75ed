package com.zalnero.core.rendition.theme;

/**
 * Chart风格类
 */
public abstract class AbstractChartRendition extends AbstractStatisticsRendition {

}
