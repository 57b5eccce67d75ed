/*
 * Parse-tree node whose user object is its text and whose nodeType classifies it by one of the IS_
 * constants. A new node starts as IS_UNKNOWN and is reclassified through setNodeType.
 */
package com.zalnero.core.dataset.impl.sql;

public class QTreeNode extends DefaultMutableTreeNode
{
    public static final int IS_UNKNOWN = 0;
    public static final int IS_OPERATOR = 1;
    public static final int IS_IS_OPERATOR = 2;
    public static final int IS_IN_OPERATOR = 3;
    public static final int IS_LOGICAL_OPERATOR = 4;
    public static final int IS_NOT_OPERATOR = 5;
    public static final int IS_FIELD_NAME = 7;
    public static final int IS_VALUE = 9;
    public static final int IS_PARENTHESIS = 11;
    public static final int IS_LEFT_PARENTHESIS = 13;
    public static final int IS_RIGHT_PARENTHESIS = 15;
    public static final int IS_SPASTIAL_OPERATOR = 16;
    /**
     * Holds one of the IS_ constants; setNodeType does not check that a value is one of them.
     */
    private int nodeType = IS_UNKNOWN;

    public int getNodeType() {
        return this.nodeType;
    }
    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }
    public QTreeNode(String text) {
        super(text);
        this.nodeType = IS_UNKNOWN;
    }
}
