package com.zalnero.core.util.format.map.impl.style.xml;

import com.zalnero.core.rendition.AbstractRendition;
import com.zalnero.core.util.format.map.impl.style.IRendition;

import org.dom4j.Element;

public class AttributerangeRendition implements IRendition{

	/**
	 * A range rendition is written as a PropertyRendition with RangeValueRules, the same as
	 * IndividualvalueRendition writes it.
	 */
	@Override
	public void createRendition(Element e, AbstractRendition rendition, String address) throws Exception {
		new IndividualvalueRendition().createRendition(e, rendition, address);
	}

}
