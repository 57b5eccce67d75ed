package com.zalnero.core.rendition.label;

/**
 * 非直点标签的放置定义基类
 */
public abstract class AbstractLabelPlacement {


}
