package com.zalnero.core.util.index.rtree;

/**
 * An axis-aligned rectangle, the key of an RTree entry.
 */
public class RTreeRectangle 
{
    public float minX;
    public float minY;
    public float maxX;
    public float maxY;

    public RTreeRectangle(float minX, float minY, float maxX, float maxY) 
    {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }
}
