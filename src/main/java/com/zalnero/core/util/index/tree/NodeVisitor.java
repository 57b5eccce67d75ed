/*
 * Callback handed nodes during traversal or search, answering with a boolean.
 */
package com.zalnero.core.util.index.tree;

public interface NodeVisitor 
{

    boolean visiting(SpatialNode spatialNode);

}
