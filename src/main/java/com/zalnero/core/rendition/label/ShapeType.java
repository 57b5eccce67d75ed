package com.zalnero.core.rendition.label;

import com.zalnero.core.map.IObjectType;

/**
 * 标签背景的形状类型, index同RenderShape的形状类型
 */
public enum ShapeType implements IObjectType
{
    RECTANGLE(11,"Rectangle"), //矩形

    ROUNDRECT(12,"RoundRect"), //圆角矩形

    OVAL(13,"Oval"); //椭圆

    private int index;
    private String value;

    ShapeType(int index, String value)
    {
        this.index = index;
        this.value = value;
    }

    public int getIndex()
    {
        return index;
    }

    /**
     * The text of the type in a map document.
     */
    public String getValue()
    {
        return value;
    }
}
