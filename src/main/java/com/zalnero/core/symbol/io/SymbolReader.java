/*
 * Dispatches the reading of a Symbol element to a reader chosen by the element's required
 * SourceType value, which ObjectTypeParser maps to a SymbolSourceType. The subclasses registered
 * in the static table do the type-specific parsing, and the map reader is passed through so that
 * library lookups can resolve files beside the map.
 */
package com.zalnero.core.symbol.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.map.io.AbstractObjectReader;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.symbol.ISymbol;
import com.zalnero.core.symbol.SymbolSourceType;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.Element;

public class SymbolReader extends AbstractObjectReader<ISymbol>{
	/**
	 * One shared reader per source type, filled once when the class loads; because of that, the
	 * GeoLibSymbolReader file cache lasts as long as this class stays loaded.
	 */
	private static Map<SymbolSourceType,SymbolReader> symbolReaderMap=new HashMap<SymbolSourceType,SymbolReader>();
	static{
		symbolReaderMap.put(SymbolSourceType.SYMBOL_SOURCE_BASESYMBOL, new BaseSymbolReader());
		symbolReaderMap.put(SymbolSourceType.SYMBOL_SOURCE_SYMBOLLIBRARY, new GeoLibSymbolReader());
		symbolReaderMap.put(SymbolSourceType.SYMBOL_SOURCE_PICTURERES, new PictureSymbolReader());
	}

	protected String getReadingElementName() {
		return "Symbol";
	}

	@Override
	protected ISymbol readElement(Element e) throws ParseException {
		return readElement(e, null);
	}

	@Override
	protected ISymbol readElement(Element e, GeoMapReader mapReader) throws ParseException {
		String sourceType=elementText(e, "SourceType", true);
		ObjectTypeParser<SymbolSourceType> parser=new ObjectTypeParser<SymbolSourceType>(SymbolSourceType.class);
		SymbolSourceType type=parser.getObjectTypeByValue(sourceType);
		SymbolReader reader=symbolReaderMap.get(type);
		// A source type with no registered reader yields null instead of an error.
		return reader==null?null:reader.read(e, mapReader);
	}
}
