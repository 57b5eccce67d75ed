package com.zalnero.core.util.format.map.impl;

import com.zalnero.core.util.format.map.AbstractMapWrite;
import com.zalnero.core.util.format.map.GeoMapFile;

/**
 * Counterpart of GeoMapWriteXML under the same AbstractMapWrite write(geoMap, address) contract.
 */
public class GeoMapWriteJSON extends AbstractMapWrite {

	@Override
	public void write(GeoMapFile geoMap,String address) {
		
	}

}
