/*
 * Carries the basic identity of a data set, its names, extent, coordinate reference and a version
 * flag, in mutable fields set one by one and read back through the data set info interface.
 */
package com.zalnero.core.dataset.info.impl;

import com.zalnero.core.dataset.info.IDataSetInfo;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.spatialreference.ICoordRefSystem;

public class SimpleDataSetInfo implements IDataSetInfo {
    private ICoordRefSystem coordRef;

    private String dataAliasName;

    private String dataName;

    private GeoEnvelope envelope;

    private boolean versionSupported;

    @Override
    public ICoordRefSystem getCoordRef() {
        return coordRef;
    }

    @Override
    public String getDataAliasName() {
        // Falls back to the data name when no alias was set: with dataName "roads" and no alias
        // the result is "roads"; an empty alias is not null and is returned as is.
        return dataAliasName == null ? this.dataName : dataAliasName;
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

    public void setVersionSupported(boolean versionSupported) {
        this.versionSupported = versionSupported;
    }

}
