/*
 * Tests RTree: each tree is initialised with init(null), filled with add, and searched with
 * intersects through the query helper. Checks cover deletion, node splits and condensing against a
 * brute-force overlap scan, the exact id and rectangle that delete needs, and early stopping when
 * the procedure returns false.
 */
package com.zalnero.core.util.index.rtree;

import static org.junit.Assert.assertEquals;

import gnu.trove.TIntProcedure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class RTreeTest {

    /**
     * Gathers every id that intersects reports and sorts them, so the results can be compared
     * whatever order the tree visits them in.
     */
    private static List<Integer> query(RTree tree, RTreeRectangle r) {
        final List<Integer> ids = new ArrayList<Integer>();
        tree.intersects(r, new TIntProcedure() {
            @Override
            public boolean execute(int id) {
                ids.add(id);
                // Returning true asks the tree to keep reporting matches.
                return true;
            }
        });
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void addDeleteAndIntersectReportExactlyTheIntersectingIds() {
        RTree tree = new RTree();
        tree.init(null);
        tree.add(new RTreeRectangle(0, 0, 1, 1), 1);
        tree.add(new RTreeRectangle(2, 2, 3, 3), 2);
        tree.add(new RTreeRectangle(0.5f, 0.5f, 2.5f, 2.5f), 3);
        tree.add(new RTreeRectangle(10, 10, 11, 11), 4);

        // Rectangle 3 overlaps both 1 and 2; rectangle 4 lies outside the window.
        assertEquals(Arrays.asList(1, 2, 3), query(tree, new RTreeRectangle(0, 0, 3, 3)));

        // The deleted entry is given by the same rectangle and id it was added with.
        tree.delete(new RTreeRectangle(0.5f, 0.5f, 2.5f, 2.5f), 3);

        assertEquals(Arrays.asList(1, 2), query(tree, new RTreeRectangle(0, 0, 3, 3)));
        assertEquals(Arrays.asList(4), query(tree, new RTreeRectangle(9, 9, 12, 12)));
    }

    @Test
    public void manyEntriesAcrossSplitsAndCondensesMatchABruteForceScan() {
        RTree tree = new RTree();
        tree.init(null);
        List<RTreeRectangle> rects = new ArrayList<RTreeRectangle>();
        for (int i = 0; i < 400; i++) {
            // For example i = 3 gives x = 111 % 100 = 11 and y = 159 % 100 = 59, so the rectangle
            // is (11, 59, 12, 63).
            float x = (i * 37) % 100;
            float y = (i * 53) % 100;
            // Widths run from 1 to 3 and heights from 1 to 5, so many rectangles overlap.
            RTreeRectangle r = new RTreeRectangle(x, y, x + 1 + i % 3, y + 1 + i % 5);
            rects.add(r);
            tree.add(r, i);
        }
        // drop two thirds so nodes underflow and the tree shrinks
        for (int i = 0; i < 400; i++) {
            // Only multiples of 3 are kept: 134 of the 400 entries.
            if (i % 3 != 0) {
                tree.delete(rects.get(i), i);
            }
        }
        // The windows are the whole area, an inner box, a box touching the far corner at 99, and a
        // box with no entries.
        RTreeRectangle[] windows = { new RTreeRectangle(0, 0, 100, 100), new RTreeRectangle(20, 30, 45, 50),
                new RTreeRectangle(99, 99, 120, 120), new RTreeRectangle(-5, -5, -1, -1) };
        for (RTreeRectangle w : windows) {
            List<Integer> expected = new ArrayList<Integer>();
            for (int i = 0; i < 400; i += 3) {
                RTreeRectangle r = rects.get(i);
                // The scan treats overlap as closed intervals, so rectangles that only share an
                // edge count as intersecting, and the tree must agree.
                if (r.minX <= w.maxX && r.maxX >= w.minX && r.minY <= w.maxY && r.maxY >= w.minY) {
                    expected.add(i);
                }
            }
            assertEquals(expected, query(tree, w));
        }
    }

    @Test
    public void deleteNeedsTheSameIdAndRectangle() {
        RTree tree = new RTree();
        tree.init(null);
        tree.add(new RTreeRectangle(0, 0, 1, 1), 7);

        // A matching rectangle with a wrong id and a matching id with a wrong rectangle both leave
        // entry 7 in the tree.
        tree.delete(new RTreeRectangle(0, 0, 1, 1), 8);
        tree.delete(new RTreeRectangle(0, 0, 2, 1), 7);
        assertEquals(Arrays.asList(7), query(tree, new RTreeRectangle(0, 0, 1, 1)));
    }

    @Test
    public void intersectsStopsWhenTheProcedureReturnsFalse() {
        RTree tree = new RTree();
        tree.init(null);
        for (int i = 0; i < 30; i++) {
            tree.add(new RTreeRectangle(i, 0, i + 1, 1), i);
        }
        // A one-element array lets the anonymous procedure change the count.
        final int[] calls = { 0 };
        tree.intersects(new RTreeRectangle(0, 0, 30, 1), new TIntProcedure() {
            @Override
            public boolean execute(int id) {
                calls[0]++;
                return false;
            }
        });
        // Thirty rectangles intersect the window, yet returning false after the first call ends
        // the search.
        assertEquals(1, calls[0]);
    }
}
