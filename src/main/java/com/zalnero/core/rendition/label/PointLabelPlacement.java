package com.zalnero.core.rendition.label;

/**
 * 点的标签位置定义类
 */
public class PointLabelPlacement extends AbstractLabelPlacement {

    /**
     * X方向偏移
     */
    private double offsetX;
    /**
     * Y方向偏移
     */
    private double offsetY;
    /**
     * 标签的放置类型,按尝试的先后排列
     */
    private PointLabelPlacementType[] placementType;

    /**
     * @return the offsetX
     */
    public double getOffsetX() {
        return offsetX;
    }

    /**
     * @param offsetX the offsetX to set
     */
    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    /**
     * @return the offsetY
     */
    public double getOffsetY() {
        return offsetY;
    }

    /**
     * @param offsetY the offsetY to set
     */
    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * @return the placementType
     */
    public PointLabelPlacementType[] getPlacementType() {
        return placementType;
    }

    /**
     * @param placementType the placementType to set
     */
    public void setPlacementType(PointLabelPlacementType[] placementType) {
        this.placementType = placementType;
    }

}
