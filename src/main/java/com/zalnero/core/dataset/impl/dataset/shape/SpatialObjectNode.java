/*
 * Represents one shape record in the spatial index, identified by its source reader and its record
 * number. Nodes sort by the source string first and by the record number second.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.util.index.tree.SpatialNode;

public class SpatialObjectNode extends SpatialNode implements ShapeDataID {

    public static int getID(SpatialObjectNode objectNode) {
        return objectNode.id;
    }

    SpatialObjectNode(ShapeFileReader source, GeoEnvelope bounds, int idx) {
        super(bounds);
        this.source = source;
        this.id = idx;
    }

    /**
     * Without bounds, the SpatialNode no-argument constructor runs, so this node starts with no
     * envelope.
     */
    SpatialObjectNode(ShapeFileReader source, int idx) {
        this.source = source;
        this.id = idx;
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public String getSource() {
        return source.getSource();
    }

    @Override
    public int compareTo(Object o) {
        ShapeDataID other = (ShapeDataID) o;
        int ret = getSource().compareTo(other.getSource());
        if (ret == 0) {
            // When the sources match, the ids decide the order: 5 compared with 3 gives 2, so node
            // 5 sorts after node 3.
            ret = id - other.getID();
        }
        return ret;
    }

    private static final long serialVersionUID = -7309276222880772916L;
    private int id;
    private final ShapeFileReader source;
}
