/*
 * Serializes a raster rendition into a RasterRendition element that holds its shaded-relief flags
 * and color map, writing each color as a Value/Transparent pair through GeoSymbolHelper, as the
 * other writers do.
 */
package com.zalnero.core.util.format.map.impl.style.xml;

import com.zalnero.core.rendition.AbstractRendition;
import com.zalnero.core.rendition.ValueColorPair;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.util.format.map.impl.style.IRendition;

import org.dom4j.Element;

public class RasterRendition implements IRendition{

	/**
	 * Writes one RasterRendition with its shaded-relief settings and one ValueColorPair per entry
	 * of the color map, in array order. The rendition must be a core RasterRendition.
	 */
	@Override
	public void createRendition(Element e, AbstractRendition rendition,String address) {
		// 栅格样式
		com.zalnero.core.rendition.RasterRendition raster = (com.zalnero.core.rendition.RasterRendition) rendition;
		Element rasterRendition = e.addElement("RasterRendition");
		rasterRendition.addElement("Type").addText("raster");
		Element shadedRelief = rasterRendition.addElement("ShadedRelief");
		shadedRelief.addElement("BrightnessOnly").addText(String.valueOf(raster.isBrightnessOnly()));
		shadedRelief.addElement("ReliefFactor").addText(String.valueOf(raster.getReliefFactor()));
		ValueColorPair[] pairs = raster.getColorMap();
		// A null color map ends the output after ShadedRelief with no ValueColorPair elements,
		// which is the same result an empty array gives.
		if (pairs == null) {
			return;
		}
		for (ValueColorPair pair : pairs) {
			Element pairEle = rasterRendition.addElement("ValueColorPair");
			// Top is written before Bottom here, the opposite order to the range rules in
			// IndividualvalueRendition. Each bound is passed through String.valueOf instead of an
			// attribute value's getString.
			pairEle.addElement("Top").addText(String.valueOf(pair.getTopValue()));
			pairEle.addElement("Bottom").addText(String.valueOf(pair.getBottomValue()));
			pairEle.addElement("IncludeTop").addText(String.valueOf(pair.isIncludeTop()));
			pairEle.addElement("IncludeBottom").addText(String.valueOf(pair.isIncludeBottom()));
			Element colorEle = pairEle.addElement("Color");
			colorEle.addElement("Value").addText(GeoSymbolHelper.getColor(pair.getColor()));
			colorEle.addElement("Transparent").addText(String.valueOf(GeoSymbolHelper.getAlpha(pair.getColor())));
		}
	}
}
