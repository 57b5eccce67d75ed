package com.zalnero.core.util.index.tree;

import static org.junit.Assert.assertEquals;

import java.util.Iterator;

import org.junit.Test;

public class BaseTreeTest {

    @Test
    public void pointOnAChildBoundaryIsFoundAfterTheRootSplits() {
        BaseTree tree = new BaseTree();
        SpatialNode corner = new SpatialNode(0.1, 0.1, 0.1, 0.1);
        tree.insert(corner);
        // More entries than one leaf holds, so the root splits and the search goes through its children.
        for (int i = 1; i < 40; i++) {
            tree.insert(new SpatialNode(0.1 + i, 0.1, 0.1 + i, 0.1));
        }
        int found = 0;
        for (Iterator it = tree.search(0.1, 0.1); it.hasNext(); it.next()) {
            found++;
        }
        assertEquals(1, found);
    }
}
