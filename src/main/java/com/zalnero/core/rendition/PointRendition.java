/*
 * Holds the drawing settings for point features: color, size, rotation, an x/y offset and an
 * optional symbol. Each is kept exactly as set, with no range checks. getRenditionType always
 * reports the point kind, so code that switches on the rendition type can treat the object as a
 * PointRendition.
 */
package com.zalnero.core.rendition;

import com.zalnero.core.symbol.ISymbol;

// 点渲染
public class PointRendition extends AbstractGeometryRendition {
    private int     color;    // 颜色
    private double  size;     // 大小
    private double  rotation; // 旋转角度
    private double  offsetX;  // X偏移
    private double  offsetY;  // Y偏移
    private ISymbol symbol;   // 符号

    @Override
    public RenditionType getRenditionType() {
        return RenditionType.RENDITION_TYPE_POINT;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public double getRotation() {
        return rotation;
    }

    public void setRotation(double rotation) {
        this.rotation = rotation;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }

    public ISymbol getSymbol() {
        return symbol;
    }

    /**
     * Stores the symbol reference as given. It is null until set.
     */
    public void setSymbol(ISymbol symbol) {
        this.symbol = symbol;
    }
}
