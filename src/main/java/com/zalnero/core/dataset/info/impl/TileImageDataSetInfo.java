/*
 * Describes a tiled image data set through mutable fields that callers fill with setters before
 * passing the object on as the abstract tile image info. Every field starts with an explicit
 * default: tile type TILE_DOM, levels 0 to 20, no version support, and null for pyramid, extent,
 * coordinate reference and both names.
 */
package com.zalnero.core.dataset.info.impl;

import com.zalnero.core.dataset.Pyramid;
import com.zalnero.core.dataset.TileType;
import com.zalnero.core.dataset.info.AbstractTileImageDataSetInfo;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.spatialreference.ICoordRefSystem;

public class TileImageDataSetInfo extends AbstractTileImageDataSetInfo {
    private Pyramid pyramid = null;
    /**
     * getTileType returns this until setTileType replaces it, so an instance built without that
     * call reports TILE_DOM.
     */
    private TileType tileType = TileType.TILE_DOM;
    private int topLevel = 0;
    private int bottomLevel = 20;
    private boolean versionSupported = false;
    private GeoEnvelope envelope = null;
    private ICoordRefSystem coordRef = null;
    private String dataName = null;
    private String dataAliasName = null;

    @Override
    public Pyramid getPyramid() {
        return pyramid;
    }

    @Override
    public int getTopLevel() {
        return topLevel;
    }

    @Override
    public int getBottomLevel() {
        return bottomLevel;
    }

    @Override
    public GeoEnvelope getEnvelope() {
        return envelope;
    }

    @Override
    public ICoordRefSystem getCoordRef() {
        return coordRef;
    }

    @Override
    public String getDataName() {
        return dataName;
    }

    @Override
    public String getDataAliasName() {
        // Unlike the simple info, there is no fallback to the data name here: an unset alias comes
        // back as null.
        return dataAliasName;
    }

    @Override
    public boolean isVersionSupported() {
        return versionSupported;
    }

    public void setPyramid(Pyramid pyramid) {
        this.pyramid = pyramid;
    }

    public void setTopLevel(int topLevel) {
        this.topLevel = topLevel;
    }

    public void setBottomLevel(int bottomLevel) {
        this.bottomLevel = bottomLevel;
    }

    /**
     * The only writer of the version flag, under a name that differs from setVersionSupported on
     * the sibling info classes.
     */
    public void setIsVersionSupported(boolean isVersion) {
        this.versionSupported = isVersion;
    }

    public void setEnvelope(GeoEnvelope env) {
        this.envelope = env;
    }

    public void setCoordRef(ICoordRefSystem coordRefSys) {
        this.coordRef = coordRefSys;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setDataAliasName(String aliasName) {
        this.dataAliasName = aliasName;
    }

    @Override
    public int[] getColRowRange(int level) {
        // Gives null for any level; no column or row range is kept.
        return null;
    }

    @Override
    public TileType getTileType() {
        return this.tileType;
    }

    public void setTileType(TileType tileType) {
        this.tileType = tileType;
    }
}
