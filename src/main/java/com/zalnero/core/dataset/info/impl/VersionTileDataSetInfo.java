/*
 * Holds the settings of a tiled data set under version management in mutable fields, written by
 * setters and read back by the getters the versioned info contract requires. No field has an
 * initializer, so an unfilled instance reports levels 0 and 0, no version support, and null for
 * pyramid, extent, coordinate reference and names.
 */
package com.zalnero.core.dataset.info.impl;

import com.zalnero.core.dataset.Pyramid;
import com.zalnero.core.dataset.TileType;
import com.zalnero.core.dataset.info.AbstractVersionDataSetInfo;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.spatialreference.ICoordRefSystem;

/**
 * 版本管理瓦片数据集信息
 */
public class VersionTileDataSetInfo extends AbstractVersionDataSetInfo {
    private Pyramid pyramid;
    private int topLevel;
    /**
     * Defaults to 0, not 20 as in the other tile infos here, so the level range is the single
     * level 0 unless setBottomLevel is called.
     */
    private int bottomLevel;
    private boolean versionSupported;
    private GeoEnvelope envelope;
    private ICoordRefSystem coordRef;
    private String dataName;
    private String dataAliasName;

    @Override
    public Pyramid getPyramid() {
        return pyramid;
    }

    public void setPyramid(Pyramid pyramid) {
        this.pyramid = pyramid;
    }

    @Override
    public int getTopLevel() {
        return topLevel;
    }

    public void setTopLevel(int topLevel) {
        this.topLevel = topLevel;
    }

    @Override
    public int getBottomLevel() {
        return bottomLevel;
    }

    public void setBottomLevel(int bottomLevel) {
        this.bottomLevel = bottomLevel;
    }

    @Override
    public boolean isVersionSupported() {
        return versionSupported;
    }

    public void setVersionSupported(boolean isVersionSupported) {
        this.versionSupported = isVersionSupported;
    }

    @Override
    public GeoEnvelope getEnvelope() {
        return envelope;
    }

    public void setEnvelope(GeoEnvelope envelope) {
        this.envelope = envelope;
    }

    @Override
    public ICoordRefSystem getCoordRef() {
        return coordRef;
    }

    public void setCoordRef(ICoordRefSystem coordRef) {
        this.coordRef = coordRef;
    }

    @Override
    public int[] getColRowRange(int level) {
        // Returns null for any level, as getTileType below also returns null; callers must check
        // for null.
        return null;
    }

    @Override
    public TileType getTileType() {
        return null;
    }

    @Override
    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    @Override
    public String getDataAliasName() {
        return dataAliasName;
    }

    public void setDataAliasName(String dataAliasName) {
        this.dataAliasName = dataAliasName;
    }

}
