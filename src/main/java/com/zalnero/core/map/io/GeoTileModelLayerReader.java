/*
 * Builds a tile model layer from an ITileModelDataSet and extends the shared attribute reading
 * with a Queryable flag. The base reader creates the layer through getLayerInstance and then fills
 * it in through setLayerAttributes.
 */
package com.zalnero.core.map.io;

import com.zalnero.core.dataset.ITileModelDataSet;
import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.AbstractLayer;
import com.zalnero.core.map.TileModelLayer;

import org.dom4j.Element;

public class GeoTileModelLayerReader extends AbstractDataLayerReader {

	@Override
	protected void setLayerAttributes( AbstractLayer layer, Element e )
	       throws ParseException {
		// The common attributes go first. The cast that follows depends on getLayerInstance below
		// having produced a TileModelLayer.
		super.setLayerAttributes( layer, e );
		TileModelLayer tileModelLayer = ( TileModelLayer ) layer;
		boolean queryable = elementBooleanText( e, "Queryable", true );
		tileModelLayer.setQueryable( queryable );
	}

	@Override
	protected AbstractLayer getLayerInstance( Element e )
	       throws ParseException {
		ITileModelDataSet dataSet = ( ITileModelDataSet ) getLayerDataSet( e );
		return new TileModelLayer( dataSet );
	}
}
