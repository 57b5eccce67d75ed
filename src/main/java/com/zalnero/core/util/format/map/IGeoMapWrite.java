/*
 * Writes a GeoMapFile's map, connections and data sources out to address.
 */
package com.zalnero.core.util.format.map;

/** 
 * @Description:  接口，将GeoMap写出。<br>
 </br>
 */
public abstract interface IGeoMapWrite {
	public void write(GeoMapFile geoMapFile,String address) throws Exception;
}
