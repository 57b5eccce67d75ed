/*
 * Plain holder for raster rendering settings: a brightness-only flag, an array of value/color
 * pairs and a relief factor, each with a getter and setter; it always reports the raster rendition
 * type.
 */
package com.zalnero.core.rendition;

public class RasterRendition extends AbstractRendition {
    /**
     * Starts false, so a new instance is not brightness-only until the setter is called.
     */
    private boolean brightnessOnly = false;

    private ValueColorPair[] colorMap;

    private double reliefFactor;

    @Override
    public RenditionType getRenditionType() {
        return RenditionType.RENDITION_TYPE_RASTER;
    }

    public boolean isBrightnessOnly() {
        return brightnessOnly;
    }

    public void setBrightnessOnly(boolean isGrey) {
        this.brightnessOnly = isGrey;
    }

    public ValueColorPair[] getColorMap() {
        return colorMap;
    }

    public void setColorMap(ValueColorPair[] colorMap) {
        this.colorMap = colorMap;
    }

    public double getReliefFactor() {
        return reliefFactor;
    }

    public void setReliefFactor(double reliefFactor) {
        this.reliefFactor = reliefFactor;
    }

}
