/*
 * Dispatches an ISymbol to a per-source factory, kept by SymbolSourceType in a static map, and
 * returns whatever renderer that factory builds.
 */
package com.zalnero.core.symbol;

import com.zalnero.core.symbol.base.canvas.BaseSymbolRendererFactory;
import com.zalnero.core.symbol.geolib.GeoSymbolRendererFactory;
import com.zalnero.core.symbol.img.PictureSymbolRenderer;

import java.util.HashMap;
import java.util.Map;

/**
 *@ClassName  SymbolRendererFactory
 *@PackageName com.zalnero.core.symbol
 *@Description 渲染器工厂
 */
public class SymbolRendererFactory {
	private static Map<SymbolSourceType, SymbolRendererFactory> map;
	static{
		map = new HashMap<SymbolSourceType, SymbolRendererFactory>();
		map.put(SymbolSourceType.SYMBOL_SOURCE_SYMBOLLIBRARY, new GeoSymbolRendererFactory()); 
		map.put(SymbolSourceType.SYMBOL_SOURCE_BASESYMBOL, new BaseSymbolRendererFactory()); 
		map.put(SymbolSourceType.SYMBOL_SOURCE_PICTURERES, new PictureSymbolRenderer()); 
	}
	
	/**
	 * Subclasses override this method with their own lookup, so the call below reaches the
	 * override for the matched source.
	 */
	public ISymbolRenderer getSymbol(ISymbol symbol){
		if(symbol == null)
			return null;
		SymbolRendererFactory factory = map.get(symbol.getSymbolSourceType());
		// Sources with no entry, such as animation and model resources, give null.
		if(factory == null)
			return null;
		return factory.getSymbol(symbol);
	}

}
