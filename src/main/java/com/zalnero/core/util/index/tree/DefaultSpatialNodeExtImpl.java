/*
 * Inner node whose children are themselves tree nodes. Queries descend only into children whose
 * envelope meets the point or region, and insertion follows the child whose centre lies nearest to
 * the new node, passing a split upward when this node is already full.
 */
package com.zalnero.core.util.index.tree;

class DefaultSpatialNodeExtImpl extends AbstractSpatialNodeExt 
{
	private static final long serialVersionUID = -7636392199516043467L;

	/**
	 * Left empty so split can fill it as the new sibling.
	 */
	public DefaultSpatialNodeExtImpl() 
    {
        // nothing to do
    }

    /**
     * Builds a new root over the old root and its split-off sibling.
     */
    public DefaultSpatialNodeExtImpl(AbstractSpatialNodeExt spatialNodeExt0, AbstractSpatialNodeExt spatialNodeExt1) 
    {
        addNode(spatialNodeExt0);
        addNode(spatialNodeExt1);
    }

    @Override
    void traverse(NodeVisitor cursor) 
    {
        for (int i = 0; i < _length; i++) 
            ((AbstractSpatialNodeExt) _spatialNodes[i]).traverse(cursor);
    }

    @Override
    void searchPoint(IteratorImpl iterator, double x, double y) 
    {
        for (int i = 0; i < _length; i++) 
        {
            final SpatialNode sn = _spatialNodes[i];
            if (sn.toEnvelope().contains(x, y)) 
                ((AbstractSpatialNodeExt) sn).searchPoint(iterator, x, y);
        }
    }

    /**
     * Stops at the first child whose search answers true and reports true upward.
     */
    @Override
    boolean search(SpatialNode spatialNode, NodeVisitor cursor) 
    {
        for (int i = 0; i < _length; i++) 
        {
            SpatialNode sn = _spatialNodes[i];
            if (sn.intersects(spatialNode) && ((AbstractSpatialNodeExt) sn).search(spatialNode, cursor))
                return true;
        }
        return false;
    }

    @Override
    void collectOverlapping(IteratorImpl iterator, SpatialNode spatialNode) 
    {
        for (int i = 0; i < _length; i++) 
        {
            SpatialNode sn = _spatialNodes[i];
            if (sn.intersects(spatialNode)) 
                ((AbstractSpatialNodeExt) sn).collectOverlapping(iterator, spatialNode);
        }
    }

    /**
     * Compares squared distances between centres, so no square root is needed; ties keep the lower
     * index. Example: centres (0,0) and (3,0) with a new node at (2,0) give 4 against 1, so index
     * 1. Needs at least one child.
     */
    private int findNearestIndex(SpatialNode spatialNode) 
    {
        int i = 0;
        double dx = _spatialNodes[0]._x - spatialNode._x;
        double dy = _spatialNodes[0]._y - spatialNode._y;
        double dd = dx * dx + dy * dy;
        for (int j = 1; j < _length; j++) 
        {
            dx = _spatialNodes[j]._x - spatialNode._x;
            dy = _spatialNodes[j]._y - spatialNode._y;
            double d1 = dx * dx + dy * dy;
            if (d1 < dd) 
            {
                dd = d1;
                i = j;
            }
        }
        return i;
    }

    /**
     * If the child absorbed the node, only this node's centre and envelope are widened. If the
     * child split, its sibling joins here when a slot is free; otherwise this node splits too and
     * returns its own sibling to the caller.
     */
    @Override
    AbstractSpatialNodeExt insert(SpatialNode spatialNode) 
    {
        int i = findNearestIndex(spatialNode);
        final AbstractSpatialNodeExt spatialNodeExt = ((AbstractSpatialNodeExt) _spatialNodes[i])
            .insert(spatialNode);
        if (spatialNodeExt == null) 
        {
            setWeightEnvelope(spatialNode);
            return null;
        }
        if (_length < LENGTH) 
        {
            _spatialNodes[_length++] = spatialNodeExt;
            setWeightEnvelope(spatialNodeExt);
            return null;
        } 
        else 
        {
            DefaultSpatialNodeExtImpl defaultSpatialNodeExtImpl = new DefaultSpatialNodeExtImpl();
            split(defaultSpatialNodeExtImpl, spatialNodeExt);
            return defaultSpatialNodeExtImpl;
        }
    }

    @Override
    void clear() 
    {
        for (int i = 0; i < _length; i++) 
        {
            final SpatialNode sn = _spatialNodes[i];
            _spatialNodes[i] = null;
            ((AbstractSpatialNodeExt) sn).clear();
        }

        // After clearing, the node has no children at all.
        _length = 0;
    }
}
