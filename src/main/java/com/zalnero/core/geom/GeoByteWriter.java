package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Geometry;

/**
 * 
 * <pre>
 * 写gis空间数据的byte数组 
 * 现在支持两种byte数据：
 * 1、大端形式的byte数组
 * 2、小端形式的byte数组
 *  默认使用小端形式的byte数组
 * </pre>
 */
public class GeoByteWriter {

    /**
     * Little-endian by default, the same as GeoByteReader. A default writer and a default reader
     * therefore agree on byte order.
     */
    private boolean bigEndian = false;

    public GeoByteWriter(){
        this(false);
    }

    public GeoByteWriter(boolean bigEndian){
        this.bigEndian = bigEndian;
    }

    /**
     * @return whether geometries are written in big-endian byte order
     */
    public boolean isBigEndian() {
        return bigEndian;
    }

    /**
     * @param bigEndian whether geometries are written in big-endian byte order
     */
    public void setBigEndian(boolean bigEndian) {
        this.bigEndian = bigEndian;
    }

    /**
     * 把geometry按照定义的大小端写成byte数组
     * @param geom geometry
     * @return byte数组
     */
    public byte[] write(GeoGeometry geom){
        // Byte order is chosen per call from the current flag. Output written big-endian must be
        // read by a reader set to big-endian.
        return (this.bigEndian) ? writeByBigEndian(geom) : writeByLittleEndian(geom);
    }

    /**
     * 把geometry按照大端格式写成byte数组
     * @param geometry geometry
     * @return byte数组
     */
    public byte[] writeByBigEndian(GeoGeometry geometry){
        // A null geometry throws NullPointerException here.
        Geometry geom = geometry.getJtsGeometry();

        return GeometryBlobUtil.transformGeometryToBigByte(geom);
    }

    /**
     * 把geometry按照小端格式写成byte数组
     * @param geometry geometry
     * @return byte数组
     */
    public byte[] writeByLittleEndian(GeoGeometry geometry){
        Geometry geom = geometry.getJtsGeometry();

        return GeometryBlobUtil.transformGeometryToLittleByte(geom);
    }
}
