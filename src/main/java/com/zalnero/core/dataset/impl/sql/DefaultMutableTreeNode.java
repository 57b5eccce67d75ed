/*
 * Tree node that keeps a back pointer to its parent and a child list created on the first insert.
 * insert and remove keep both links in step: a child is detached from its old parent before it is
 * attached, and its parent pointer is cleared when it is removed. Children are found by identity,
 * not equals.
 */
package com.zalnero.core.dataset.impl.sql;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Tree node holding a user object, a parent and an ordered list of children; the Android-safe
 * stand-in for the desktop tree node. Adding a node that already has a parent moves it.
 */
public class DefaultMutableTreeNode implements MutableTreeNode, Cloneable
{
    private MutableTreeNode parent;

    private List<TreeNode> children;

    private Object userObject;

    public DefaultMutableTreeNode()
    {
        this(null);
    }

    public DefaultMutableTreeNode(Object userObject)
    {
        this.userObject = userObject;
    }

    public void add(MutableTreeNode newChild)
    {
        if (newChild.getParent() == this) {
            // The index is taken before insert detaches the child, so the child moves to the end:
            // with 3 children and newChild at 0, the index is 2, removal leaves 2, and it is added
            // at 2.
            insert(newChild, getChildCount() - 1);
        } else {
            insert(newChild, getChildCount());
        }
    }

    @Override
    public void insert(MutableTreeNode newChild, int childIndex)
    {
        // Detaching first keeps a node in one children list only; childIndex then counts the list
        // after that removal.
        MutableTreeNode oldParent = (MutableTreeNode) newChild.getParent();
        if (oldParent != null) {
            oldParent.remove(newChild);
        }
        newChild.setParent(this);
        // A null list means no children; getIndex, getChildAt, getChildCount and children all
        // treat it so.
        if (children == null) {
            children = new ArrayList<TreeNode>();
        }
        children.add(childIndex, newChild);
    }

    @Override
    public void remove(int childIndex)
    {
        // Throws on a bad index or when there are no children, before anything is changed.
        MutableTreeNode child = (MutableTreeNode) getChildAt(childIndex);
        children.remove(childIndex);
        child.setParent(null);
    }

    @Override
    public void remove(MutableTreeNode aChild)
    {
        // The lookup compares by identity, so an equal but different node is not found and throws.
        int index = getIndex(aChild);
        if (index < 0) {
            throw new IllegalArgumentException("argument is not a child");
        }
        remove(index);
    }

    @Override
    public void removeFromParent()
    {
        if (parent != null) {
            // The parent's remove clears this node's parent pointer.
            parent.remove(this);
        }
    }

    @Override
    public void setParent(MutableTreeNode newParent)
    {
        // Only sets the pointer; the parent's children list is kept in step by insert and remove.
        parent = newParent;
    }

    @Override
    public TreeNode getParent()
    {
        return parent;
    }

    @Override
    public int getIndex(TreeNode aChild)
    {
        if (children == null) {
            return -1;
        }
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) == aChild) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public TreeNode getChildAt(int index)
    {
        if (children == null) {
            throw new ArrayIndexOutOfBoundsException("node has no children");
        }
        return children.get(index);
    }

    @Override
    public int getChildCount()
    {
        return children == null ? 0 : children.size();
    }

    @Override
    public boolean isLeaf()
    {
        return getChildCount() == 0;
    }

    @Override
    public Enumeration children()
    {
        if (children == null) {
            return Collections.emptyEnumeration();
        }
        return Collections.enumeration(children);
    }

    @Override
    public boolean getAllowsChildren()
    {
        return true;
    }

    @Override
    public void setUserObject(Object userObject)
    {
        this.userObject = userObject;
    }

    public Object getUserObject()
    {
        return userObject;
    }

    /**
     * A shallow copy that keeps the user object but has no parent and no children.
     */
    @Override
    public Object clone()
    {
        DefaultMutableTreeNode newNode;
        try {
            // super.clone copies fields shallowly, so the user object is shared with the original.
            newNode = (DefaultMutableTreeNode) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e.toString());
        }
        // Without this the copy would share the original's child list and name a parent that does
        // not list it.
        newNode.children = null;
        newNode.parent = null;
        return newNode;
    }
}
