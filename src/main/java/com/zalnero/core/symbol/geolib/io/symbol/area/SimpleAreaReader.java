/*
 * Builds a SimpleArea, a plain fill, from one XML element. After the shared symbol attributes, it
 * resolves the FillStyle text to a FillStyleType and packs the FillColor value and transparency
 * into one int.
 */
package com.zalnero.core.symbol.geolib.io.symbol.area;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.symbol.geolib.area.element.SimpleArea;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.io.AbstractAreaReader;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

/**
 * 简单面状填充样式读取类
 * 
 */
public class SimpleAreaReader extends AbstractAreaReader {

    @Override
    protected SimpleArea readElement(Element e) throws ParseException {

        SimpleArea simpleArea = new SimpleArea();
        super.readSymbolAttribute(simpleArea, e);

        // 构建面状元素
        // 面填充样式
        String fillStyleStr = elementText(e, "FillStyle", true);
        ObjectTypeParser<FillStyleType> fillStyleParser = new ObjectTypeParser<FillStyleType>(FillStyleType.class);
        // The fill style text is matched against the FillStyleType values, and the parsed constant
        // is stored unchanged.
        simpleArea.setFillStyle(fillStyleParser.getObjectTypeByValue(fillStyleStr));

        // 填充颜色
        ColorType fillColor = super.readColorType(e.element("FillColor"));
        // Only the packed int is kept; the ColorType object is not used after this line.
        simpleArea.setFillColor(GeoSymbolHelper.colorToInt(fillColor.getValue(), fillColor.getTransparent()));

        return simpleArea;
    }

}
