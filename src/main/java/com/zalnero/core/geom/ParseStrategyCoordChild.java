/*
 * Turns the handler's collected text into one Double, which is the type that ParseStrategyCoord
 * casts its children to.
 */
package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.GeometryFactory;

import org.xml.sax.SAXException;

public class ParseStrategyCoordChild implements GeoGeometryStrategies.ParseStrategy
{
/*-------------------------------------------------------
 *
 * Constructors
 *
 *-------------------------------------------------------
 */
public ParseStrategyCoordChild()
{
	super();
}

/*-------------------------------------------------------
 *
 * Methods
 *
 *-------------------------------------------------------
 */
	@Override
	public Object parse(GeoGMLHandler.Handler handler,GeometryFactory geometryFactory, boolean isReverseXY) throws SAXException
	{
		// Missing text yields null rather than an error, while text that is not a number makes the
		// Double constructor throw NumberFormatException.
		if(handler.text==null)
			return null;
		return new Double(handler.text.toString());
	}
}
