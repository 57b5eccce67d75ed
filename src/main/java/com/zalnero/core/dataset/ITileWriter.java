/*
 * Declares inserts, updates and deletes of ITile objects one at a time or by array, plus
 * updateSpatialMetaData taking a level range and a GeoEnvelope. Unlike the other writes,
 * deleteTiles declares no DataSetException.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.exception.DataSetException;
import com.zalnero.core.geom.GeoEnvelope;

public interface ITileWriter {
    boolean insertTile(ITile tile) throws DataSetException;

    int insertTiles(ITile[] tiles) throws DataSetException;

    boolean deleteTile(ITile tile) throws DataSetException;

    int deleteTiles(ITile[] tiles);

    boolean updateTile(ITile tile) throws DataSetException;

    int updateTiles(ITile[] tiles) throws DataSetException;

    void updateSpatialMetaData(int minLevel, int maxLevel, GeoEnvelope mbr) throws DataSetException;

}
