/*
 * Builds a DEM tile layer by casting the data set resolved for the element to ITileDEMDataSet. Any
 * other data set type fails with a ClassCastException.
 */
package com.zalnero.core.map.io;

import com.zalnero.core.dataset.ITileDEMDataSet;
import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.AbstractLayer;
import com.zalnero.core.map.TileDEMLayer;

import org.dom4j.Element;

public class GeoTileDEMLayerReader extends AbstractDataLayerReader {

	@Override
	protected AbstractLayer getLayerInstance( Element e )
	       throws ParseException {
		ITileDEMDataSet dataSet = ( ITileDEMDataSet ) getLayerDataSet( e );
		return new TileDEMLayer( dataSet );
	}
}
