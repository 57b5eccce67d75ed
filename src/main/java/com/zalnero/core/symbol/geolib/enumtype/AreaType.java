/*
 * Lists the kinds of area symbol fill, numbered 1 to 5 for getIndex. getValue returns the
 * constant's name through toString.
 */
package com.zalnero.core.symbol.geolib.enumtype;

import com.zalnero.core.map.IObjectType;

/**
 * 面类型枚举
 *
 */
public enum AreaType implements IObjectType{

    SimpleArea(1),// 简单面符号

    PointArea(2),// 点填充

    LineArea(3),// 线填充

    PictureArea(4),// 图片填充

    GradientArea(5);// 渐变填充
    /**
     * This is the numeric code each constant passes to the constructor.
     */
    private int index;

    private AreaType(int index) {
        this.index = index;
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    @Override
    public String getValue() {
        return this.toString();
    }

}
