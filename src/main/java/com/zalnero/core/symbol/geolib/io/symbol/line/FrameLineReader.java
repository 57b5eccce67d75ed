/*
 * Reads a FrameLine, a line drawn from corner and edge pictures, from one XML element. Its size
 * comes either from LineWidth or from the pair of width and height ratios, and an element that
 * supplies neither is rejected. The two colors are read before the corner and edge pictures
 * because GeoSymbolHelper.getImage takes both. The Rotations text must hold exactly eight
 * comma-separated integers.
 */
package com.zalnero.core.symbol.geolib.io.symbol.line;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.io.AbstractLineReader;
import com.zalnero.core.symbol.geolib.line.element.FrameLine;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

/**
 * 线框样式读取类
 * 
 */
public class FrameLineReader extends AbstractLineReader {

    @Override
    protected FrameLine readElement(Element e) throws ParseException {

        FrameLine frameLine = new FrameLine();
        super.readSymbolAttribute(frameLine, e);

        // 构建线形元素
        // 线宽 这里线宽或宽高比例（两者都需有效）必须有一个有效
        float lineWidth = elementFloatText(e, "LineWidth", false);
        // These three values are read with the flag set to false, unlike every other field in this
        // reader; the check below decides whether they are usable.
        frameLine.setLineWidth(lineWidth);

        // 宽度比例
        float widthRatio = elementFloatText(e, "WidthRatio", false);
        frameLine.setWidthRatio(widthRatio);

        // 高度比例
        float heightRatio = elementFloatText(e, "HeightRatio", false);
        frameLine.setHeightRatio(heightRatio);
        // This passes when lineWidth is above 0, or when both ratios are above 0. A width of 0
        // with ratios 1.5 and 0 throws EngineParse0022, while a width of 2 with both ratios at 0
        // passes.
        if (lineWidth <= 0 && (widthRatio <= 0 || heightRatio <= 0)) {
            throw new ParseException(FrameLineReader.class, "EngineParse0022");
        }

        // 背景颜色
        ColorType bgColor = super.readColorType(e.element("BGColor"));
        frameLine.setBgColor(GeoSymbolHelper.colorToInt(bgColor.getValue(), bgColor.getTransparent()));

        // 前景颜色
        ColorType shieldColor = super.readColorType(e.element("ShieldColor"));
        frameLine.setShieldColor(GeoSymbolHelper.colorToInt(shieldColor.getValue(), shieldColor.getTransparent()));

        // 角点图片
        String cornerPicture = elementText(e, "CornerPicture", true);
        // Corner and edge pictures are both built with the same background and shield colors.
        frameLine.setCornerPicture(GeoSymbolHelper.getImage(bgColor, shieldColor, cornerPicture));

        // 边点图片
        String edgePicture = elementText(e, "EdgePicture", true);
        frameLine.setEdgePicture(GeoSymbolHelper.getImage(bgColor, shieldColor, edgePicture));

        // 图片旋转角度
        String rotations = elementText(e, "Rotations", true);
        // String.split drops trailing empty parts, so "0,90,180,270,0,90,180,270," still gives
        // eight entries. Seven values give seven entries and fail the check below.
        String[] rotationsArray = rotations.split(",");

        // 旋转个数必须为8个
        if (rotationsArray.length != 8) {
            throw new ParseException(FrameLineReader.class, "EngineParse0023");
        }

        // 对字符串转数字进行校验
        int[] intRotations = new int[8];
        for (int i = 0, size = rotationsArray.length; i < size; i++) {
            try {
                // Integer.parseInt rejects spaces and decimals, so " 90" or "90.5" stops parsing
                // with EngineConversion0001, which names the bad entry and the target type int.
                intRotations[i] = Integer.parseInt(rotationsArray[i]);
            } catch (Exception ex) {
                throw new ParseException(FrameLineReader.class, "EngineConversion0001", new Object[] {
                        rotationsArray[i], "int" });
            }
        }

        frameLine.setRotations(intRotations);

        return frameLine;
    }
}
