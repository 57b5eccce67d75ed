/*
 * Writes a plain text style by casting the rendition to the core TextRendition and delegating to
 * the inherited textRendition helper.
 */
package com.zalnero.core.util.format.map.impl.style.xml;

import com.zalnero.core.util.format.map.impl.style.AbstractRendition;

import org.dom4j.Element;

public class TextRendition extends AbstractRendition {

	@Override
	public void createRendition(Element e, com.zalnero.core.rendition.AbstractRendition rendition,String address) {
		// 简单文本样式
		super.textRendition(e, (com.zalnero.core.rendition.TextRendition)rendition, address);
	}


}
