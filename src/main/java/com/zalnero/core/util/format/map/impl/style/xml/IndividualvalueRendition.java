/*
 * Writes a property-based rendition as a PropertyRendition element and handles the two rule kinds
 * that share it: distinct-value rules for a UniqueValueRendition and range rules for a
 * RangeValueRendition. Both branches write the same header (Type, PropertyName, both scale
 * denominators), then an optional DefaultRendition, then one rule per nested rendition, paired by
 * index with a value or a range. Each nested rendition goes through the inherited simpleRendition.
 * A rendition of any other class writes nothing.
 */
package com.zalnero.core.util.format.map.impl.style.xml;

import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.rendition.AbstractSimpleRendition;
import com.zalnero.core.rendition.Range;
import com.zalnero.core.rendition.RangeValueRendition;
import com.zalnero.core.rendition.UniqueValueRendition;
import com.zalnero.core.util.format.map.impl.style.AbstractRendition;

import java.util.List;

import org.dom4j.Element;

public class IndividualvalueRendition extends AbstractRendition{

	@Override
	public void createRendition(Element e,
			com.zalnero.core.rendition.AbstractRendition rendition,
			String address) throws Exception {

		// 单值样式
		if (rendition instanceof UniqueValueRendition) {

			UniqueValueRendition rednition = (UniqueValueRendition)rendition;

			Element propertyRendition = e.addElement("PropertyRendition");

			propertyRendition.addElement("Type").addText("property");
			propertyRendition.addElement("PropertyName").addText(
					rednition.getPropertyName());
			propertyRendition.addElement("MaxScaleDenominator").addText(
					String.valueOf(rednition.getMaxScaleDenominator()));
			propertyRendition.addElement("MinScaleDenominator").addText(
					String.valueOf(rednition.getMinScaleDenominator()));
			defaultRendition(propertyRendition, rednition, address);
			List<AbstractSimpleRendition> renditions = rednition.getRendition();
			List<AttributeValue> values = rednition.getValues();
			
			// A null list throws after the header and default are already appended, so a caller
			// that catches the exception is left with a partly written element.
			if(renditions == null){
				throw new Exception("样式组中的画法为空!");
			}

			int size = renditions.size();

			
			AbstractSimpleRendition absRendition = null;

			// Renditions and values are paired by position, so rule i takes rendition i and value
			// i. values needs at least as many entries as renditions; extra values are ignored,
			// and a shorter or null list throws.
			for (int i = 0; i < size; i++) {
				Element distinctValueRule = propertyRendition.addElement("DistinctValueRule");
				absRendition = renditions.get(i);
				// Any type but point, line, polygon and text leaves only the Value in this rule.
				simpleRendition(distinctValueRule, absRendition, address);

				distinctValueRule.addElement("Value").addText(values.get(i).getString());

			}
			
			
			
		} 
		
		else if (rendition instanceof RangeValueRendition) {

			// Same layout as the unique-value branch, except that each rule is a RangeValueRule
			// carrying bounds instead of a single Value.
			RangeValueRendition rednition = (RangeValueRendition)rendition;

			Element propertyRendition = e.addElement("PropertyRendition");

			propertyRendition.addElement("Type").addText("property");
			propertyRendition.addElement("PropertyName").addText(
					rednition.getPropertyName());
			propertyRendition.addElement("MaxScaleDenominator").addText(
					String.valueOf(rednition.getMaxScaleDenominator()));
			propertyRendition.addElement("MinScaleDenominator").addText(
					String.valueOf(rednition.getMinScaleDenominator()));
			defaultRendition(propertyRendition, rednition, address);

			List<AbstractSimpleRendition> renditions = rednition.getRendition();
			List<Range> ranges = rednition.getRanges();
			
			if(renditions == null){
				throw new Exception("样式组中的画法为空!");
			}

			int size = renditions.size();

			AbstractSimpleRendition absRendition = null;

			for (int i = 0; i < size; i++) {
				Element rangeValueRule = propertyRendition.addElement("RangeValueRule");
				
				absRendition = renditions.get(i);
				// Any type but point, line, polygon and text leaves only the range bounds in this
				// rule.
				simpleRendition(rangeValueRule, absRendition, address);

				// Ranges pair with renditions by index in the same way, and extra ranges are
				// ignored.
				Range range = ranges.get(i);
				
				// The bounds are written as their string values. The two include flags record
				// whether each end of the range is closed.
				rangeValueRule.addElement("BottomValue").addText(range.getBottomValue().getString());
				rangeValueRule.addElement("TopValue").addText(range.getTopValue().getString());
				rangeValueRule.addElement("IncludeBottom").addText(String.valueOf(range.isIncludeBottom()));
				rangeValueRule.addElement("IncludeTop").addText(String.valueOf(range.isIncludeTop()));
			}

		}
	}

}
