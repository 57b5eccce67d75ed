/*
 * Reads a composite point symbol. It reads the shared symbol information, then width, height,
 * hot-spot coordinates and a direction flag. Finally, every child element that has a reader in
 * readerMap is parsed, and the results are collected in document order into the list set on the
 * MultiPointSymbol.
 */
package com.zalnero.core.symbol.geolib.io.symbol.point;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.geolib.io.AbstractGeoSymbolReader;
import com.zalnero.core.symbol.geolib.io.AbstractPointReader;
import com.zalnero.core.symbol.geolib.point.MultiPointSymbol;
import com.zalnero.core.symbol.geolib.point.PointSymbol;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * 复合点
 *
 */
public class MultiPointReader extends AbstractPointReader {

    @Override
    protected GeoSymbol readElement(Element element) throws ParseException {
        MultiPointSymbol multiPointSymbol = new MultiPointSymbol();
        super.readGeoSymbolInfomation(multiPointSymbol, element);

        //读取 width
        float width = elementFloatText(element, "Width", true);
        multiPointSymbol.setWidth(width);

        //读取 height
        float height = elementFloatText(element, "Height", true);
        multiPointSymbol.setHeight(height);

        //读取 hotspotX
        float hotSpotX = elementFloatText(element, "HotSpotX", true);
        multiPointSymbol.setHotSpotX(hotSpotX);

        //读取 hotspotY
        float hotSpotY = elementFloatText(element, "HotSpotY", true);
        multiPointSymbol.setHotSpotY(hotSpotY);

        //获取 IsDirectionPoint
        boolean isDirectionPoint = elementBooleanText(element, "IsDirectionPoint", true);
        // elementBooleanText turns the IsDirectionPoint text into the boolean passed to
        // setDirectionPoint.
        multiPointSymbol.setDirectionPoint(isDirectionPoint);

        //读取XxxPointSymbol
        List<Element> listElement = element.elements();
        List<PointSymbol> listSymbol = new ArrayList<PointSymbol>();
        for (Element ele : listElement) {
            AbstractGeoSymbolReader<? extends GeoSymbol> reader = readerMap.get(ele.getName());
            // The loop walks all children, including Width, Height and the other value elements
            // read above. Only names with a registered reader are parsed; the rest are skipped.
            if (reader == null) {
                continue;
            }

            GeoSymbol geoSymbol = reader.read(ele);
            // Every reader reached here must return a PointSymbol, or the cast throws
            // ClassCastException.
            listSymbol.add((PointSymbol) geoSymbol);
        }

        multiPointSymbol.setSymbols(listSymbol);

        return multiPointSymbol;
    }

}
