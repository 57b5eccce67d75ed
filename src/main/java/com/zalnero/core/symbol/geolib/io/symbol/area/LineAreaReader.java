/*
 * Builds a LineArea, a fill made of repeated lines, from one XML element. Rotation, offset,
 * interval and a packed line color are read directly. The line pattern itself is handed to the
 * reader registered in readerMap under "MultiLineSymbol".
 */
package com.zalnero.core.symbol.geolib.io.symbol.area;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.geolib.area.element.LineArea;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.io.AbstractAreaReader;
import com.zalnero.core.symbol.geolib.io.AbstractGeoSymbolReader;
import com.zalnero.core.symbol.geolib.line.MultiLineSymbol;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

/**
 * 线纹元素样式读取类
 * 
 */
public class LineAreaReader extends AbstractAreaReader {

    @Override
    protected LineArea readElement(Element e) throws ParseException {

        LineArea lineArea = new LineArea();
        super.readSymbolAttribute(lineArea, e);

        // 构建面状元素
        // 旋转角度
        float rotation = elementFloatText(e, "Rotation", true);
        // Rotation is given in degrees and stored in radians, so 90 becomes about 1.5708.
        lineArea.setRotation(Math.toRadians(rotation));

        // 偏移
        float offset = elementFloatText(e, "Offset", true);
        lineArea.setOffSet(offset);

        // 间隔
        float interval = elementFloatText(e, "Interval", true);
        lineArea.setInterval(interval);

        // 线颜色
        ColorType lineColor = super.readColorType(e.element("LineColor"));
        // Only the packed int of color and transparency is kept.
        lineArea.setLineColor(GeoSymbolHelper.colorToInt(lineColor.getValue(), lineColor.getTransparent()));

        // 线符号
        @SuppressWarnings("rawtypes")
        AbstractGeoSymbolReader reader = readerMap.get("MultiLineSymbol");
        // The LineSymbol child is parsed by the reader stored under "MultiLineSymbol", not by one
        // chosen from its own tag name. The result must be a MultiLineSymbol, or the cast below
        // throws ClassCastException.
        @SuppressWarnings("unchecked")
        GeoSymbol geoSymbol = (GeoSymbol) reader.read(e.element("LineSymbol"));
        lineArea.setLineSymbol((MultiLineSymbol) geoSymbol);

        return lineArea;
    }

}
