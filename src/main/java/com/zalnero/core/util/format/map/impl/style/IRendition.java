package com.zalnero.core.util.format.map.impl.style;

import org.dom4j.Element;

public interface IRendition {
	
	/**
	 * Implementations append the XML for the rendition under e. address becomes the Path of each
	 * base symbol.
	 */
	public void createRendition(Element e,com.zalnero.core.rendition.AbstractRendition rendition,String address) throws Exception ;
}
