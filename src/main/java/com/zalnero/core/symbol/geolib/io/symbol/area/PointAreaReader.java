/*
 * Turns one XML element into a PointArea whose fill repeats a point symbol on a grid. After the
 * shared attributes, it reads the fill color, the rotation in radians, and a texture style
 * resolved through ObjectTypeParser. It then hands the PointSymbol child to the reader registered
 * under "MultiPointSymbol". The point symbol's size and packed color follow, and the X and Y
 * interval and offset values place the repeated symbols.
 */
package com.zalnero.core.symbol.geolib.io.symbol.area;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.geolib.area.element.PointArea;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.enumtype.TextureFillStyleType;
import com.zalnero.core.symbol.geolib.io.AbstractAreaReader;
import com.zalnero.core.symbol.geolib.io.AbstractGeoSymbolReader;
import com.zalnero.core.symbol.geolib.point.MultiPointSymbol;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

/**
 * 点矢量填充面状样式读取类
 * 
 */
public class PointAreaReader extends AbstractAreaReader {

    /**
     * Builds a PointArea that fills with a nested point symbol. Unlike the other area readers, it
     * keeps the fill color as a ColorType object rather than a packed int.
     */
    @Override
    protected GeoSymbol readElement(Element e) throws ParseException {

        PointArea pointArea = new PointArea();
        super.readSymbolAttribute(pointArea, e);

        // 构建面状元素
        // 背景色
        ColorType fillColor = super.readColorType(e.element("FillColor"));
        pointArea.setFillColor(fillColor);

        // 旋转角度
        float rotation = elementFloatText(e, "Rotation", true);
        // 0 degrees stays 0 and 360 becomes about 6.2832.
        pointArea.setRotation(Math.toRadians(rotation));

        // 纹理样式
        String textureFillStr = elementText(e, "TextureFillStyle", true);
        ObjectTypeParser<TextureFillStyleType> textureParser = new ObjectTypeParser(TextureFillStyleType.class);
        // The TextureFillStyle text is matched against the TextureFillStyleType values by a parser
        // built for this call only.
        pointArea.setTextureFillStyle(textureParser.getObjectTypeByValue(textureFillStr));

        // 点符号
        @SuppressWarnings("rawtypes")
        AbstractGeoSymbolReader reader = readerMap.get("MultiPointSymbol");
        // The reader is chosen by the fixed key, not by the child's tag. Whatever it returns must
        // be a MultiPointSymbol, or the cast below throws ClassCastException.
        @SuppressWarnings("unchecked")
        GeoSymbol geoSymbol = (GeoSymbol) reader.read(e.element("PointSymbol"));
        pointArea.setPointSymbol((MultiPointSymbol) geoSymbol);

        // 点符号尺寸
        float pointSymbolSize = elementFloatText(e, "PointSymbolSize", true);
        pointArea.setPointSymbolSize(pointSymbolSize);

        // 点符号颜色
        ColorType pointSymbolColor = super.readColorType(e.element("PointSymbolColor"));
        // Unlike the fill color, the point symbol color is packed with its transparency into an
        // int.
        pointArea.setPointSymbolColor(GeoSymbolHelper.colorToInt(pointSymbolColor.getValue(), pointSymbolColor.getTransparent()));

        // X间隔
        float intervalX = elementFloatText(e, "IntervalX", true);
        // Intervals and offsets are stored as read, with no conversion, unlike the rotation.
        pointArea.setIntervalX(intervalX);

        // Y间隔
        float intervalY = elementFloatText(e, "IntervalY", true);
        pointArea.setIntervalY(intervalY);

        // X偏移
        float offsetX = elementFloatText(e, "OffsetX", true);
        pointArea.setOffSetX(offsetX);

        // Y偏移
        float offsetY = elementFloatText(e, "OffsetY", true);
        pointArea.setOffSetY(offsetY);

        return pointArea;
    }

}
