package com.zalnero.core.util.index.rtree;

/**
 * An RTree node object.
 */
public class RTreeNode 
{
    int nodeId = 0;
    int level;
    
    /**
     * Bounds start inverted so the first addEntry sets them to exactly that entry's box.
     */
    float boundsMinX  = Float.MAX_VALUE;
    float boundsMinY  = Float.MAX_VALUE;
    float boundsMaxX  = -Float.MAX_VALUE;
    float boundsMaxY  = -Float.MAX_VALUE;
    float[] entryMinX = null;
    float[] entryMinY = null;
    float[] entryMaxX = null;
    float[] entryMaxY = null;
    int[] entryIds = null;
    int entryCount;
    
    
    /**
     * M is the fixed capacity of every entry array; nothing here grows them.
     */
    RTreeNode(int nodeId, int level, int M)
    {
       this.nodeId = nodeId;
       this.level = level;
       entryMinX = new float[M];
       entryMinY = new float[M];
       entryMaxX = new float[M];
       entryMaxY = new float[M];
       entryIds = new int[M];
    } 
    
    /**
     * Caller must keep entryCount below M, or the array writes throw. Bounds here only ever grow.
     */
    void addEntry(float minx, float miny, float maxx, float maxy, int objid) 
    {
        entryIds[entryCount] = objid;
        entryMinX[entryCount] = minx;
        entryMinY[entryCount] = miny;
        entryMaxX[entryCount] = maxx;
        entryMaxY[entryCount] = maxy;
        if (minx < boundsMinX) 
            boundsMinX = minx;
        if (miny < boundsMinY) 
            boundsMinY = miny;
        if (maxx > boundsMaxX) 
            boundsMaxX = maxx;
        if (maxy > boundsMaxY) 
            boundsMaxY = maxy;
        entryCount++;
    }
    
    /**
     * Matches on id plus exact float equality of all four coordinates; returns -1 when nothing
     * matches.
     */
    int findEntry(float minx, float miny, float maxx, float maxy, int objid) 
    {
        for (int i = 0; i < entryCount; i++) 
        {
            if (objid == entryIds[i] && entryMinX[i] == minx && entryMinY[i] == miny
                && entryMaxX[i] == maxx && entryMaxY[i] == maxy) 
                return i;
        }
        return -1;
    }

    // To remove an entry, copy over the entry from the end of the list
    // to the current entry, to achieve this, set seek index left one (i.e. entryCount - 1)
    // then adjust the bounds of the node (if bound is on the edge)
    void removeEntry(int i) 
    {
        // Entry order is not kept: the last entry moves into slot i. The deleted box is saved
        // first because the copy overwrites it and adjustBounds still needs it.
        int lastEntry = entryCount - 1;
        float deletedMinX = entryMinX[i];
        float deletedMinY = entryMinY[i];
        float deletedMaxX = entryMaxX[i];
        float deletedMaxY = entryMaxY[i];
        
        if (i != lastEntry) 
        {
            entryMinX[i] = entryMinX[lastEntry];
            entryMinY[i] = entryMinY[lastEntry];
            entryMaxX[i] = entryMaxX[lastEntry];
            entryMaxY[i] = entryMaxY[lastEntry];
            entryIds[i] = entryIds[lastEntry];
        }
        entryCount--;
        adjustBounds(deletedMinX, deletedMinY, deletedMaxX, deletedMaxY);
    }

    // Recalc the bounds of the node if the deleted entry was on the edge of the node.
    void adjustBounds(float deletedMinX, float deletedMinY, float deletedMaxX, float deletedMaxY) 
    {
        // A removed box strictly inside the node cannot change its bounds, so the full rescan runs
        // only when one of its sides lay on an edge.
        if (boundsMinX == deletedMinX || boundsMinY == deletedMinY 
              || boundsMaxX == deletedMaxX || boundsMaxY == deletedMaxY)
            recalculateBounds();
    }

    // All we do is to recalc the bounds of the node, based on current entry set
    // an expensive operation.
    void recalculateBounds() 
    {
        // Slot 0 seeds the bounds, so at least one entry is expected.
        boundsMinX = entryMinX[0];
        boundsMinY = entryMinY[0];
        boundsMaxX = entryMaxX[0];
        boundsMaxY = entryMaxY[0];
        for (int i = 1; i < entryCount; i++) 
        {
            if (entryMinX[i] < boundsMinX) 
                boundsMinX = entryMinX[i];
            if (entryMinY[i] < boundsMinY)
                boundsMinY = entryMinY[i];
            if (entryMaxX[i] > boundsMaxX)
                boundsMaxX = entryMaxX[i];
            if (entryMaxY[i] > boundsMaxY)
                boundsMaxY = entryMaxY[i];
        }
    }
 
    /// After removal of some entry, the node consists of some holes (deleted slots)
    /// the "compaction" is simply to remove the holes, done by copying over deleted slots 
    /// with valid data towards the end of array.
    void compact(RTree owner) 
    {
        // -1 in entryIds marks a hole. The scan for a filler starts at the owner's maximum
        // capacity, not at entryCount, and entryCount is left unchanged.
        int lastNode = owner.maxNodeEntries - 1;
        for (int i = 0; i < entryCount; i++) 
        {
            if (entryIds[i] == -1) 
            {
                while (entryIds[lastNode] == -1 && lastNode > i) 
                    lastNode--;
                entryMinX[i] = entryMinX[lastNode];
                entryMinY[i] = entryMinY[lastNode];
                entryMaxX[i] = entryMaxX[lastNode];
                entryMaxY[i] = entryMaxY[lastNode];
                entryIds[i] = entryIds[lastNode];
                entryIds[lastNode] = -1;
            }
        }
    }
    
    public int getEntryCount() 
    {
        return entryCount;
    }
    
    public int getId(int index) 
    {
        // Indexes at or past entryCount yield -1, the same value compact treats as a hole.
        if (index < entryCount)
            return entryIds[index];
        else
            return -1;
    }
    
    boolean isLeaf() 
    {
        // Leaves are at level 1.
        if (level == 1) 
           return true;
        return false;
    }
    
    public int getLevel() 
    {
        return level;
    }
 
}
