/*
 * Builds a MultiAreaSymbol that holds several area symbols. General symbol information is read
 * from the element first. Then every child element whose tag name has a reader in readerMap is
 * parsed by that reader, and the results are collected in document order.
 */
package com.zalnero.core.symbol.geolib.io.symbol.area;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.geolib.area.AreaSymbol;
import com.zalnero.core.symbol.geolib.area.MultiAreaSymbol;
import com.zalnero.core.symbol.geolib.io.AbstractAreaReader;
import com.zalnero.core.symbol.geolib.io.AbstractGeoSymbolReader;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * 多面状样式读取类
 * 
 */
public class MultiAreaReader extends AbstractAreaReader {

    @Override
    protected MultiAreaSymbol readElement(Element e) throws ParseException {

        MultiAreaSymbol multiAreaSymbol = new MultiAreaSymbol();
        // Uses readGeoSymbolInfomation rather than readSymbolAttribute, unlike the single-element
        // area readers.
        super.readGeoSymbolInfomation(multiAreaSymbol, e);

        // 构建面状符号
        // 构建子符号元素
        List<Element> listElement = e.elements();
        List<AreaSymbol> listSymbol = new ArrayList<AreaSymbol>();
        for (Element ele : listElement) {
            String name = ele.getName();
            @SuppressWarnings("rawtypes")
            AbstractGeoSymbolReader reader = readerMap.get(name);

            // 加载不到reader的，认为不是子元素节点
            if (reader == null) {
                // A child whose tag has no registered reader is skipped. An element with no such
                // children therefore yields an empty list, not null.
                continue;
            }

            // 子元素节点
            @SuppressWarnings("unchecked")
            GeoSymbol geoSymbol = (GeoSymbol) reader.read(ele);
            // Each parsed child must be an AreaSymbol, or the cast throws ClassCastException.
            listSymbol.add((AreaSymbol) geoSymbol);
        }
        multiAreaSymbol.setSymbols(listSymbol);

        return multiAreaSymbol;
    }

}
