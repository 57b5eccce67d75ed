/*
 * Pairs a value range, with a separate inclusion flag for each bound, with the color that range
 * maps to in raster rendering.
 */
package com.zalnero.core.rendition;

// 栅格渲染的值域与颜色对
public class ValueColorPair {
    private double  topValue;      // 上限值
    /**
     * Nothing here checks that bottomValue is at most topValue.
     */
    private double  bottomValue;   // 下限值
    private boolean includeTop;    // 是否包含上限
    /**
     * The inclusion flags are only stored; this class never tests a value against the range.
     */
    private boolean includeBottom; // 是否包含下限
    private int     color;         // 颜色

    public double getTopValue() {
        return topValue;
    }

    public void setTopValue(double topValue) {
        this.topValue = topValue;
    }

    public double getBottomValue() {
        return bottomValue;
    }

    public void setBottomValue(double bottomValue) {
        this.bottomValue = bottomValue;
    }

    public boolean isIncludeTop() {
        return includeTop;
    }

    public void setIncludeTop(boolean includeTop) {
        this.includeTop = includeTop;
    }

    public boolean isIncludeBottom() {
        return includeBottom;
    }

    public void setIncludeBottom(boolean includeBottom) {
        this.includeBottom = includeBottom;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
