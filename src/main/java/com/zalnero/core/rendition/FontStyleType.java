package com.zalnero.core.rendition;

import com.zalnero.core.map.IObjectType;

/**
 * 字体风格类型, index为SQLite注记表中的STYLE代码
 */
public enum FontStyleType implements IObjectType
{
    FONT_STYLE_NORMAL(0,"Normal"), //正常

    FONT_STYLE_LEFT_ITALIC(1,"LeftItalic"), //左斜

    FONT_STYLE_RIGHT_ITALIC(2,"RightItalic"), //右斜

    FONT_STYLE_LEFT_SHRUG(3,"LeftShrug"), //左耸

    FONT_STYLE_RIGHT_SHRUG(4,"RightShrug"); //右耸

    private int index;
    private String value;

    FontStyleType(int index, String value)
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
