/*
 * Base for geometry rendition readers that adds symbol parsing, handing a symbol element and the
 * map reader to one SymbolReader shared by all instances.
 */
package com.zalnero.core.rendition.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.symbol.ISymbol;
import com.zalnero.core.symbol.io.SymbolReader;

import org.dom4j.Element;

public class AbstractGeometryRenditionReader extends AbstractSimpleRenditionReader {
    /**
     * Static, so every subclass and instance reuses the same reader.
     */
    private static SymbolReader symbolReader = new SymbolReader();

    /**
     * 读取图元符号
     * 
     * @param symbolEle XML元素节点
     * @return 图元符号实体
     * @throws ParseException
     */
    protected ISymbol readSymbol(Element symbolEle, GeoMapReader mapReader) throws ParseException {
        return symbolReader.read(symbolEle, mapReader);
    }
}
