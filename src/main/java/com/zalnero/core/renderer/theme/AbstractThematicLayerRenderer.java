/*
 * Base for thematic layer renderers. render has an empty body, so a subclass that does not
 * override it draws nothing and ignores the listeners.
 */
package com.zalnero.core.renderer.theme;

import com.zalnero.core.exception.RenderException;
import com.zalnero.core.map.AbstractLayer;
import com.zalnero.core.renderer.ILayerRenderer;
import com.zalnero.core.renderer.RenderEventListener;
import com.zalnero.core.renderer.RenderParam;

/**
 * 专题图层渲染抽象类
 * 
 */
public abstract class AbstractThematicLayerRenderer implements ILayerRenderer {

    @Override
    public void render(AbstractLayer layer, RenderParam params,
            RenderEventListener[] renderListeners) throws RenderException {

    }

}
