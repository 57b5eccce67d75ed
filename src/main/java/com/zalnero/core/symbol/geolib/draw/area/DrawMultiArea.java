/*
 * Draws a composite area symbol by handing each member symbol, in list order, to a renderer chosen
 * by its area type, so later members paint over earlier ones on the same device. Every member gets
 * the same device, size, shape, fill value and edge colour.
 */
package com.zalnero.core.symbol.geolib.draw.area;

import com.zalnero.core.exception.RenderException;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.ISymbolRenderer;
import com.zalnero.core.symbol.geolib.area.AreaSymbol;
import com.zalnero.core.symbol.geolib.area.MultiAreaSymbol;
import com.zalnero.core.symbol.geolib.area.SimpleAreaSymbol;
import com.zalnero.core.symbol.geolib.area.element.GradientArea;
import com.zalnero.core.symbol.geolib.area.element.LineArea;
import com.zalnero.core.symbol.geolib.area.element.PictureArea;
import com.zalnero.core.symbol.geolib.area.element.PointArea;
import com.zalnero.core.symbol.geolib.area.element.SimpleArea;
import com.zalnero.core.symbol.geolib.enumtype.AreaType;

import java.util.List;

/**
 * 绘制面复合符号
 */
public class DrawMultiArea implements ISymbolRenderer {

	/**
	 * Set by the constructor; render reads its member list on every call.
	 */
	public MultiAreaSymbol multiAreaSymbol = null;

	public DrawMultiArea(MultiAreaSymbol symbol) {
		multiAreaSymbol = symbol;
	}

	@Override
	public void render(Object device, float size, RenderShape shape, int value,int edgeColorValue) throws RenderException {
		ISymbolRenderer renderer = null;
		SimpleAreaSymbol simpleAreaSymbol = null;
		List<AreaSymbol> listSymbol = multiAreaSymbol.getSymbols();
		for(AreaSymbol areaSymbol : listSymbol){
			// Each member must be a SimpleAreaSymbol; any other AreaSymbol subtype makes this cast
			// throw ClassCastException.
			simpleAreaSymbol = (SimpleAreaSymbol)areaSymbol;
			AreaType areaType = simpleAreaSymbol.getAreaType();
			// A new renderer is built for each member on each call; none is cached between calls.
			switch(areaType){
			case SimpleArea:
				renderer = new DrawSimpleArea((SimpleArea)simpleAreaSymbol);
				break;
			case PointArea:
				renderer = new DrawPointArea((PointArea)simpleAreaSymbol);
				break;
			case LineArea:
				renderer = new DrawLineArea((LineArea)simpleAreaSymbol);
				break;
			case PictureArea:
				renderer = new DrawPictureArea((PictureArea)simpleAreaSymbol);
				break;
				case GradientArea:
					renderer = new DrawGradientArea((GradientArea)simpleAreaSymbol);
					break;
			}
			if(renderer != null){
				renderer.render(device, size, shape, value, edgeColorValue);
			}
			
		}
	}

}
