package com.zalnero.core.util.format.map;

import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.map.GeoMap;

import java.util.List;

/** 
 * @Description:  用于在gmapx和map中暂存对象。<br>
 </br>
 */
public class GeoMapFile {
	/**
	 * Setters keep the given list references, and getters return them. Later changes to a list are
	 * seen by whoever reads it.
	 */
	private List<DataSourceInfo> dsInfoList; 
	private List<ConnectionInfo> conInfoList;
	private GeoMap geoMap;
	/**
	 * @return the conInfoList
	 */
	public List<ConnectionInfo> getConInfoList() {
		return conInfoList;
	}

	/**
	 * @param conInfoList the conInfoList to set
	 */
	public void setConInfoList(List<ConnectionInfo> conInfoList) {
		this.conInfoList = conInfoList;
	}

	/**
	 * @return the dsInfoList
	 */
	public List<DataSourceInfo> getDsInfoList() {
		return dsInfoList;
	}

	/**
	 * @param dsInfoList the dsInfoList to set
	 */
	public void setDsInfoList(List<DataSourceInfo> dsInfoList) {
		this.dsInfoList = dsInfoList;
	}	
	

	public GeoMap getGeoMap() {
		return geoMap;
	}

	public void setGeoMap(GeoMap geoMap) {
		this.geoMap = geoMap;
	}
	
}
