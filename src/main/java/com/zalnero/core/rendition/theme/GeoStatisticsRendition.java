/*
 * Thematic rendition subtype extending the thematic base directly, outside the statistics branch.
 */
package com.zalnero.core.rendition.theme;

import com.zalnero.core.rendition.RenditionType;

/**
 * 统计专题图风格类
 */
public class GeoStatisticsRendition extends AbstractThematicRendition {

    public RenditionType getRenditionType() {
        return null;
    }

}
