/*
 * Returns clone() of the renderer LayerConfig registers for a layer type, or null when none
 * exists.
 */
package com.zalnero.core.renderer;

import com.zalnero.core.map.LayerConfig;
import com.zalnero.core.map.LayerType;

class LayerRendererFactory {

	static AbstractLayerRenderer getLayerRenderer(LayerType type) {
		AbstractLayerRenderer r = LayerConfig.getLayerRenderer(type);
		return r == null ? null : r.clone();
	}
}
