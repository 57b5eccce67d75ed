/*
 * Holds the parsing steps shared by line symbol readers. readSymbolAttribute fills the common
 * symbol info, the colour packed into one int and the colour-lock and visibility flags.
 * readLineTemplate builds a LineTemplate from a required interval and an optional comma-separated
 * list of numbers.
 */
package com.zalnero.core.symbol.geolib.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.line.LineTemplate;
import com.zalnero.core.symbol.geolib.line.SimpleLineSymbol;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

/**
 *
 * 功能描述： 线要素符号样式xml解析--->抽象类
 *
 */

public abstract class AbstractLineReader extends AbstractGeoSymbolReader<SimpleLineSymbol> {
    /**
     * IsColorLock and IsVisible are required, so a missing or empty child raises ParseException;
     * an absent Color child falls back to readColorType's fixed value and transparency.
     */
    protected final void readSymbolAttribute(SimpleLineSymbol lineSymbol, Element e)
            throws ParseException {
        super.readGeoSymbolInfomation(lineSymbol, e);

        ColorType color = super.readColorType(e.element("Color"));
        lineSymbol
                .setColor(GeoSymbolHelper.colorToInt(color.getValue(), color.getTransparent()));

        boolean isColorLock = elementBooleanText(e, "IsColorLock", true, false);
        lineSymbol.setColorLock(isColorLock);

        boolean isVisible = elementBooleanText(e, "IsVisible", true, true);
        lineSymbol.setVisible(isVisible);
    }

    /**
     * Interval is required; Template is optional, and a missing or empty one leaves the template
     * null rather than an empty array.
     */
    protected final LineTemplate readLineTemplate(Element e) throws ParseException {
        LineTemplate lineTemplate = new LineTemplate();

        float intervale = elementFloatText(e, "Interval", true);
        lineTemplate.setInterval(intervale);

        String template = elementText(e, "Template", false);
        if (template == null || template.equalsIgnoreCase("")) {
            lineTemplate.setTemplate(null);
        } else {
            String[] strTemplateArray = null;
            float[] floatTemplateArray = null;
            if (template != null) {
                // String.split drops trailing empty fields, so "4,2," gives [4.0, 2.0]. An inner
                // gap such as "4,,2" yields an empty field that fails Float.parseFloat. "4, 2"
                // still parses because Float.parseFloat ignores surrounding whitespace.
                strTemplateArray = template.split(",");
                floatTemplateArray = new float[strTemplateArray.length];
                for (int i = 0; i < strTemplateArray.length; i++) {
                    if (strTemplateArray[i] != null) {
                        try {
                            floatTemplateArray[i] = Float.parseFloat(strTemplateArray[i]);
                        } catch (Exception ex) {
                            // One unparsable entry aborts the whole template with EngineParse0018,
                            // and the cause is not attached.
                            throw new ParseException(AbstractLineReader.class, "EngineParse0018");
                        }
                    } else {
                        ParseException parseException =
                                new ParseException(AbstractLineReader.class, "EngineParse0018");
                        throw parseException;
                    }
                }
            }
            lineTemplate.setTemplate(floatTemplateArray);
        }

        return lineTemplate;
    }
}
