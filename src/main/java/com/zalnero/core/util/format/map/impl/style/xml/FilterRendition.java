package com.zalnero.core.util.format.map.impl.style.xml;

import com.zalnero.core.rendition.AbstractSimpleRendition;
import com.zalnero.core.util.format.map.impl.style.AbstractRendition;

import org.dom4j.Element;

/**
 * Writes one FilterRendition with scale limits, then one FilterRule per simple rendition in array
 * order.
 */
public class FilterRendition extends AbstractRendition {

	@Override
	public void createRendition(Element e, com.zalnero.core.rendition.AbstractRendition rendition,
			String address) {
		// 过滤样式组
		Element filterRendition = e.addElement("FilterRendition");
		filterRendition.addElement("MaxScaleDenominator").addText(
				String.valueOf(rendition.getMaxScaleDenominator()));
		filterRendition.addElement("MinScaleDenominator").addText(
				String.valueOf(rendition.getMinScaleDenominator()));
		filterRendition.addElement("Type").addText("filter");

		// The rendition must be a core FilterRendition, or this throws ClassCastException after
		// the scale elements are already in e.
		com.zalnero.core.rendition.FilterRendition filterRendittion  = (com.zalnero.core.rendition.FilterRendition)rendition;
		defaultRendition(filterRendition, filterRendittion, address);
		
		AbstractSimpleRendition[] renditionArray = filterRendittion.getRendition();
		// The array must be non-null. An empty array yields a FilterRendition with no FilterRule
		// children.
		int len = renditionArray.length;
		
		AbstractSimpleRendition absRendition = null;
		
		for(int i =0;i<len;i++){
			absRendition = renditionArray[i];
			Element filterRule = filterRendition.addElement("FilterRule");
			// Filter i selects the features of rendition i; the rule reads back only with it.
			filterRule.addElement("WhereClause").addText(filterRendittion.getFilter()[i].getPreparedWhereCause());
			// Any type but point, line, polygon and text leaves only the WhereClause in this rule.
			simpleRendition(filterRule, absRendition, address);
			
		}
	}
	
}
