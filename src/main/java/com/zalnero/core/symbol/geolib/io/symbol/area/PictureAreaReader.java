/*
 * Builds a PictureArea, a fill tiled with a bitmap, from one XML element. Size ratios, rotation,
 * spacing and offsets are read as floats. The background and shield colors are read as ColorType
 * objects and packed to ints for storage. The same ColorType objects are later passed with the
 * Picture text to GeoSymbolHelper.getImage, and the Android Bitmap it returns is stored on the
 * area.
 */
package com.zalnero.core.symbol.geolib.io.symbol.area;

import android.graphics.Bitmap;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.symbol.geolib.area.element.PictureArea;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.io.AbstractAreaReader;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

/**
 * 面状图片样式读取类
 * 
 */
public class PictureAreaReader extends AbstractAreaReader {

    @Override
    protected PictureArea readElement(Element e) throws ParseException {

        PictureArea pictureArea = new PictureArea();
        super.readSymbolAttribute(pictureArea, e);

        // 构建面状元素
        // 宽度比例
        float widthRatio = elementFloatText(e, "WidthRatio", true);
        pictureArea.setWidthRatio(widthRatio);

        // 高度比例
        float heightRatio = elementFloatText(e, "HeightRatio", true);
        pictureArea.setHeightRatio(heightRatio);

        // 旋转角度
        float rotation = elementFloatText(e, "Rotation", true);
        // Degrees become radians, so a Rotation of 30 is stored as about 0.5236.
        pictureArea.setRotation(Math.toRadians(rotation));

        // 背景颜色
        ColorType bgColor = super.readColorType(e.element("BGColor"));
        // bgColor stays available as a ColorType after packing because getImage needs it below.
        pictureArea.setBgColor(GeoSymbolHelper.colorToInt(bgColor.getValue(), bgColor.getTransparent()));

        // 前景颜色
        ColorType shieldColor = super.readColorType(e.element("ShieldColor"));
        pictureArea.setShieldColor(GeoSymbolHelper.colorToInt(shieldColor.getValue(), shieldColor.getTransparent()));

        // 图片X间隔
        float intervalX = elementFloatText(e, "IntervalX", true);
        // Intervals and offsets are stored exactly as read, with no unit conversion.
        pictureArea.setIntervalX(intervalX);

        // 图片Y间隔
        float intervalY = elementFloatText(e, "IntervalY", true);
        pictureArea.setIntervalY(intervalY);

        // X偏移
        float offsetX = elementFloatText(e, "OffsetX", true);
        pictureArea.setOffSetX(offsetX);

        // Y偏移
        float offsetY = elementFloatText(e, "OffsetY", true);
        pictureArea.setOffSetY(offsetY);

        // 图片
        String picture = elementText(e, "Picture", true);
        // getImage takes both color objects, so this step has to come after the two color reads
        // above.
        Bitmap image = GeoSymbolHelper.getImage(bgColor, shieldColor, picture);
        pictureArea.setPicture(image);

        return pictureArea;
    }

}
