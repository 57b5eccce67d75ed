/*
 * Describes a vector data set: extent, coordinate reference, names, geometry type, annotation flag
 * and scale denominator, plus the id column, spatial column and attribute settings held by the
 * parent class. Construction optionally copies another vector info first and then fills gaps, so a
 * new instance gets an empty envelope and the OID and GEOMETRY column names wherever none were
 * supplied. Version support is fixed at false.
 */
package com.zalnero.core.dataset.info.impl;

import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.dataset.info.AbstractVectorDataSetInfo;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.spatialreference.ICoordRefSystem;

public class VectorDataSetInfo extends AbstractVectorDataSetInfo {
    private GeoEnvelope envelope = null;
    private ICoordRefSystem coordRef = null;
    private String dataName = null;
    private String dataAliasName = null;
    private boolean annotation = false;
    private GeometryType geometryType = GeometryType.UNKNOWN;
    /**
     * Starts at 1 and is not carried over by copyFrom, so a copy keeps 1 until setScaleDenominator
     * is called.
     */
    private float scaleDenominator = 1f;
    /**
     * Column names the constructor fills in when the source, or the absence of one, leaves the id
     * or spatial column name null.
     */
    private final static String defaultIdColumnName = "OID";
    private final static String defaultSpatialColumnName = "GEOMETRY";

    public VectorDataSetInfo() {
        this(null);
    }

    /**
     * @param baseDataSetInfo
     *            可空参数
     */
    public VectorDataSetInfo(AbstractVectorDataSetInfo baseDataSetInfo) {
        // The copy runs before the null checks so values taken from the source win and the
        // defaults only fill gaps; the no-argument constructor passes null, which skips the copy
        // and lets every default apply.
        copyFrom(baseDataSetInfo);
        if (this.getEnvelope() == null) {
            this.setEnvelope(new GeoEnvelope());
        }
        if (this.getIdColumnName() == null) {
            this.setIdColumnName(defaultIdColumnName);
        }
        if (this.getSpatialColumnName() == null) {
            this.setSpatialColumnName(defaultSpatialColumnName);
        }
    }

    /**
     * 将另一AbstractVectorDataSetInfo的信息复制到本对象中
     */
    private void copyFrom(AbstractVectorDataSetInfo dataSetInfo) {
        // A null source leaves the field defaults, such as geometry type UNKNOWN, untouched.
        if (dataSetInfo == null) {
            return;
        }
        this.setAttributeInfo(dataSetInfo.getAttributeInfo());
        this.setCoordRef(dataSetInfo.getCoordRef());
        this.setDataAliasName(dataSetInfo.getDataAliasName());
        this.setDataName(dataSetInfo.getDataName());
        this.setEnvelope(dataSetInfo.getEnvelope());
        this.setIdColumnName(dataSetInfo.getIdColumnName());
        this.setSpatialColumnName(dataSetInfo.getSpatialColumnName());
        // Overwrites the UNKNOWN default with the source's value as is, null included, since the
        // constructor does not fill geometry type afterwards.
        this.setGeometryType(dataSetInfo.getGeometryType());
        // The annotation flag is copied only from another VectorDataSetInfo; any other subclass
        // leaves it false.
        if (dataSetInfo instanceof VectorDataSetInfo) {
            boolean isAnnotation = ((VectorDataSetInfo) dataSetInfo)
                    .isAnnotation();
            this.setIsAnnotation(isAnnotation);
        }
    }

    @Override
    public boolean isAnnotation() {
        return annotation;
    }

    public void setIsAnnotation(boolean isAnnotation) {
        this.annotation = isAnnotation;
    }

    public void setEnvelope(GeoEnvelope envelope) {
        this.envelope = envelope;
    }

    public void setCoordRef(ICoordRefSystem coordRef) {
        this.coordRef = coordRef;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setDataAliasName(String dataAliasName) {
        this.dataAliasName = dataAliasName;
    }

    @Override
    public boolean isVersionSupported() {
        // Returns false whatever was copied or set.
        return false;
    }

    @Override
    public GeoEnvelope getEnvelope() {
        return this.envelope;
    }

    @Override
    public ICoordRefSystem getCoordRef() {
        return this.coordRef;
    }

    @Override
    public String getDataName() {
        return this.dataName;
    }

    @Override
    public String getDataAliasName() {
        return this.dataAliasName;
    }

    @Override
    public GeometryType getGeometryType() {
        return this.geometryType;
    }

    public void setGeometryType(GeometryType geometryType) {
        this.geometryType = geometryType;
    }

    @Override
    public float getScaleDenominator() {
        return this.scaleDenominator;
    }

    public void setScaleDenominator(float scale) {
        this.scaleDenominator = scale;
    }

}
