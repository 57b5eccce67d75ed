package com.zalnero.core.rendition.label;

/**
 * 面的标签位置定义类
 */
public class PolygonLabelPlacement extends LineLabelPlacement {

    /**
     * Null until set; the offset, flow, direction and start-position settings are inherited from
     * LineLabelPlacement.
     */
    private PolygonLabelPlacementType placementType;

    /**
     * @return the placementType
     */
    public PolygonLabelPlacementType getPlacementType() {
        return placementType;
    }

    /**
     * @param placementType the placementType to set
     */
    public void setPlacementType(PolygonLabelPlacementType placementType) {
        this.placementType = placementType;
    }

}
