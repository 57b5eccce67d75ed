/*
 * Records one version of a data set: its number, name, description entries, owning data set name
 * and integer type, start and end times, covered region and a CRLEArray index. Fields are written
 * through setters and read back unchanged; only the data set name, type and description accessors
 * are extra to the version info interface.
 */
package com.zalnero.core.dataset.info.impl;

import com.zalnero.core.dataset.info.IVersionInfo;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.util.index.rle.CRLEArray;

import java.util.HashMap;

/**
 * 版本管理的瓦片信息
 */
public class VersionTileInfo implements IVersionInfo {
    private long version;
    private String versionName;
    /**
     * Held by reference: setVersionDesc stores the caller's map itself, so entries the caller
     * changes later show up through getVersionDesc.
     */
    private HashMap<String, String> versionDesc;
    private String dsName;
    private int dsType;
    /**
     * Start and end times are stored as given; nothing checks that the start precedes the end.
     */
    private long startTime;
    private long endTime;
    private GeoGeometry region;
    private CRLEArray rleIndex;

    public HashMap<String, String> getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(HashMap<String, String> versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getDs_Name() {
        return dsName;
    }

    public void setDs_Name(String ds_Name) {
        this.dsName = ds_Name;
    }

    public int getDs_Type() {
        return dsType;
    }

    public void setDs_Type(int ds_Type) {
        this.dsType = ds_Type;
    }

    @Override
    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public GeoGeometry getRegion() {
        return region;
    }

    public void setRegion(GeoGeometry region) {
        this.region = region;
    }

    @Override
    public CRLEArray getRLEIndex() {
        return rleIndex;
    }

    public void setRLEIndex(CRLEArray rLEIndex) {
        rleIndex = rLEIndex;
    }

}
