/*
 * Writes a plain point style by casting the rendition to the core PointRendition and delegating to
 * the inherited pointRendition helper.
 */
package com.zalnero.core.util.format.map.impl.style.xml;

import com.zalnero.core.util.format.map.impl.style.AbstractRendition;

import org.dom4j.Element;

public class PointRendition extends AbstractRendition {

	@Override
	public void createRendition(Element e,
			com.zalnero.core.rendition.AbstractRendition rendition,
			String address) {
		// 简单点样式
		super.pointRendition(e, (com.zalnero.core.rendition.PointRendition) rendition, address);
	}
}
