/*
 * Builds a GradientArea from one XML element. The shared symbol attributes are read first through
 * readSymbolAttribute. Each child value is then read in turn and stored on the object. The angle
 * is converted from degrees to radians, the two enum fields are resolved from their text through
 * ObjectTypeParser, and both colors are packed with their transparency into ints before they are
 * stored.
 */
package com.zalnero.core.symbol.geolib.io.symbol.area;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.symbol.geolib.area.element.GradientArea;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.enumtype.ColorGradientType;
import com.zalnero.core.symbol.geolib.enumtype.GradientFillStyleType;
import com.zalnero.core.symbol.geolib.io.AbstractAreaReader;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

/**
 * 渐变面样式读取类【注:坐标暂不处理】
 * 
 */
public class GradientAreaReader extends AbstractAreaReader {

    @Override
    protected GradientArea readElement(Element e) throws ParseException {

        GradientArea gradientArea = new GradientArea();
        super.readSymbolAttribute(gradientArea, e);

        // 构建面状元素
        // 旋转角度
        float rotation = elementFloatText(e, "Rotation", true);
        // The file gives degrees but the area keeps radians, so a Rotation of 45 becomes about
        // 0.785 and 180 becomes about 3.1416.
        gradientArea.setRotation(Math.toRadians(rotation));

        // 渐变百分比
        int percentage = elementIntText(e, "Percentage", true);
        // Percentage and Level are stored as plain ints, unchanged.
        gradientArea.setPercentage(percentage);

        // 渐变类型
        String gradientFillStr = elementText(e, "GradientFillStyle", true);
        ObjectTypeParser<GradientFillStyleType> gradientFillParser = new ObjectTypeParser(GradientFillStyleType.class);
        // A new parser is built on each call; the GradientFillStyle text is matched against the
        // GradientFillStyleType values and the result is stored as returned.
        gradientArea.setGradientFillStyle(gradientFillParser.getObjectTypeByValue(gradientFillStr));

        // 渐变级别
        int level = elementIntText(e, "Level", true);
        gradientArea.setLevel(level);

        // 起始颜色
        ColorType startColor = super.readColorType(e.element("StartColor"));
        // The color value and its transparency are merged into one int, so the area never holds
        // the ColorType object itself.
        gradientArea.setStartColor(GeoSymbolHelper.colorToInt(startColor.getValue(), startColor.getTransparent()));

        // 结束颜色
        ColorType endColor = super.readColorType(e.element("EndColor"));
        gradientArea.setEndColor(GeoSymbolHelper.colorToInt(endColor.getValue(), endColor.getTransparent()));

        // 渐变方向
        String colorGradientStr = elementText(e, "ColorGradient", true);
        ObjectTypeParser<ColorGradientType> colorGradientParser = new ObjectTypeParser(ColorGradientType.class);
        // The gradient direction is resolved the same way as the fill style, but against
        // ColorGradientType.
        gradientArea.setColorGranient(colorGradientParser.getObjectTypeByValue(colorGradientStr));

        return gradientArea;
    }
}
