/*
 * Turns a Symbol element into a PictureSymbol built from its required Path text; both readElement
 * forms give the same result because the map reader is not used.
 */
package com.zalnero.core.symbol.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.symbol.ISymbol;
import com.zalnero.core.symbol.img.PictureSymbol;

import org.dom4j.Element;

public class PictureSymbolReader extends SymbolReader{

	@Override
	protected ISymbol readElement(Element e) throws ParseException {
		return this.readElement(e, null);
	}

	@Override
	protected ISymbol readElement(Element e, GeoMapReader mapReader) throws ParseException {
		String path = elementText(e, "Path", true);
		return new PictureSymbol(path);
	}
}
