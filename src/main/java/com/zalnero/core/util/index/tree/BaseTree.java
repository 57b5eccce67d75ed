/*
 * Wraps a root inner node so that each query runs under the read lock and each change under the
 * write lock of one RWLock. Insert grows the tree at the top: when the root splits, a new root
 * holds the old root and its sibling. The size is counted here on each insert rather than read
 * from the nodes.
 */
package com.zalnero.core.util.index.tree;

import com.zalnero.core.geom.GeoEnvelope;

public class BaseTree implements Tree 
{

	private static final long serialVersionUID = -3704049762098993144L;

	public BaseTree() 
    {
        _root = new SpatialNodeExtImpl();
        lock = new RWLock();
    }

    @Override
    public void traverse(NodeVisitor cursor) 
    {
        try 
        {
            lock.lockRead();
            _root.traverse(cursor);
        } 
        finally 
        {
            lock.unlock();
        }
    }

    @Override
    public int getSize() 
    {
        try 
        {
            lock.lockRead();
            return _size;
        } 
        finally 
        {
            lock.unlock();
        }
    }

    @Override
    public GeoEnvelope getEnvelope() 
    {
        try 
        {
            lock.lockRead();
            return _root.toEnvelope();
        } 
        finally 
        {
            lock.unlock();
        }
    }

    @Override
    public boolean search(SpatialNode spatialNode, NodeVisitor nodeVisitor) 
    {
        try 
        {
            lock.lockRead();
            return _root.search(spatialNode, nodeVisitor);
        } 
        finally 
        {
            lock.unlock();
        }
    }

    /**
     * The results list is filled completely before the lock is released and then handed back.
     */
    @Override
    public IteratorImpl search(double x, double y) 
    {
        try 
        {
            lock.lockRead();
            final IteratorImpl results = new IteratorImpl();
            _root.searchPoint(results, x, y);
            return results;
        } 
        finally 
        {
            lock.unlock();
        }
    }

    /**
     * Wraps the envelope in a SpatialNode and reuses the overlap search.
     */
    @Override
    public IteratorImpl search(GeoEnvelope geoEnvelope) 
    {
        return search(new SpatialNode(geoEnvelope));
    }

    @Override
    public IteratorImpl search(SpatialNode spatialNode) 
    {
        try 
        {
            lock.lockRead();
            final IteratorImpl results = new IteratorImpl();
            _root.collectOverlapping(results, spatialNode);
            return results;
        } 
        finally 
        {
            lock.unlock();
        }
    }

    /**
     * Size rises before the root insert; a non-null result is the sibling split off from the root.
     */
    @Override
    public void insert(SpatialNode spatialNode) 
    {
        try 
        {
            lock.lockWrite();
            _size++;
            final AbstractSpatialNodeExt spatialNodeExt = _root.insert(spatialNode);
            if (spatialNodeExt != null) 
                _root = new DefaultSpatialNodeExtImpl(_root, spatialNodeExt);
        } 
        finally 
        {
            lock.unlock();
        }
    }

    @Override
    public void clear() 
    {
        try 
        {
            lock.lockWrite();
            _root.clear();
            _root = new SpatialNodeExtImpl();
            _size = 0;
        } 
        finally 
        {
            lock.unlock();
        }

    }

    /**
     * Takes the read lock, then traverse takes it again; RWLock counts repeat locks by the same
     * thread, so this nests. NodeVisitorImpl writes each visited node, comma-separated, between
     * the brackets.
     */
    @Override
    public String toString() 
    {
        try 
        {
            lock.lockRead();
            final StringBuffer stringbuffer = new StringBuffer(256);
            stringbuffer.append(getClass().getName());
            stringbuffer.append('[');
            traverse(new NodeVisitorImpl(stringbuffer));
            stringbuffer.append(']');
            return stringbuffer.toString();
        } 
        finally 
        {
            lock.unlock();
        }
    }

    /**
     * Replaced whenever the root splits or the tree is cleared.
     */
    private AbstractSpatialNodeExt _root;
    private int _size;
    
    private RWLock lock;
}
