/*
 * Statistics-branch thematic rendition subtype whose rendition-type query returns null.
 */
package com.zalnero.core.rendition.theme;

import com.zalnero.core.rendition.RenditionType;

/**
 * 点密度风格的专题图
 */
public class DotDensityRendition extends AbstractStatisticsRendition {

    public RenditionType getRenditionType() {
        return null;
    }

}
