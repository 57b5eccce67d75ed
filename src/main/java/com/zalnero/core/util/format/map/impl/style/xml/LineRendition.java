/*
 * Writes a plain line style by casting the rendition to the core LineRendition and delegating to
 * the inherited lineRendition helper.
 */
package com.zalnero.core.util.format.map.impl.style.xml;

import com.zalnero.core.util.format.map.impl.style.AbstractRendition;

import org.dom4j.Element;

public class LineRendition extends AbstractRendition {

	@Override
	public void createRendition(Element e, com.zalnero.core.rendition.AbstractRendition rendition,
			String address) {
		
		// 简单线样式
		super.lineRendition(e, (com.zalnero.core.rendition.LineRendition) rendition, address);
	}

}
