/*
 * Holds the settings of a tiled elevation data set in mutable fields, each filled by a setter and
 * read back unchanged by the getter the parent contract requires. Nothing is computed or checked:
 * a caller builds an instance, sets what it needs and hands it on. The level range defaults to 0
 * through 20, and the elevation kind string is extra state the parent type does not declare.
 */
package com.zalnero.core.dataset.info.impl;

import com.zalnero.core.dataset.Pyramid;
import com.zalnero.core.dataset.TileType;
import com.zalnero.core.dataset.info.AbstractTileDEMDataSetInfo;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.spatialreference.ICoordRefSystem;

public class DEMDataSetInfo extends AbstractTileDEMDataSetInfo {
    private Pyramid pyramid = null;
    private ICoordRefSystem coordRef;
    private String dataAliasName;
    private String dataName;
    private GeoEnvelope envelope;
    private boolean versionSupported;
    private String demType;
    private int topLevel = 0;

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

    /**
     * Declared after its accessors but still set to 20 at construction, since field initializers
     * run before any setter can be called; neither level setter compares the two levels, so a
     * bottom level above or below the top one is stored as given.
     */
    private int bottomLevel = 20;

    @Override
    public ICoordRefSystem getCoordRef() {
        return coordRef;
    }

    @Override
    public String getDataAliasName() {
        return dataAliasName;
    }

    @Override
    public String getDataName() {
        return dataName;
    }

    @Override
    public GeoEnvelope getEnvelope() {
        return envelope;
    }

    @Override
    public boolean isVersionSupported() {
        return versionSupported;
    }

    public void setCoordRef(ICoordRefSystem coordRef) {
        this.coordRef = coordRef;
    }

    public void setDataAliasName(String dataAliasName) {
        this.dataAliasName = dataAliasName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setEnvelope(GeoEnvelope envelope) {
        this.envelope = envelope;
    }

    public void setVersionSupported(boolean isVersionSupported) {
        this.versionSupported = isVersionSupported;
    }

    @Override
    public Pyramid getPyramid() {
        return pyramid;
    }

    public void setPyramid(Pyramid pyramid) {
        this.pyramid = pyramid;
    }

    public String getDemType() {
        return demType;
    }

    public void setDemType(String demType) {
        this.demType = demType;
    }

    @Override
    public int[] getColRowRange(int level) {
        // Returns null for every level, so callers must test for null before reading a column or
        // row range.
        return null;
    }

    @Override
    public TileType getTileType() {
        // Returns null rather than a tile type; no field here holds one.
        return null;
    }

}
