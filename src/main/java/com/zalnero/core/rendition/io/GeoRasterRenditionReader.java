/*
 * Reads a raster rendition element. An optional ShadedRelief child sets the brightness-only flag
 * and relief factor, and each ValueColorPair child becomes a value band with its color, collected
 * into the rendition's color map in document order. This reader extends GeoRenditionReader
 * directly, so readColor here is that class's ARGB decoder.
 */
package com.zalnero.core.rendition.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.rendition.RasterRendition;
import com.zalnero.core.rendition.ValueColorPair;

import java.util.List;

import org.dom4j.Element;

/**
 * <p>	
 * 	Title: GeoRasterRenditionReader<br>
 */
public class GeoRasterRenditionReader extends GeoRenditionReader {

	@Override
	protected RasterRendition readElement(Element e,GeoMapReader mapReader) throws ParseException {
		RasterRendition rendition = new RasterRendition();
		loadShadedRelief(e.element("ShadedRelief"),rendition);
		loadValueColorPairs(e.elements("ValueColorPair"),rendition);
		return rendition;
	}
	
	@Override
	protected RasterRendition readElement(Element e) throws ParseException {
		return readElement(e,null);
	}

	private void loadValueColorPairs(List<Element> eList,RasterRendition rendition) throws ParseException{
		// With no pair elements, the color map is left unset instead of being replaced by an empty
		// array.
		if(eList == null || eList.isEmpty())
			return ;
		int size = eList.size();
		ValueColorPair[] pairs = new ValueColorPair[size];
		for(int i=0;i<size;i++){
			Element e = eList.get(i);
			pairs[i] = readValueColorPair(e);
		}
		rendition.setColorMap(pairs);
	}
	
	private ValueColorPair readValueColorPair(Element e) throws ParseException{
		// Both bounds and both inclusive flags are stored as read; nothing here checks that bottom
		// lies below top.
		double top = elementDoubleText(e,"Top",true);
		double bottom = elementDoubleText(e,"Bottom",true);
		boolean includeTop = elementBooleanText(e,"IncludeTop",true);
		boolean includeBottom = elementBooleanText(e,"IncludeBottom",true);
		int color = readColor(e.element("Color"));
		ValueColorPair pair = new ValueColorPair();
		pair.setTopValue(top);
		pair.setBottomValue(bottom);
		pair.setIncludeTop(includeTop);
		pair.setIncludeBottom(includeBottom);
		pair.setColor(color);
		return pair;
	}
	
	private void loadShadedRelief(Element e,RasterRendition rendition) throws ParseException{
		// Without a ShadedRelief element, the rendition keeps whatever shading settings it was
		// created with.
		if(e == null)
			return ;
		boolean brightnessOnly = elementBooleanText(e,"BrightnessOnly",true);
		rendition.setBrightnessOnly(brightnessOnly);
		double reliefFactor = elementDoubleText(e,"ReliefFactor",true);
		rendition.setReliefFactor(reliefFactor);
	}
	
	protected String getReadingElementName() {
		return "RasterRendition";
	}

}
