/*
 * Enumerates how a label is oriented along a line, pairing each constant's index (0 to 7, in
 * declaration order) with a string value. The three vertical constants share one value, as do the
 * three along-line ones, so only the index tells them apart.
 */
package com.zalnero.core.rendition.label;

import com.zalnero.core.map.IObjectType;

/**
 * 线的标签方向类型
 */
 public enum LineLabelDirectionType implements IObjectType
{
        DIRECTION_KEEPHORIZONTAL(0,"KeepHorizontal"), //标签始终保持水平字符水平方向
        
        DIRECTION_CHARACTERHORIZONTAL(1,"CharacterHorizontal"), //每个字符都水平
        
        DIRECTION_VERTICAL_BELOWLINE(2,"Vertical"), //字符垂直，在线下
        
        DIRECTION_VERTICAL_INLINELINE(3,"Vertical"), //字符垂直，中心对线
        
        DIRECTION_VERTICAL_ABOVELINE(4,"Vertical"), //字符垂直.在线上.
        
        DIRECTION_ALONG_BELOWLINE(5,"RotateWithLine"), //字符沿着线方向.在线下.
        
        DIRECTION_ALONG_INLINELINE(6,"RotateWithLine"), //字符沿着线方向.中心对线.
        
        DIRECTION_ALONG_ABOVELINE(7,"RotateWithLine"); //字符沿着线方向.在线上.
        
       
       private int index;
       /**
        * Not unique across constants, so mapping a value string back to a constant cannot recover
        * the below, centred or above choice.
        */
       private String value;
       LineLabelDirectionType (int index , String value)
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
