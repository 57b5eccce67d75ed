/*
 * Base class for renditions that holds a name, a visibility flag and a scale-denominator range,
 * while each subclass reports its type and may list the attribute fields it reads.
 */
package com.zalnero.core.rendition;

import java.util.List;

//所有渲染方式的基类.
public abstract class AbstractRendition {
    private String  name;                       // 名称
    private boolean visible = true;             // 是否可见
    private double  maxScaleDenominator = -1;   // 最大比例尺分母,-1表示取图层的
    private double  minScaleDenominator = -1;   // 最小比例尺分母,-1表示取图层的

    /**
     * 渲染方式的类型
     */
    public abstract RenditionType getRenditionType();

    /**
     * 渲染时用到的属性字段名, null表示不需要属性字段
     */
    public List<String> getRelatedPropertiesName() {
        // Subclasses that read attribute fields override this to list them.
        return null;
    }

    public double getMaxScaleDenominator() {
        return maxScaleDenominator;
    }

    /**
     * Setters store values unchecked, so nothing keeps min below max or limits a value to -1 or a
     * positive number.
     */
    public void setMaxScaleDenominator(double maxScaleDenominator) {
        this.maxScaleDenominator = maxScaleDenominator;
    }

    public double getMinScaleDenominator() {
        return minScaleDenominator;
    }

    public void setMinScaleDenominator(double minScaleDenominator) {
        this.minScaleDenominator = minScaleDenominator;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
