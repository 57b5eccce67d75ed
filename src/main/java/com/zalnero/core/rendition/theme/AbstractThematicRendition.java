package com.zalnero.core.rendition.theme;

import com.zalnero.core.rendition.AbstractRendition;

/**
 * 专题图渲染基类
 */
public abstract class AbstractThematicRendition extends AbstractRendition {

}
