/*
 * Extends IDataSet with one call returning IRasterData for an IRasterFilter.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.dataset.filter.IRasterFilter;
import com.zalnero.core.renderer.IRasterData;

public interface IImageDataSet extends IDataSet {
    IRasterData getImage(IRasterFilter filter);
}
