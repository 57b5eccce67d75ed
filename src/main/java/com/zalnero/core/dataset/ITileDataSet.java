/*
 * Extends IDataSet with its TileType and a cursor of tiles selected by an ITileFilter.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.dataset.filter.ITileFilter;
import com.zalnero.core.exception.DataSetException;

public interface ITileDataSet extends IDataSet {

    TileType getTileType();

    ITileCursor getTiles(ITileFilter filter) throws DataSetException;
}
