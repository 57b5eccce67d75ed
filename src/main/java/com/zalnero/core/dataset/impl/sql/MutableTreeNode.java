/*
 * Editing operations for tree nodes: inserting and removing children by index or by reference,
 * setting the parent and the user object, and detaching from the parent.
 */
package com.zalnero.core.dataset.impl.sql;

public abstract interface MutableTreeNode extends TreeNode
{
    public abstract void insert(MutableTreeNode child, int index);

    public abstract void remove(int index);

    public abstract void remove(MutableTreeNode node);

    public abstract void setUserObject(Object userObject);

    public abstract void removeFromParent();

    public abstract void setParent(MutableTreeNode parent);
}
