package com.zalnero.core.renderer;

/**
 * 标注引擎的公共接口,这是一个暂时的定义
 */
public interface ILabelEngine {
}
