/*
 * Renders a composite point symbol by drawing each member element in list order with a drawer
 * chosen by the member's point type. All members share the composite's hot spot and a single scale
 * taken from the larger of its width and height, so they are laid out in one common frame. Each
 * drawer receives the caller's device, size, shape and colours through the ISymbolRenderer
 * interface.
 */
package com.zalnero.core.symbol.geolib.draw.point;

import com.zalnero.core.exception.RenderException;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.ISymbolRenderer;
import com.zalnero.core.symbol.geolib.enumtype.PointType;
import com.zalnero.core.symbol.geolib.point.MultiPointSymbol;
import com.zalnero.core.symbol.geolib.point.PointSymbol;
import com.zalnero.core.symbol.geolib.point.SimplePointSymbol;
import com.zalnero.core.symbol.geolib.point.element.ArcPoint;
import com.zalnero.core.symbol.geolib.point.element.AsteriskPoint;
import com.zalnero.core.symbol.geolib.point.element.CurvelinePoint;
import com.zalnero.core.symbol.geolib.point.element.EllipsePoint;
import com.zalnero.core.symbol.geolib.point.element.LinePoint;
import com.zalnero.core.symbol.geolib.point.element.PolygonPoint;
import com.zalnero.core.symbol.geolib.point.element.PolylinePoint;
import com.zalnero.core.symbol.geolib.point.element.RectanglePoint;
import com.zalnero.core.symbol.geolib.point.element.SimplePoint;
import com.zalnero.core.symbol.geolib.point.element.TextPoint;

import java.util.List;

/**
 * 组合点
 * 
 */
public class DrawMultiPoint implements ISymbolRenderer {

	public MultiPointSymbol multiPointSymbol;

	public DrawMultiPoint(MultiPointSymbol pointSymbol) {
		this.multiPointSymbol = pointSymbol;
	}

	@Override
	public void render(Object device, float size, RenderShape shape, int color, int edgeColorValue) throws RenderException {
		// The variable is reassigned on each pass of the loop, so every member gets a fresh
		// drawer.
		ISymbolRenderer render = null;
		/*
		 * 迭代绘制点符号
		 */

		SimplePointSymbol symbol = null;

		float hotSpotX = multiPointSymbol.getHotSpotX();
		float hotSpotY = multiPointSymbol.getHotSpotY();

		float width = multiPointSymbol.getWidth();
		float height = multiPointSymbol.getHeight();

		List<PointSymbol> listSymbol = multiPointSymbol.getSymbols(); //获取所有成员符号

		//宽和高比较取大的为同等比例,所有成员按同一尺寸绘制
		float symbolSize = width > height ? width : height;

		for (PointSymbol pointSymbol : listSymbol) {
			// The loop expects every member to be a SimplePointSymbol. A member of any other class
			// fails this cast with ClassCastException.
			symbol = (SimplePointSymbol) pointSymbol;
			PointType pType = symbol.getPointType();
			switch (pType) {
			case SimplePoint:
				render = new DrawSimplePoint((SimplePoint) symbol, hotSpotX, hotSpotY, symbolSize);
				break;
			case LinePoint:
				render = new DrawLinePoint((LinePoint) symbol, hotSpotX, hotSpotY, symbolSize);
				break;
			case PolylinePoint:
				render = new DrawPolylinePoint((PolylinePoint) symbol, hotSpotX, hotSpotY, symbolSize);
				break;
			case PolygonPoint:
				render = new DrawPolygonPoint((PolygonPoint) symbol, hotSpotX, hotSpotY, symbolSize);
				break;
			case CurvelinePoint:
				render = new DrawCurvelinePoint((CurvelinePoint) symbol, hotSpotX, hotSpotY, symbolSize);
				break;
			case EllipsePoint:
				render = new DrawEllipsePoint((EllipsePoint) symbol, hotSpotX, hotSpotY, symbolSize);
				break;
			case RectanglePoint:
				render = new DrawRectanglePoint((RectanglePoint) symbol, hotSpotX, hotSpotY, symbolSize);
				break;
			case AsteriskPoint:
				render = new DrawAsteriskPoint((AsteriskPoint) symbol, hotSpotX, hotSpotY, symbolSize);
				break;
			case TextPoint:
				render = new DrawTextPoint((TextPoint) symbol, hotSpotX, hotSpotY, symbolSize);
				break;
			case ArcPoint:
				render = new DrawArcPoint((ArcPoint) symbol, hotSpotX, hotSpotY, symbolSize);
				break;
			// An unrecognised type prints a message and is skipped, so the remaining members are
			// still drawn.
			default:
				System.out.println("其他");
				continue;
			}
			
			// Drawing order follows the list order, so later members paint over earlier ones.
			render.render(device, size, shape, color, edgeColorValue);
		}
	}
}
