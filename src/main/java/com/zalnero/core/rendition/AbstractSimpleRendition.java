package com.zalnero.core.rendition;

//表现简单(不需要)渲染的基类. 
public abstract class AbstractSimpleRendition extends AbstractRendition {
    
}
