package com.zalnero.core.renderer.canvas;

import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.renderer.AbstractLabelRenderer;
import com.zalnero.core.renderer.RenderException;
import com.zalnero.core.renderer.RenderParam;
import com.zalnero.core.rendition.AbstractRendition;

/**
 * Label renderer handed out by CanvasRenderDriver; render and drawFeature draw nothing.
 */
public class CanvasLabelRenderer extends AbstractLabelRenderer {

	@Override
	public void render() throws RenderException {

	}

	@Override
	public void drawFeature(IFeature feature, AbstractRendition abstractRendition, RenderParam param) throws RenderException {
	}

}
