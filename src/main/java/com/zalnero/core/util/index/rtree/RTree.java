package com.zalnero.core.util.index.rtree;

import gnu.trove.TIntArrayList;
import gnu.trove.TIntObjectHashMap;
import gnu.trove.TIntProcedure;

import java.util.ArrayList;
import java.util.Properties;

/**
 * An in-memory R-tree of rectangles with integer ids. Leaves are at level 1; an entry of a
 * higher node holds the id and the bounds of a child node. A full node is split in two around
 * the pair of entries that fit worst together; a node left with fewer than minNodeEntries
 * entries by a delete is dropped and its leaf entries are added again.
 */
public class RTree 
{
    private static final int DEFAULT_MAX_NODE_ENTRIES = 10;
    private static final int DEFAULT_MIN_NODE_ENTRIES = 5;

    int maxNodeEntries;
    int minNodeEntries;

    private TIntObjectHashMap nodeMap = new TIntObjectHashMap();
    private int rootNodeId = 0;
    private int highestUsedNodeId = 0;

    public RTree() 
    {
    }

    /**
     * Sets the default node capacities and starts with an empty root leaf; props is not read.
     */
    public void init(Properties props) 
    {
        maxNodeEntries = DEFAULT_MAX_NODE_ENTRIES;
        minNodeEntries = DEFAULT_MIN_NODE_ENTRIES;
        nodeMap.clear();
        highestUsedNodeId = 0;
        rootNodeId = highestUsedNodeId;
        nodeMap.put(rootNodeId, new RTreeNode(rootNodeId, 1, maxNodeEntries));
    }

    public void add(RTreeRectangle r, int id) 
    {
        add(r.minX, r.minY, r.maxX, r.maxY, id);
    }

    /**
     * Removes the entry with this id and exactly these bounds, if there is one.
     */
    public void delete(RTreeRectangle r, int id) 
    {
        TIntArrayList path = new TIntArrayList();
        RTreeNode leaf = findLeaf(getNode(rootNodeId), r, id, path);
        if (leaf == null) 
            return;
        leaf.removeEntry(leaf.findEntry(r.minX, r.minY, r.maxX, r.maxY, id));
        condenseTree(leaf, path);
    }

    /**
     * Calls v.execute(id) for each entry whose rectangle intersects r (touching counts), until it
     * returns false.
     */
    public void intersects(RTreeRectangle r, TIntProcedure v) 
    {
        intersects(r, v, getNode(rootNodeId));
    }

    private boolean intersects(RTreeRectangle r, TIntProcedure v, RTreeNode n) 
    {
        for (int i = 0; i < n.entryCount; i++) 
        {
            if (r.minX <= n.entryMaxX[i] && r.maxX >= n.entryMinX[i] 
                && r.minY <= n.entryMaxY[i] && r.maxY >= n.entryMinY[i]) 
            {
                if (n.isLeaf()) 
                {
                    if (!v.execute(n.entryIds[i])) 
                        return false;
                } 
                else if (!intersects(r, v, getNode(n.entryIds[i]))) 
                    return false;
            }
        }
        return true;
    }

    private RTreeNode getNode(int id) 
    {
        return (RTreeNode) nodeMap.get(id);
    }

    private void add(float minX, float minY, float maxX, float maxY, int id) 
    {
        // Descend to a leaf, at each level taking the child that grows least (then the smallest),
        // and remember the path for adjusting the bounds on the way back up.
        TIntArrayList path = new TIntArrayList();
        RTreeNode node = getNode(rootNodeId);
        while (!node.isLeaf()) 
        {
            path.add(node.nodeId);
            int best = 0;
            float bestEnlargement = Float.MAX_VALUE;
            float bestArea = Float.MAX_VALUE;
            for (int i = 0; i < node.entryCount; i++) 
            {
                float area = area(node.entryMinX[i], node.entryMinY[i], node.entryMaxX[i], node.entryMaxY[i]);
                float enlargement = area(Math.min(minX, node.entryMinX[i]), Math.min(minY, node.entryMinY[i]), 
                    Math.max(maxX, node.entryMaxX[i]), Math.max(maxY, node.entryMaxY[i])) - area;
                if (enlargement < bestEnlargement || (enlargement == bestEnlargement && area < bestArea)) 
                {
                    best = i;
                    bestEnlargement = enlargement;
                    bestArea = area;
                }
            }
            node = getNode(node.entryIds[best]);
        }
        RTreeNode newNode = addToNode(node, minX, minY, maxX, maxY, id);

        // Refresh each parent's entry for the child below it, and add the split-off sibling.
        while (path.size() > 0) 
        {
            RTreeNode parent = getNode(path.remove(path.size() - 1));
            setEntry(parent, indexOf(parent, node.nodeId), node);
            if (newNode != null) 
                newNode = addToNode(parent, newNode.boundsMinX, newNode.boundsMinY, 
                    newNode.boundsMaxX, newNode.boundsMaxY, newNode.nodeId);
            node = parent;
        }

        // The root was split: a new root one level higher holds both halves.
        if (newNode != null) 
        {
            RTreeNode root = new RTreeNode(++highestUsedNodeId, node.level + 1, maxNodeEntries);
            root.addEntry(node.boundsMinX, node.boundsMinY, node.boundsMaxX, node.boundsMaxY, node.nodeId);
            root.addEntry(newNode.boundsMinX, newNode.boundsMinY, newNode.boundsMaxX, newNode.boundsMaxY, 
                newNode.nodeId);
            nodeMap.put(root.nodeId, root);
            rootNodeId = root.nodeId;
        }
    }

    /**
     * Adds the entry to the node, splitting it when full.
     *
     * @return the new sibling holding part of the entries, or null when there was room
     */
    private RTreeNode addToNode(RTreeNode node, float minX, float minY, float maxX, float maxY, int id) 
    {
        if (node.entryCount < maxNodeEntries) 
        {
            node.addEntry(minX, minY, maxX, maxY, id);
            return null;
        }
        return split(node, minX, minY, maxX, maxY, id);
    }

    private RTreeNode split(RTreeNode node, float minX, float minY, float maxX, float maxY, int id) 
    {
        int n = node.entryCount + 1;
        float[] x1 = new float[n];
        float[] y1 = new float[n];
        float[] x2 = new float[n];
        float[] y2 = new float[n];
        int[] ids = new int[n];
        System.arraycopy(node.entryMinX, 0, x1, 0, n - 1);
        System.arraycopy(node.entryMinY, 0, y1, 0, n - 1);
        System.arraycopy(node.entryMaxX, 0, x2, 0, n - 1);
        System.arraycopy(node.entryMaxY, 0, y2, 0, n - 1);
        System.arraycopy(node.entryIds, 0, ids, 0, n - 1);
        x1[n - 1] = minX;
        y1[n - 1] = minY;
        x2[n - 1] = maxX;
        y2[n - 1] = maxY;
        ids[n - 1] = id;

        // Seeds: the pair that would waste the most area if put together.
        int seedA = 0;
        int seedB = 1;
        float worst = -Float.MAX_VALUE;
        for (int i = 0; i < n; i++) 
        {
            for (int j = i + 1; j < n; j++) 
            {
                float waste = area(Math.min(x1[i], x1[j]), Math.min(y1[i], y1[j]), 
                    Math.max(x2[i], x2[j]), Math.max(y2[i], y2[j])) 
                    - area(x1[i], y1[i], x2[i], y2[i]) - area(x1[j], y1[j], x2[j], y2[j]);
                if (waste > worst) 
                {
                    worst = waste;
                    seedA = i;
                    seedB = j;
                }
            }
        }

        RTreeNode sibling = new RTreeNode(++highestUsedNodeId, node.level, maxNodeEntries);
        node.entryCount = 0;
        node.boundsMinX = Float.MAX_VALUE;
        node.boundsMinY = Float.MAX_VALUE;
        node.boundsMaxX = -Float.MAX_VALUE;
        node.boundsMaxY = -Float.MAX_VALUE;
        node.addEntry(x1[seedA], y1[seedA], x2[seedA], y2[seedA], ids[seedA]);
        sibling.addEntry(x1[seedB], y1[seedB], x2[seedB], y2[seedB], ids[seedB]);

        // The others go where they enlarge least, unless a group needs all that are left to
        // reach minNodeEntries.
        int remaining = n - 2;
        for (int i = 0; i < n; i++) 
        {
            if (i == seedA || i == seedB) 
                continue;
            RTreeNode target;
            if (node.entryCount + remaining <= minNodeEntries) 
                target = node;
            else if (sibling.entryCount + remaining <= minNodeEntries) 
                target = sibling;
            else 
            {
                float areaA = area(node.boundsMinX, node.boundsMinY, node.boundsMaxX, node.boundsMaxY);
                float areaB = area(sibling.boundsMinX, sibling.boundsMinY, sibling.boundsMaxX, sibling.boundsMaxY);
                float growA = area(Math.min(x1[i], node.boundsMinX), Math.min(y1[i], node.boundsMinY), 
                    Math.max(x2[i], node.boundsMaxX), Math.max(y2[i], node.boundsMaxY)) - areaA;
                float growB = area(Math.min(x1[i], sibling.boundsMinX), Math.min(y1[i], sibling.boundsMinY), 
                    Math.max(x2[i], sibling.boundsMaxX), Math.max(y2[i], sibling.boundsMaxY)) - areaB;
                if (growA != growB) 
                    target = growA < growB ? node : sibling;
                else if (areaA != areaB) 
                    target = areaA < areaB ? node : sibling;
                else 
                    target = node.entryCount <= sibling.entryCount ? node : sibling;
            }
            target.addEntry(x1[i], y1[i], x2[i], y2[i], ids[i]);
            remaining--;
        }
        nodeMap.put(sibling.nodeId, sibling);
        return sibling;
    }

    /**
     * Finds the leaf holding the entry, filling path with the ids of the nodes above it.
     */
    private RTreeNode findLeaf(RTreeNode node, RTreeRectangle r, int id, TIntArrayList path) 
    {
        if (node.isLeaf()) 
            return node.findEntry(r.minX, r.minY, r.maxX, r.maxY, id) >= 0 ? node : null;
        path.add(node.nodeId);
        for (int i = 0; i < node.entryCount; i++) 
        {
            if (node.entryMinX[i] <= r.minX && node.entryMinY[i] <= r.minY 
                && node.entryMaxX[i] >= r.maxX && node.entryMaxY[i] >= r.maxY) 
            {
                RTreeNode leaf = findLeaf(getNode(node.entryIds[i]), r, id, path);
                if (leaf != null) 
                    return leaf;
            }
        }
        path.remove(path.size() - 1);
        return null;
    }

    private void condenseTree(RTreeNode leaf, TIntArrayList path) 
    {
        // Going up from the leaf, a non-root node left under minNodeEntries is dropped with its
        // subtree (its leaf entries kept aside); otherwise its parent's entry gets its new bounds.
        ArrayList<float[]> keptRects = new ArrayList<float[]>();
        TIntArrayList keptIds = new TIntArrayList();
        RTreeNode node = leaf;
        while (path.size() > 0) 
        {
            RTreeNode parent = getNode(path.remove(path.size() - 1));
            int i = indexOf(parent, node.nodeId);
            if (node.entryCount < minNodeEntries) 
            {
                parent.removeEntry(i);
                removeSubtree(node, keptRects, keptIds);
            } 
            else 
                setEntry(parent, i, node);
            node = parent;
        }

        // A root left with a single child hands the root over to it.
        RTreeNode root = getNode(rootNodeId);
        while (!root.isLeaf() && root.entryCount == 1) 
        {
            nodeMap.remove(rootNodeId);
            rootNodeId = root.entryIds[0];
            root = getNode(rootNodeId);
        }

        for (int i = 0; i < keptIds.size(); i++) 
        {
            float[] r = keptRects.get(i);
            add(r[0], r[1], r[2], r[3], keptIds.get(i));
        }
    }

    private void removeSubtree(RTreeNode node, ArrayList<float[]> keptRects, TIntArrayList keptIds) 
    {
        for (int i = 0; i < node.entryCount; i++) 
        {
            if (node.isLeaf()) 
            {
                keptRects.add(new float[] { node.entryMinX[i], node.entryMinY[i], 
                    node.entryMaxX[i], node.entryMaxY[i] });
                keptIds.add(node.entryIds[i]);
            } 
            else 
                removeSubtree(getNode(node.entryIds[i]), keptRects, keptIds);
        }
        nodeMap.remove(node.nodeId);
    }

    private int indexOf(RTreeNode parent, int childId) 
    {
        for (int i = 0; i < parent.entryCount; i++) 
        {
            if (parent.entryIds[i] == childId) 
                return i;
        }
        return -1;
    }

    private void setEntry(RTreeNode parent, int i, RTreeNode child) 
    {
        parent.entryMinX[i] = child.boundsMinX;
        parent.entryMinY[i] = child.boundsMinY;
        parent.entryMaxX[i] = child.boundsMaxX;
        parent.entryMaxY[i] = child.boundsMaxY;
        parent.recalculateBounds();
    }

    private static float area(float minX, float minY, float maxX, float maxY) 
    {
        return (maxX - minX) * (maxY - minY);
    }
}
