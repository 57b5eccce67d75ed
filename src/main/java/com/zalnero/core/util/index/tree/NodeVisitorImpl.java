/*
 * Appends each visited node to a shared buffer, separated by commas, and always returns false.
 */
package com.zalnero.core.util.index.tree;

public class NodeVisitorImpl implements NodeVisitor 
{

    NodeVisitorImpl(StringBuffer stringBuffer) 
    {
        _buffer = stringBuffer;
    }

    public boolean visiting(SpatialNode node) 
    {
        // The first node gets no leading comma.
        if (_visited) 
            _buffer.append(',');
        else 
            _visited = true;
        _buffer.append(node);
        return false;
    }

    private StringBuffer _buffer;
    private boolean _visited = false;

}
