/*
 * Draws an IRasterData using a rendition, which may be null, and render parameters.
 */
package com.zalnero.core.renderer;

import com.zalnero.core.rendition.AbstractRendition;

/**
 * 功能：对影像的操作的接口
 */
public interface IRasterRenderer {
	public void render(IRasterData data,AbstractRendition rendition,RenderParam param)
		throws com.zalnero.core.exception.RenderException;
}
