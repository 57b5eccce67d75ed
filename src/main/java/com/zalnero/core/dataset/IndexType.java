/*
 * Index kinds, each with a fixed integer code from 0 to 6 returned by getIndex.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.map.IObjectType;

public enum IndexType implements IObjectType{

    NORMAL_INDEX(0), 				//普通索引
    UNIQUE_INDEX(1), 				//唯一索引
    PRIMARY_KEY_INDEX(2),    		//主键索引
    BITMAP_INDEX(3),					//点阵索引
    RTREE_INDEX(4), 					//R树索引
    QUAD_TREE_INDEX(5), 			//四叉树索引
    SPATIAL_INDEX(6);				//空间索引

    private int index;
    IndexType(int index) {
        this.index = index;
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    @Override
    public String getValue() {
        // Returns null for every constant; only the integer code is carried.
        return null;
    }
}
