/*
 * Queries VersionTileInfo records, mostly grouped in a HashMap from Long keys to lists: all of
 * them, those for a tile level and set of columns, or those for given rasterIndexs. A single
 * lookup takes level, x, y and a rasterIndex. An IVersionInfo selects an IDataSet or an index byte
 * array.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.dataset.filter.ITileFilter;
import com.zalnero.core.dataset.info.IDataSetInfo;
import com.zalnero.core.dataset.info.IVersionInfo;
import com.zalnero.core.dataset.info.impl.VersionTileInfo;

import java.util.HashMap;
import java.util.List;

public interface IVersionTileDataSet {

    HashMap<Long, List<VersionTileInfo>> getVersionInfos();

    HashMap<Long, List<VersionTileInfo>> getVersionInfos(int tile_level, int cols[]);

    VersionTileInfo getVersionInfo(int level, int x, int y, String rasterIndex);

    HashMap<Long, List<VersionTileInfo>> getVersionInfos(String[] rasterIndexs);

    IDataSet getDataSet(IVersionInfo versionInfo);

    byte[] getIndex(IVersionInfo versionInfo);

    List<VersionTileInfo> getVersionInfos(ITileFilter filter);

    IDataSetInfo getDataInfo();
}
