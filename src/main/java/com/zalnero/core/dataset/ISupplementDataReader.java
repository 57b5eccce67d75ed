/*
 * Declares hasSupplementData, tile reads by ITileFilter or by level, row and column, and a feature
 * lookup keyed by a String-to-Object HashMap.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.dataset.filter.ITileFilter;
import com.zalnero.core.exception.DataSetException;

import java.util.HashMap;

public interface ISupplementDataReader {

    public boolean hasSupplementData();

    public ITileCursor getTiles(ITileFilter filter) throws DataSetException;
    public ITile getTile(int level, int row, int col) throws DataSetException;
    public IFeature getFeature(HashMap<String, Object> attr_items)throws DataSetException;
}
