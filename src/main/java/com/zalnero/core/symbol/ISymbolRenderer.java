package com.zalnero.core.symbol;

import com.zalnero.core.exception.RenderException;
import com.zalnero.core.renderer.RenderShape;

/**
 *@ClassName  ISymbolRenderer
 *@PackageName com.zalnero.core.symbol
 *@Description 渲染样式渲染器接口，用于根据渲染图形和渲染样式进行图形渲染 <br/>
 */
public interface ISymbolRenderer {
	/*
	 * 不同renderDevice在调用前必须进行if instanceof类型判断
	 */
	public void render(Object renderDevice, float symbolSize, RenderShape renderShape, int fillColorValue, int edgeColorValue) throws RenderException;

}
