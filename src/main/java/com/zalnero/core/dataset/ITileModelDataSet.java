/*
 * A tiled model data set that fetches a ModelFeature by level, row, column and index or by tile
 * key, ModelGeometry and ModelTexture by one or several names with an index, and attributes as an
 * IFeatureCursor.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.dataset.impl.ModelFeature;
import com.zalnero.core.dataset.impl.ModelGeometry;
import com.zalnero.core.dataset.impl.ModelTexture;

public interface ITileModelDataSet extends IModelDataSet, ITileDataSet {

    ModelFeature getTile(int level, int row, int col, int index);

    ModelFeature getTileByTileKey(long tileKey, int always) ;

    ModelGeometry[] getModelData(String[] names, int index);

    ModelGeometry getModelData(String name, int index);

    ModelTexture[] getTexture(String[] names, int index);

    ModelTexture getTexture(String name, int index);

    IFeatureCursor getAttribute(String[] names);
}
