package com.zalnero.core.dataset.impl.dataset.shape;

import com.zalnero.core.geom.GeoGeometry;

/**
 * One entry of the LRU list that SharedObjectGeometry keeps: the cache key, the geometry and the
 * two neighbours.
 */
class CacheObject
{
    Long key;

    GeoGeometry value;

    CacheObject previous;

    CacheObject next;

    CacheObject()
    {
    }

    CacheObject(Long key, GeoGeometry value)
    {
        this.key = key;
        this.value = value;
    }
}
