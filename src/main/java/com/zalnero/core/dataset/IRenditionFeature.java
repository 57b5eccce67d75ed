/*
 * An IFeature that also returns an AbstractGeometryRendition through getRendition.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.rendition.AbstractGeometryRendition;

public interface IRenditionFeature extends IFeature {
    AbstractGeometryRendition getRendition();
}
