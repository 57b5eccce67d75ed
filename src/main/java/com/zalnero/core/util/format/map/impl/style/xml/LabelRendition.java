package com.zalnero.core.util.format.map.impl.style.xml;

import com.zalnero.core.util.format.map.impl.style.AbstractRendition;

import org.dom4j.Element;

public class LabelRendition extends AbstractRendition {

	/**
	 * Writes nothing; e is left unchanged for this type.
	 */
	@Override
	public void createRendition(Element e, com.zalnero.core.rendition.AbstractRendition rendition, String address) {
		// 标注样式
	}
}
