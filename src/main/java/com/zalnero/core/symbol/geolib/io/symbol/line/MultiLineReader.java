/*
 * Reads a composite line symbol. After the shared symbol information, each child element whose
 * name has a reader in readerMap is parsed by that reader. The results are added, in document
 * order, to the list set on the MultiLineSymbol.
 */
package com.zalnero.core.symbol.geolib.io.symbol.line;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.geolib.io.AbstractGeoSymbolReader;
import com.zalnero.core.symbol.geolib.io.AbstractLineReader;
import com.zalnero.core.symbol.geolib.line.LineSymbol;
import com.zalnero.core.symbol.geolib.line.MultiLineSymbol;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * 复合线。
 *
 */
public class MultiLineReader extends AbstractLineReader {

    @Override
    protected GeoSymbol readElement(Element element) throws ParseException {
        MultiLineSymbol multiLineSymbol = new MultiLineSymbol();
        super.readGeoSymbolInfomation(multiLineSymbol, element);

        List<LineSymbol> listSymbol = new ArrayList<LineSymbol>();
        List<Element> listElement = element.elements();
        for (Element ele : listElement) {
            String name = ele.getName();     //获取当前节点名
            AbstractGeoSymbolReader<? extends GeoSymbol> reader = readerMap.get(name);
            // Children with no registered reader are skipped silently, so an unknown child never
            // fails the read.
            if (reader == null) {
                continue;
            }

            GeoSymbol geoSymbol = reader.read(ele);
            // The cast expects every registered reader reached here to return a LineSymbol; any
            // other type throws ClassCastException.
            listSymbol.add((LineSymbol) geoSymbol);
        }

        multiLineSymbol.setSymbols(listSymbol);
        return multiLineSymbol;
    }


}
