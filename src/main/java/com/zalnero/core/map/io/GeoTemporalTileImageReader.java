/*
 * Builds a temporal tile image layer by casting the data set resolved for the element to
 * IVersionTileDataSet. A data set of any other type fails the cast with a ClassCastException.
 */
package com.zalnero.core.map.io;

import com.zalnero.core.dataset.IVersionTileDataSet;
import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.AbstractLayer;
import com.zalnero.core.map.TemporalTileImageLayer;

import org.dom4j.Element;

public class GeoTemporalTileImageReader extends AbstractDataLayerReader {

	@Override
	protected AbstractLayer getLayerInstance( Element e )
	       throws ParseException {
		IVersionTileDataSet dataSet = ( IVersionTileDataSet ) getLayerDataSet( e );
		return new TemporalTileImageLayer( dataSet );
	}

}
