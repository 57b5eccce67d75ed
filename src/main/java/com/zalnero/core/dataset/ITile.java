/*
 * Tile accessors: level, column, row, a long tile key, raw bytes and TileType.
 */
package com.zalnero.core.dataset;

public interface ITile {
    int getLevel();

    int getCol();

    int getRow();

    long getTileKey();

    byte[] getTileData();

    TileType getType();
}
