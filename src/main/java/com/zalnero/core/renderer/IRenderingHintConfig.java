/*
 * Lets a renderer accept one untyped configuration hint.
 */
package com.zalnero.core.renderer;

/**
 * 功能：渲染对象应该是可以配置的
 */
public interface IRenderingHintConfig {
	public void setRenderingHint(Object hint);
}
