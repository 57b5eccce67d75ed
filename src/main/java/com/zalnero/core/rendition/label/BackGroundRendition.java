package com.zalnero.core.rendition.label;

import com.zalnero.core.rendition.PolygonRendition;

/**
 * 标签背景的渲染风格定义类
 */
public class BackGroundRendition {

    /**
     * Both fields stay null until their setters run, and each can be set without the other.
     */
    private PolygonRendition rendition;

    private ShapeType shapeType;

    /**
     * @return the rendition
     */
    public PolygonRendition getRendition() {
        return rendition;
    }

    /**
     * @param rendition the rendition to set
     */
    public void setRendition(PolygonRendition rendition) {
        this.rendition = rendition;
    }

    /**
     * @return the shapeType
     */
    public ShapeType getShapeType() {
        return shapeType;
    }

    /**
     * @param shapeType the shapeType to set
     */
    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
    }

}
