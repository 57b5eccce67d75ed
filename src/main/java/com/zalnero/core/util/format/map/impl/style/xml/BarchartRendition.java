/*
 * Satisfies IRendition with a createRendition that appends nothing under the element and ignores
 * rendition and address.
 */
package com.zalnero.core.util.format.map.impl.style.xml;

import com.zalnero.core.rendition.AbstractRendition;
import com.zalnero.core.util.format.map.impl.style.IRendition;

import org.dom4j.Element;

public class BarchartRendition implements IRendition{

	@Override
	public void createRendition(Element e, AbstractRendition rendition,String address) {
		// 柱状图
	}
}
