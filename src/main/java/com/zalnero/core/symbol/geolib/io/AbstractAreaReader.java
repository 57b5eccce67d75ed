/*
 * Fills the fields shared by all area symbols from their XML element, for the concrete area
 * readers to call. It first copies the common symbol information through the base reader. It then
 * reads the edge colour, packed into one int, the colour-lock and visibility flags and the line
 * width. Last, it hands the EdgeSymbol child to the reader registered under "MultiLineSymbol".
 */
package com.zalnero.core.symbol.geolib.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.io.AbstractObjectReader;
import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.geolib.area.SimpleAreaSymbol;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.line.MultiLineSymbol;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

/**
 *
 * 功能描述： 面要素符号样式xml解析--->抽象类
 *
 */

public abstract class AbstractAreaReader extends AbstractGeoSymbolReader<SimpleAreaSymbol> {
    /**
     * IsColorLock, IsVisible and LineWidth are read as required, so a missing or empty child
     * raises ParseException.
     */
    protected final void readSymbolAttribute(SimpleAreaSymbol areaSymbol, Element e)
            throws ParseException {
        super.readGeoSymbolInfomation(areaSymbol, e);

        ColorType edgeColor = super.readColorType(e.element("EdgeColor"));
        areaSymbol.setEdgeColor(GeoSymbolHelper.colorToInt(edgeColor.getValue(), edgeColor
                .getTransparent()));

        boolean isColorLock = elementBooleanText(e, "IsColorLock", true, false);
        areaSymbol.setColorLock(isColorLock);

        boolean isVisible = elementBooleanText(e, "IsVisible", true, true);
        areaSymbol.setVisible(isVisible);

        float lineWidth = elementFloatText(e, "LineWidth", true);
        areaSymbol.setLineWidth(lineWidth);

        // The registry entry is typed loosely, so its result is cast to MultiLineSymbol here.
        AbstractObjectReader<GeoSymbol> symbolReader = readerMap.get("MultiLineSymbol");
        GeoSymbol geoSymbol = symbolReader.read(e.element("EdgeSymbol"));
        areaSymbol.setEdgeSymbol((MultiLineSymbol) geoSymbol);
    }
}
