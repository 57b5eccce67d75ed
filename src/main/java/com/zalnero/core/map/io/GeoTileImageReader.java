/*
 * Builds a tile image layer by casting the element's resolved data set to ITileImageDataSet. Any
 * other data set type fails the cast with a ClassCastException.
 */
package com.zalnero.core.map.io;

import com.zalnero.core.dataset.ITileImageDataSet;
import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.AbstractLayer;
import com.zalnero.core.map.TileImageLayer;

import org.dom4j.Element;

/**
 * 栅格影像图层读取类
 *
 */
public class GeoTileImageReader extends AbstractDataLayerReader {

	@Override
	protected AbstractLayer getLayerInstance( Element e )
	       throws ParseException {
		ITileImageDataSet dataSet = ( ITileImageDataSet ) getLayerDataSet( e );
		return new TileImageLayer( dataSet );
	}
}
