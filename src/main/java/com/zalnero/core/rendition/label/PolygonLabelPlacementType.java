package com.zalnero.core.rendition.label;

import com.zalnero.core.map.IObjectType;

/**
 * 面的标签放置类型
 */
public enum PolygonLabelPlacementType implements IObjectType
{
    PLACEMENT_CENTER(0,"Center"), //面的中心

    PLACEMENT_INTERIOR(1,"Interior"); //面的内部点

    private int index;
    private String value;

    PolygonLabelPlacementType(int index, String value)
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
