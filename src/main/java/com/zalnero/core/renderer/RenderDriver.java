/*
 * Supplies the raster, per-rendition-type feature and label renderers that the rendering code
 * draws through.
 */
package com.zalnero.core.renderer;

import com.zalnero.core.rendition.RenditionType;

/**
 * 渲染器驱动，制定渲染器的渲染方式，例如渲染器可以使用GDI+、GDI或者OpenGL
 * 
 */
public interface RenderDriver {
	IRasterRenderer getRasterRenderer();

	IFeatureRenderer getFeatureRenderer(RenditionType type);

	AbstractLabelRenderer getLabelRenderer();
}
