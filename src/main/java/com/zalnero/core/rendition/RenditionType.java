/*
 * Fixed set of shared rendition type instances, each paired with an int constant holding the same
 * index so callers can switch on a plain int. The index is the only state, and getValue returns it
 * as a decimal string.
 */
package com.zalnero.core.rendition;

import com.zalnero.core.map.IObjectType;

public class RenditionType implements IObjectType {
    public static final RenditionType RENDITION_TYPE_POINT = new RenditionType(1);
    public static final int RENDITION_TYPE_POINT_INDEX = 1;

    public static final RenditionType RENDITION_TYPE_LINE = new RenditionType(2);
    public static final int RENDITION_TYPE_LINE_INDEX = 2;

    public static final RenditionType RENDITION_TYPE_POLYGON = new RenditionType(3);
    public static final int RENDITION_TYPE_POLYGON_INDEX = 3;

    public static final RenditionType RENDITION_TYPE_TEXT = new RenditionType(4);
    public static final int RENDITION_TYPE_TEXT_INDEX = 4;

    public static final RenditionType RENDITION_TYPE_RASTER = new RenditionType(5);
    public static final int RENDITION_TYPE_RASTER_INDEX = 5;

    public static final RenditionType RENDITION_TYPE_LABEL = new RenditionType(6);
    public static final int RENDITION_TYPE_LABEL_INDEX = 6;

    public static final RenditionType RENDITION_TYPE_FILTER = new RenditionType(7);
    public static final int RENDITION_TYPE_FILTER_INDEX = 7;

    // 属性值相等渲染
    public static final RenditionType RENDITION_TYPE_INDIVIDUALVALUE = new RenditionType(8);
    public static final int RENDITION_TYPE_INDIVIDUALVALUE_INDEX = 8;

    // 属性相等分级渲染
    public static final RenditionType RENDITION_TYPE_ATTRIBUTERANGE = new RenditionType(11);
    /**
     * Each int constant must equal the number passed to its own instance's constructor; this one
     * is declared ahead of index 9, and no constant here uses 10.
     */
    public static final int RENDITION_TYPE_ATTRIBUTERANGE_INDEX = 11;

    // 统计分级渲染
    public static final RenditionType RENDITION_TYPE_THEMATIC = new RenditionType(9);
    public static final int RENDITION_TYPE_THEMATIC_INDEX = 9;

    private int index;

    /**
     * Package-private, so new types can only be created from inside this package.
     */
    RenditionType(int index) {
        this.index = index;
    }

    /**
     * 返回类型索引
     * 
     * @return 类型索引
     */
    public int getIndex() {
        return index;
    }

    /**
     * 返回类型字符串
     * 
     * @return 类型字符串
     */
    public String getValue() {
        // Example: RENDITION_TYPE_THEMATIC gives "9".
        return String.valueOf(index);
    }

}
