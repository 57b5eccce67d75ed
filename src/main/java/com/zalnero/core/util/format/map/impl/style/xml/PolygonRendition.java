/*
 * Writes a plain polygon style by casting the rendition to the core PolygonRendition and
 * delegating to the inherited polygonRendition helper.
 */
package com.zalnero.core.util.format.map.impl.style.xml;

import com.zalnero.core.util.format.map.impl.style.AbstractRendition;

import org.dom4j.Element;

public class PolygonRendition extends AbstractRendition {

	@Override
	public void createRendition(Element e, com.zalnero.core.rendition.AbstractRendition rendition,String address) {
		// 简单面样式
		super.polygonRendition(e, (com.zalnero.core.rendition.PolygonRendition)rendition, address);
		
	}

}
