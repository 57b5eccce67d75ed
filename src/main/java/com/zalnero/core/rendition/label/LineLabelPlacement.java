package com.zalnero.core.rendition.label;

/**
 * 线的标签位置定义类
 */
public class LineLabelPlacement extends AbstractLabelPlacement {

    /**
     * 	偏移
     */
    private double offset;
    /**
     * 	是否沿弧段
     */
    private boolean flow;
    /**
     * 标签的方向类型
     */
    private LineLabelDirectionType directionType;

    /**
     *  定义一个上下线多标注标识
     */
    private boolean isMultipleLabeled = false;

    /**
     * Null until set, like directionType; offset defaults to 0.0 and flow to false.
     */
    private LineLabelStartPositionType startPositionType;
    /**
     * @return the offset
     */
    public double getOffset() {
        return offset;
    }

    /**
     * @param offset the offset to set
     */
    public void setOffset(double offset) {
        // Stored as given with no range check, so negative values are kept.
        this.offset = offset;
    }

    /**
     * @return the flow
     */
    public boolean isFlow() {
        return flow;
    }

    /**
     * @param flow the flow to set
     */
    public void setFlow(boolean flow) {
        this.flow = flow;
    }

    /**
     * @return the  directionType
     */
    public LineLabelDirectionType getDirectionType() {
        return directionType;
    }

    /**
     * @param directionType  the directionType to set
     */
    public void setDirectionType(LineLabelDirectionType directionType) {
        this.directionType = directionType;
    }

    /**
     * @return the isMultipleLabeled
     */
    public boolean isMultipleLabeled() {
        return isMultipleLabeled;
    }

    /**
     * @param isMultipleLabeled the isMultipleLabeled to set
     */
    public void setMultipleLabeled(boolean isMultipleLabeled) {
        // The bean property is multipleLabeled: setter setMultipleLabeled, getter
        // isMultipleLabeled, default false.
        this.isMultipleLabeled = isMultipleLabeled;
    }

    /**
     * @return the startPositionType
     */
    public LineLabelStartPositionType getStartPositionType() {
        return startPositionType;
    }

    /**
     * @param startPositionType the startPositionType to set
     */
    public void setStartPositionType(LineLabelStartPositionType startPositionType) {
        this.startPositionType = startPositionType;
    }

}
