package com.zalnero.core.rendition.label;

import com.zalnero.core.map.IObjectType;

/**
 * 线标签的起始位置类型
 */
public enum LineLabelStartPositionType implements IObjectType
{
    DEFAULT(0,"Default"), //默认位置

    START(1,"Start"), //线的起点

    CENTER(2,"Center"), //线的中点

    END(3,"End"); //线的终点

    private int index;
    private String value;

    LineLabelStartPositionType(int index, String value)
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
