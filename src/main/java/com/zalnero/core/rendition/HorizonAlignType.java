package com.zalnero.core.rendition;

import com.zalnero.core.map.IObjectType;

/**
 * 文本水平对齐类型, index为SQLite注记表中的HORIZONALIGN代码
 */
public enum HorizonAlignType implements IObjectType
{
    HORIZON_ALIGN_LEFT(0,"Left"), //左对齐

    HORIZON_ALIGN_CENTER(1,"Center"), //居中

    HORIZON_ALIGN_RIGHT(2,"Right"); //右对齐

    private int index;
    private String value;

    HorizonAlignType(int index, String value)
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
