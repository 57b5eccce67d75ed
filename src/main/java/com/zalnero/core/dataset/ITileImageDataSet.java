/*
 * A tiled image data set whose extra getImage overload returns raw bytes for an ITileFilter
 * instead of IRasterData.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.dataset.filter.ITileFilter;
import com.zalnero.core.exception.DataSetException;

public interface ITileImageDataSet extends IImageDataSet, ITileDataSet {

    byte[] getImage(ITileFilter filter) throws DataSetException;

}
