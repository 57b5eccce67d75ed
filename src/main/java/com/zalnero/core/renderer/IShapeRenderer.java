/*
 * Draws a single RenderShape using a rendition and render parameters.
 */
package com.zalnero.core.renderer;

import com.zalnero.core.rendition.AbstractRendition;

/**
 * 功能：渲染图形对象的接口
 */
public interface IShapeRenderer {
	public void drawShape(RenderShape shape, 
			AbstractRendition rendition, RenderParam params) throws com.zalnero.core.exception.RenderException;
}
