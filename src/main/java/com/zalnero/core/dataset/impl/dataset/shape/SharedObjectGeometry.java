/*
 * Keeps a process-wide LRU cache of GeoGeometry objects in static state that every caller shares,
 * keyed by a pair of ints. A HashMap finds entries by key, and a circular doubly linked list
 * through a sentinel records recency, with sentinel.next the oldest entry. putObject replaces any
 * existing entry and evicts at most one oldest entry, getObject moves a hit to the recent end, and
 * hasObject checks presence without changing the order.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

import com.zalnero.core.geom.GeoGeometry;

import java.util.HashMap;

public class SharedObjectGeometry {

    /**
     * Capacity in entries; it also sets the HashMap's initial capacity of 32768.
     */
    private static int maximumSize = 1024 * 32;

    private static HashMap objectMap = new HashMap(maximumSize);

    /**
     * Node that closes the ring: linkFirst inserts just before it, so its previous is the newest
     * entry and its next the oldest. An empty cache is the sentinel pointing to itself.
     */
    private static CacheObject sentinel = new CacheObject();

    /**
     * Changed only by unlink and linkFirst, which therefore must be called exactly once per
     * removal and insertion.
     */
    private static int size = 0;

    public static GeoGeometry removeObject(int dpCode,int objectId) {
        // The key holds dpCode in the high 32 bits and objectId in the low 32 bits.
        Long key = key(dpCode,objectId);
        CacheObject cacheObject = (CacheObject) objectMap.remove(key);

        if (cacheObject == null) {
            return null;
        }

        unlink(cacheObject);
        return cacheObject.value;
    }

    public static boolean hasObject(int dpCode,int objectId) {
        Long key = key(dpCode,objectId);
        CacheObject cacheObject = (CacheObject) objectMap.get(key);

        if (cacheObject == null) {
            return false;
        }
        return true;
    }

    public static GeoGeometry getObject(int dpCode,int objectId) {
        Long key = key(dpCode,objectId);
        CacheObject cacheObject = (CacheObject) objectMap.get(key);

        if (cacheObject == null) {
            return null;
        } else {
            // unlink decrements size and linkFirst increments it, so a hit leaves the size
            // unchanged.
            unlink(cacheObject);
            linkFirst(cacheObject);
            return cacheObject.value;
        }
    }

    public static void putObject(int dpCode,int objectId,GeoGeometry o) {
        Long key = key(dpCode,objectId);
        // Removing first keeps the size exact when the key already exists, so the single
        // evictOldest call below is enough because the put adds at most one net entry.
        removeObject(dpCode,objectId);
        // create the cacheObject
        CacheObject cacheObject = new CacheObject(key,o);
        linkFirst(cacheObject);
        objectMap.put(key,cacheObject);
        evictOldest();
    }

    private static Long key(int dpCode,int objectId) {
        // The mask stops a negative objectId from sign-extending over the dpCode bits: dpCode 1
        // with objectId -1 gives 0x00000001FFFFFFFF.
        return Long.valueOf(((long) dpCode << 32) | (objectId & 0xFFFFFFFFL));
    }

    public static int getMaximumSize() {
        return maximumSize;
    }

    public static void setMaximumSize(int maximumSize) {
        SharedObjectGeometry.maximumSize = maximumSize;
        // Each evictOldest call drops one entry, so shrinking the limit needs a loop.
        while (size > SharedObjectGeometry.maximumSize) {
            evictOldest();
        }
    }

    private static void evictOldest()
    {
        if (size <= maximumSize) {
            return;
        }

        // evict the last object in LRU stack
        CacheObject cacheObject = sentinel.next;
        unlink(cacheObject);
        objectMap.remove(cacheObject.key);
    }

    private static void unlink(CacheObject cacheObject) {
        cacheObject.previous.next = cacheObject.next;
        cacheObject.next.previous = cacheObject.previous;
        cacheObject.previous = null;
        cacheObject.next = null;
        SharedObjectGeometry.size--;
    }

    private static void linkFirst(CacheObject cacheObject) {
        cacheObject.previous = sentinel.previous;
        cacheObject.next = sentinel;
        sentinel.previous.next = cacheObject;
        sentinel.previous = cacheObject;
        size++;
    }

    static
    {
        sentinel.previous = sentinel;
        sentinel.next = sentinel;
    }
}
