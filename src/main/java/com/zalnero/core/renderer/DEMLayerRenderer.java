package com.zalnero.core.renderer;

import com.zalnero.core.map.AbstractLayer;

/**
 * 功能：对数字高程模型（Digital Elevation Model，DEM）图层的渲染
 */
public class DEMLayerRenderer extends AbstractLayerRenderer {
	/**
	 * 功能：渲染数字高程模型定位的图层
	 */
	public void render(AbstractLayer layer, RenderParam params, RenderEventListener[] renderListeners)
			throws com.zalnero.core.exception.RenderException {

		// 数字高程模型图层暂时不被支持
		return;
	}
}
