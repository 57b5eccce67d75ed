/*
 * Produces IRasterData from an AbstractTileImageDataSet and an IRasterFilter in one build call.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.dataset.filter.IRasterFilter;
import com.zalnero.core.renderer.IRasterData;

public interface IRasterBuilder {
    IRasterData build(AbstractTileImageDataSet imageDataSet, IRasterFilter filter);
}
