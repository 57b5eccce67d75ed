/*
 * Base for map writers. init checks a GeoMapFile and the address, then copies the map and both
 * info lists into protected fields for the subclass's write.
 */
package com.zalnero.core.util.format.map;

import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.map.GeoMap;

import java.util.List;

/** 
 * @Description:  抽象类。<br>
 </br>
 */
public abstract class AbstractMapWrite implements IGeoMapWrite {

	protected GeoMap geoMap = null;
	
	protected List<DataSourceInfo> dsInfoList = null;
	
	protected List<ConnectionInfo> conInfoList = null;
	
	
	/**
	 * The fields stay null until this runs. It throws on a null or empty address, a missing map,
	 * or either list being null or empty. Fields may already be set when a later check throws.
	 */
	protected void init(GeoMapFile geoMapFile,String address) throws Exception{
		if (geoMapFile == null) {
			throw new Exception("GeoMapFile对象为空!");
		}
		if (address == null || "".equalsIgnoreCase(address)) {
			throw new Exception("address为空!");
		}
		geoMap = geoMapFile.getGeoMap();
		dsInfoList = geoMapFile.getDsInfoList();
		conInfoList= geoMapFile.getConInfoList();
		
		if(geoMap == null){
			throw new Exception("GeoMap对象为空!");
		}
		if(this.dsInfoList == null || this.dsInfoList.size() ==0){
			throw new Exception("DataSourceInfo对象为空!");
		}
		if(this.conInfoList == null || this.conInfoList.size() ==0){
			throw new Exception("ConnectionInfo对象为空!");
		}
	}
	
	/**
	 * Returns the fallback for null or empty text: getString("", "1") gives 1, and getString("a",
	 * "1") gives a.
	 */
	public String getString(String value,String defaultValue){
		if(value == null || "".equalsIgnoreCase(value)){
			return defaultValue;
		}
		return value;
	}
	
}
