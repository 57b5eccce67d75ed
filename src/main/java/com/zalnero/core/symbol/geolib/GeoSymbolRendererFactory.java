/*
 * Picks a renderer for a symbol. getSymbol reads the symbol's GeoSymbolType and wraps the symbol
 * in the multi-symbol drawer for points, lines or areas.
 */
package com.zalnero.core.symbol.geolib;

import com.zalnero.core.symbol.ISymbol;
import com.zalnero.core.symbol.ISymbolRenderer;
import com.zalnero.core.symbol.SymbolRendererFactory;
import com.zalnero.core.symbol.geolib.area.MultiAreaSymbol;
import com.zalnero.core.symbol.geolib.draw.area.DrawMultiArea;
import com.zalnero.core.symbol.geolib.draw.line.DrawMultiLine;
import com.zalnero.core.symbol.geolib.draw.point.DrawMultiPoint;
import com.zalnero.core.symbol.geolib.enumtype.GeoSymbolType;
import com.zalnero.core.symbol.geolib.line.MultiLineSymbol;
import com.zalnero.core.symbol.geolib.point.MultiPointSymbol;

public class GeoSymbolRendererFactory extends SymbolRendererFactory {

	@Override
	public ISymbolRenderer getSymbol(ISymbol symbol) {
		ISymbolRenderer symbolReturn = null;
		
        // The argument must be a GeoSymbol, and each drawable type must be its Multi* class, or
        // these casts throw ClassCastException; a null type makes the switch throw
        // NullPointerException.
        GeoSymbol geosymbol = (GeoSymbol)symbol;
        GeoSymbolType type = geosymbol.getSymbolType();
        switch (type) {
		case PointSymbol:
			symbolReturn = new DrawMultiPoint((MultiPointSymbol) geosymbol);
			break;

		case LineSymbol:
			symbolReturn = new DrawMultiLine((MultiLineSymbol) geosymbol);
			break;
			
		case AreaSymbol:
			symbolReturn = new DrawMultiArea((MultiAreaSymbol) geosymbol);
			break;
			
        case TextSymbol:
            // 文本符号不支持
            break;
        }
			
		// Stays null for text symbols, so callers must check the result before drawing with it.
		return symbolReturn;
	}
	
}
