/*
 * Maps each BaseSymbolType to a prototype canvas renderer and, on request, returns a copy of that
 * prototype bound to the given symbol.
 */
package com.zalnero.core.symbol.base.canvas;

import com.zalnero.core.symbol.ISymbol;
import com.zalnero.core.symbol.ISymbolRenderer;
import com.zalnero.core.symbol.SymbolRendererFactory;
import com.zalnero.core.symbol.base.BaseSymbol;
import com.zalnero.core.symbol.base.BaseSymbolType;

import java.util.HashMap;
import java.util.Map;

/**
 *@ClassName  BaseSymbolRendererFactory
 *@Description 基本图元渲染样式渲染器工厂类，根据基本图元渲染样式渲染类型获取渲染样式
 */
public class BaseSymbolRendererFactory extends SymbolRendererFactory {
	
	/**
	 * One prototype per type, shared by every lookup and never handed out directly.
	 */
	private static Map<BaseSymbolType, AbstractBaseSymbolRenderer> map;
	
	static{
		map = new HashMap<BaseSymbolType,AbstractBaseSymbolRenderer>();
		map.put(BaseSymbolType.BASE_SYMBOL_CIRCLE, new CircleSymbolRenderer());
		map.put(BaseSymbolType.BASE_SYMBOL_RECTANGLE, new RectangleSymbolRenderer());
		map.put(BaseSymbolType.BASE_SYMBOL_TRIANGLE, new TriangleSymbolRenderer());
		map.put(BaseSymbolType.BASE_SYMBOL_SOLIDLINE, new SolidLineSymbolRenderer());
		map.put(BaseSymbolType.BASE_SYMBOL_SOLIDFILL, new SolidFillSymbolRenderer());
		
		
		map.put(BaseSymbolType.BASE_SYMBOL_DASHLINE, new DashLineSymbolRenderer());
		map.put(BaseSymbolType.BASE_SYMBOL_DOTLINE, new DotLineSymbolRenderer());
		map.put(BaseSymbolType.BASE_SYMBOL_DASHDOTLINE, new DashDotLineSymbolRenderer());
		map.put(BaseSymbolType.BASE_SYMBOL_DASHDOTDOTLINE, new DashDotDotLineSymbolRenderer());
	}
	
	@Override
	public ISymbolRenderer getSymbol(ISymbol symbol) {
		if(symbol == null)
			return null;
		// The cast relies on the parent factory routing only base-symbol sources here; any other
		// ISymbol throws ClassCastException.
		BaseSymbol base = (BaseSymbol)symbol;
		AbstractBaseSymbolRenderer symbolRenderer = map.get(base.getBaseSymbolType());
		if(symbolRenderer == null)
			return null;
		// Cloning leaves the shared prototype untouched, so two symbols of the same type get
		// separate renderers instead of overwriting each other's BaseSymbol.
		symbolRenderer = symbolRenderer.clone();
		symbolRenderer.setBaseSymbol(base);
		return symbolRenderer;
	}
}
