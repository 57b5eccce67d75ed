/*
 * Fills the fields shared by point symbol readers: common symbol info, the colour packed into one
 * int via GeoSymbolHelper, the required colour-lock and visibility flags, and a required rotation.
 */
package com.zalnero.core.symbol.geolib.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.point.SimplePointSymbol;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

/**
 *
 * 功能描述： 点要素符号样式xml解析--->抽象类
 *
 */

public abstract class AbstractPointReader extends AbstractGeoSymbolReader<SimplePointSymbol> {
    protected final void readSymbolAttribute(SimplePointSymbol pointSymbol, Element e)
            throws ParseException {
        super.readGeoSymbolInfomation(pointSymbol, e);
        ColorType colorType = super.readColorType(e.element("Color"));
        pointSymbol.setColor(GeoSymbolHelper.colorToInt(colorType.getValue(),
                colorType.getTransparent()));

        boolean isColorLock = elementBooleanText(e, "IsColorLock", true, false);
        pointSymbol.setColorLock(isColorLock);

        boolean isVisible = elementBooleanText(e, "IsVisible", true, true);
        pointSymbol.setVisible(isVisible);

        // Rotation is given in degrees in the XML and stored in radians, for example 90 becomes
        // about 1.5708 and 180 becomes π.
        float rotation = elementFloatText(e, "Rotation", true);
        pointSymbol.setRotation(Math.toRadians(rotation));
    }
}
