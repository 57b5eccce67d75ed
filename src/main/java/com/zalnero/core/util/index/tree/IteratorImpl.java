/*
 * Result list that is consumed as it is read: next removes the first element, so each result is
 * returned once.
 */
package com.zalnero.core.util.index.tree;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

public class IteratorImpl implements Iterator 
{
    public void remove() 
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Elements must be mutually comparable; unlike the other methods, this one is not
     * synchronized.
     */
    public void sort() 
    {
        Collections.sort(_list);
    }

    public synchronized Object next() 
    {
        return _list.removeFirst();
    }

    public synchronized boolean hasNext() 
    {
        return !_list.isEmpty();
    }

    public synchronized void add(Object object) 
    {
        _list.addLast(object);
    }

    private LinkedList _list = new LinkedList();
}
