/*
 * Turns geometry byte arrays into GeoGeometry objects, in big-endian or little-endian order, with
 * little-endian as the default. read picks the order from the bigEndian flag, which the
 * constructor or setBigEndian sets, while readByBigEndian and readByLittleEndian always use one
 * fixed order. Each path hands the input to GeometryBlobUtil together with the JTS factory held by
 * this reader's own GeoGeometryFactory, then wraps the resulting JTS Geometry through that same
 * factory.
 */
package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Geometry;

/**
 * 
 * <pre>
 * 读gis空间数据的byte数组 
 * 现在支持两种byte数据：
 * 1、大端形式的byte数组
 * 2、小端形式的byte数组
 *  默认使用小端形式的byte数组
 * </pre>
 */
public class GeoByteReader {

    private boolean          bigEndian       = false;

    private GeoGeometryFactory geometryFactory = new GeoGeometryFactory();

    public GeoByteReader(){
        this(false);
    }

    public GeoByteReader(boolean bigEndian){
        this.bigEndian = bigEndian;
    }

    /**
     * 读取byte数组生成geometry
     * @param geom byte数组
     * @return geometry
     */
    public GeoGeometry read(byte[] geom){
        // The flag is checked on every call, so a setBigEndian between two reads changes the byte
        // order of the next read.
        return (this.bigEndian) ? readByBigEndian(geom) : readByLittleEndian(geom);
    }

    /**
     * 读取大端形式的byte数组生成geometry
     * @param geom byte数组
     * @return geometry
     */
    public GeoGeometry readByBigEndian(byte[] geom){
        Geometry g = GeometryBlobUtil.createGeometryByBigEndian(geometryFactory.getJtsGeometryFactory(),
                                                                geom, null, 0.0F);
        return geometryFactory.createGeoGeometry(g);
    }

    /**
     * 读取小端形式的byte数组生成geometry
     * @param geom byte数组
     * @return geometry
     */
    public GeoGeometry readByLittleEndian(byte[] geom){
        Geometry g = GeometryBlobUtil.createGeometryByLittleEndian(geometryFactory.getJtsGeometryFactory(),
                                                                   geom, null, 0.0F);

        return geometryFactory.createGeoGeometry(g);
    }
    
    public GeoGeometry readByString(String wkt){
    	Geometry g = GeometryBlobUtil.createGeometryByString(geometryFactory.getJtsGeometryFactory(), wkt, null, 0.0F);
    	return geometryFactory.createGeoGeometry(g);
    }

    public boolean isBigEndian() {
        return bigEndian;
    }

    public void setBigEndian(boolean bigEndian) {
        this.bigEndian = bigEndian;
    }
}
