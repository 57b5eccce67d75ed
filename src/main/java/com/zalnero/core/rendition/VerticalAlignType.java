package com.zalnero.core.rendition;

import com.zalnero.core.map.IObjectType;

/**
 * 文本垂直对齐类型, index为SQLite注记表中的VERTICALALIGN代码
 */
public enum VerticalAlignType implements IObjectType
{
    VERTICAL_ALIGN_DESCENDERLINE(0,"DescenderLine"), //下沿线

    VERTICAL_ALIGN_BASELINE(1,"BaseLine"), //基线

    VERTICAL_ALIGN_CENTERLINE(2,"CenterLine"), //中线

    VERTICAL_ALIGN_TOPLINE(3,"TopLine"); //顶线

    private int index;
    private String value;

    VerticalAlignType(int index, String value)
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
