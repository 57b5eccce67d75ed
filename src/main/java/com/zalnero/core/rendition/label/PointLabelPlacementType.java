/*
 * Enumerates the nine positions a label can take around a point, each with an index from 1 to 9
 * and a distinct string value.
 */
package com.zalnero.core.rendition.label;

import com.zalnero.core.map.IObjectType;

/**
 * 点的标签放置类型
 */
public enum PointLabelPlacementType implements IObjectType
{
    PLACEMENT_BOTTOM_LEFT(1,"BottomLeft"), //点的左下

    PLACEMENT_BOTTOM(2,"Bottom"), //标签下居中

    PLACEMENT_BOTTOM_RIGHT(3,"BottomRight"), //右下角

    PLACEMENT_LEFT(4,"Left"), //点的左边

    PLACEMENT_CENTER(5,"Center"), //点的中心

    PLACEMENT_RIGHT(6,"Right"), //点的右边

    PLACEMENT_TOP_LEFT(7,"TopLeft"), //左上角

    PLACEMENT_TOP(8,"Top"), //点的上边

    PLACEMENT_TOP_RIGHT(9,"TopRight"); //右上角

   /**
    * Indices run bottom row first, left to right, then the middle and top rows, like a numeric
    * keypad.
    */
   private int index;
   private String value;
   PointLabelPlacementType (int index ,String value)
   {
        this.index = index;
        this.value = value;
     }

   public int getIndex()
   {
        return index;
    }

    public String getValue()
    {
        return value;
    }
}
