package com.zalnero.core.rendition;

import com.zalnero.core.map.IObjectType;

/**
 * 样式的语义类型, 读自GeoStyle的Type
 */
public enum StyleSemanticType implements IObjectType
{
    STYLE_SEMANTIC_POINT(1,"Point"), //点样式

    STYLE_SEMANTIC_LINE(2,"Line"), //线样式

    STYLE_SEMANTIC_POLYGON(3,"Polygon"), //面样式

    STYLE_SEMANTIC_TEXT(4,"Text"), //文本样式

    STYLE_SEMANTIC_RASTER(5,"Raster"); //栅格样式

    private int index;
    private String value;

    StyleSemanticType(int index, String value)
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
