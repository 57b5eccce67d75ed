/*
 * Reads a property-based rendition that styles features by the value of one attribute.
 * DistinctValueRule children become a UniqueValueRendition mapping exact values to simple
 * renditions, and RangeValueRule children become a RangeValueRendition mapping value ranges to
 * them. The property name, optional normalization property and default rendition from the parent
 * element are then set on whichever rendition was built.
 */
package com.zalnero.core.rendition.io;

import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.rendition.AbstractPropertyRendition;
import com.zalnero.core.rendition.AbstractSimpleRendition;
import com.zalnero.core.rendition.Range;
import com.zalnero.core.rendition.RangeValueRendition;
import com.zalnero.core.rendition.UniqueValueRendition;

import java.util.List;

import org.dom4j.Element;

/**
 * <p>
 * Title:GeoPropertyRenditionReader
 * 
 */
public class GeoPropertyRenditionReader extends AbstractRuleRenditionReader {

	@Override
	protected AbstractPropertyRendition readElement(Element e,GeoMapReader mapReader) throws ParseException {
		AbstractPropertyRendition propertyRendition = null;
		String propertyName = elementText(e,"PropertyName",true);
		String normalizationPropertyName = elementText(e,"NormalizationPropertyName",false);
		AbstractSimpleRendition defaultRendition = getDefaultRendition(e,mapReader);
		List<Element> disE = e.elements("DistinctValueRule");
		if(!disE.isEmpty()){
			propertyRendition = readDistinctValueRule(disE,mapReader);
		}
		List<Element> raE = e.elements("RangeValueRule");
		// Range rules win: if both kinds of rule are present, the unique-value rendition is
		// replaced. If neither is present, an empty RangeValueRendition is produced, so the result
		// past this point is never null.
		if(propertyRendition == null || !raE.isEmpty()){
			propertyRendition = readRangeValueRule(raE,mapReader);
		}
		if(propertyRendition != null){
			propertyRendition.setPropertyName(propertyName);
			propertyRendition.setDefaultRendition(defaultRendition);
			propertyRendition.setNormalizationPropertyName(normalizationPropertyName);
		}
		return propertyRendition;
	}

	@Override
	protected AbstractPropertyRendition readElement(Element e) throws ParseException {
		return readElement(e,null);
	}
	
	private UniqueValueRendition readDistinctValueRule(List<Element> eList,GeoMapReader mapReader) throws ParseException{
		UniqueValueRendition rendition = new UniqueValueRendition();
		// Rules are added in document order, each value paired with the simple rendition read from
		// the same rule element.
		for(Element e : eList){
			String value = elementText(e,"Value",true);
			AttributeValue attrValue = new AttributeValue(value,0);
			AbstractSimpleRendition simpleRendition = getSimpleRendition(e,mapReader);
			// A rule whose simple rendition cannot be obtained is skipped instead of aborting the
			// whole rendition.
			if(attrValue == null || simpleRendition == null)
				continue;
			rendition.addAttributeValue(attrValue,simpleRendition);
		}
		return rendition;
	}
	
	private RangeValueRendition readRangeValueRule(List<Element> eList,GeoMapReader mapReader) throws ParseException{
		RangeValueRendition rendition = new RangeValueRendition();
		for(Element e : eList){
			String sbottomValue = elementText(e,"BottomValue",true);
			String stopValue = elementText(e,"TopValue",true);
			// Bottom and top bounds are kept as AttributeValue wrappers of their text, alongside
			// whether each end of the range is inclusive.
			AttributeValue bottomValue = new AttributeValue(sbottomValue,0);
			AttributeValue topValue = new AttributeValue(stopValue,0);
			boolean includeBottom = elementBooleanText(e,"IncludeBottom",true,false);
			boolean includeTop = elementBooleanText(e,"IncludeTop",true,false);
			Range range = new Range();
			range.setBottomValue(bottomValue);
			range.setTopValue(topValue);
			range.setIncludeTop(includeTop);
			range.setIncludeBottom(includeBottom);
			// As with distinct values, a range without a simple rendition is left out of the
			// result.
			AbstractSimpleRendition simpleRendition = getSimpleRendition(e,mapReader);
			if(range == null || simpleRendition == null)
				continue;
			rendition.addAttributeRange(range,simpleRendition);
		}
		return rendition;
	}

	protected String getReadingElementName() {
		return "PropertyRendition";
	}
	
}
