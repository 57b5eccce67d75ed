/*
 * Layer renderer whose render override returns at once, drawing nothing and sending no listener
 * events.
 */
package com.zalnero.core.renderer;

import com.zalnero.core.exception.RenderException;
import com.zalnero.core.map.AbstractLayer;

public class TileDEMLayerRenderer extends AbstractLayerRenderer {


	@Override
	public void render(AbstractLayer layer, RenderParam params,
			RenderEventListener[] renderListeners) throws RenderException {
	}
}
