package com.zalnero.core.dataset.impl.sql;

import java.util.Enumeration;

/**
 * 定义接口类“树”节点对象
 */
public interface TreeNode {
    /**
     * 获取当前节点对象的父节点
     */
    TreeNode getParent();

    /**
     * 获取指定子节点的索引号
     *
     * @param newIndex 子节点对象
     */
    int getIndex(TreeNode newIndex);

    /**
     * 获取第childIndex个子节点对象
     *
     * @param childIndex :子节点索引号
     */
    TreeNode getChildAt(int childIndex);

    /**
     * 获取子节点个数
     */
    int getChildCount();

    /**
     * 判断当前节点对象是否是叶子节点
     */
    boolean isLeaf();

    /**
     * 获取当前节点所有子节点对象
     */
    Enumeration children();

    /**
     * 获取当前节点是否可以包含子节点
     */
    boolean getAllowsChildren();
}
