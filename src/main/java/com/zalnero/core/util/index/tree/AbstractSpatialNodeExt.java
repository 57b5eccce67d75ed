/*
 * Base for inner tree nodes holding up to 32 children, plus their weighted centre and envelope.
 * Adding a child folds its weight into the centre and widens the envelope. When a node is full,
 * split shares its children with a new sibling along the axis on which the node reaches farther
 * from its centre.
 */
package com.zalnero.core.util.index.tree;

abstract class AbstractSpatialNodeExt extends SpatialNode 
{
	private static final long serialVersionUID = -1895270681737343143L;

	/**
     *  Weighted sums of the children's coordinates.
     */
    protected double _wy;
    /**
     * Running sums of weight times x and weight times y; divided by _w they give the centre.
     */
    protected double _wx;

    /**
     * The children nodes.
     */
    protected SpatialNode[] _spatialNodes = new SpatialNode[LENGTH];

    abstract void traverse(NodeVisitor cursor);

    abstract boolean search(SpatialNode spatialNode, NodeVisitor cursor);

    abstract void searchPoint(IteratorImpl iterator, double x, double y);

    abstract void collectOverlapping(IteratorImpl iterator, SpatialNode spatialNode);

    abstract AbstractSpatialNodeExt insert(SpatialNode spatialNode);

    abstract void clear();

    /**
     * Needs a free slot; a call made with all LENGTH slots used runs past the end of the array.
     */
    void addNode(SpatialNode spatialNode) 
    {
        setWeightEnvelope(spatialNode);
        _spatialNodes[_length++] = spatialNode;
    }

    /**
     * Needs all LENGTH slots filled. The children are read from the same array this node refills,
     * which works because the write index _length never passes the read index i.
     */
    protected void split(AbstractSpatialNodeExt spatialNodeExt, SpatialNode spatialNode) 
    {
        // 1: extent of this node from its centre
        double dx = _x - _xmin;
        double dy = _y - _ymin;
        double x = _x;
        double y = _y;

        _length = 0;

        _wx = 0;
        _wy = 0;
        _w = 0;



        reset();
        if (dx >= dy) 
        {
            // 2a: put half the points into this
            for (int i = 0; i < LENGTH; i++) 
            {
                final SpatialNode sn = _spatialNodes[i];
                if (sn._x > x) 
                    spatialNodeExt.addNode(sn);
                else 
                    addNode(sn);
            }
        } 
        else 
        {
            // 2b: put half the points into this
            for (int i = 0; i < LENGTH; i++) 
            {
                final SpatialNode sn = _spatialNodes[i];
                if (sn._y > y) 
                    spatialNodeExt.addNode(sn);
                else 
                    addNode(sn);
            }
        }

        // 3: put point p into one of this or the new node

        if (_length < LENGTH) 
            addNode(spatialNode);
        else 
            spatialNodeExt.addNode(spatialNode);

        for (int i = _length; i < LENGTH; i++) 
        {
            // 4: null remaining points
            _spatialNodes[i] = null;
        }
    }

    /**
     * Example: centre 2 at weight 1, then adding weight 1 at x 4 gives _wx 6, _w 2 and centre 3.
     */
    protected void setWeightEnvelope(SpatialNode spatialNode) 
    {
        _wx += spatialNode._w * spatialNode._x;
        _wy += spatialNode._w * spatialNode._y;
        _w += spatialNode._w;
        _x = _wx / _w;
        _y = _wy / _w;
        extend(spatialNode);
    }

    @Override
    public String toString() 
    {
        return super.toString();
    }

    protected static final int LENGTH = 32;
    protected int _length;

}
