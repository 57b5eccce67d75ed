/*
 * Builds a BaseSymbol from a Symbol element by reading its required BaseSymbolType text and
 * mapping that value through ObjectTypeParser to the BaseSymbolType it names. The map reader is
 * not used, so both readElement forms give the same result.
 */
package com.zalnero.core.symbol.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.symbol.base.BaseSymbol;
import com.zalnero.core.symbol.base.BaseSymbolType;

import org.dom4j.Element;

public class BaseSymbolReader extends SymbolReader {
	@Override
	protected BaseSymbol readElement(Element e) throws ParseException {
		return this.readElement(e, null);
	}

	@Override
	protected BaseSymbol readElement(Element e, GeoMapReader mapReader) throws ParseException {
		// 基本图形类型
		String baseSymbolType = elementText(e, "BaseSymbolType", true);
		ObjectTypeParser<BaseSymbolType> parser = new ObjectTypeParser<BaseSymbolType>(BaseSymbolType.class);
		BaseSymbolType type = parser.getObjectTypeByValue(baseSymbolType);
		BaseSymbol symbol = new BaseSymbol(type);
		return symbol;
	}
}
