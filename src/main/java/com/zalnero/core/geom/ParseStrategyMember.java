/*
 * Unwraps a geometry member by returning its one parsed child unchanged.
 */
package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.GeometryFactory;

import org.xml.sax.SAXException;

public class ParseStrategyMember implements GeoGeometryStrategies.ParseStrategy
{
/*-------------------------------------------------------
 *
 * Constructors
 *
 *-------------------------------------------------------
 */
	public ParseStrategyMember()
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
		// Exactly one child is required, so zero or several children raise a SAXException instead
		// of silently dropping geometries.
		if(handler.children.size()!=1)
			throw new SAXException("Geometry Members may only contain one geometry.");
		return handler.children.get(0);
	}
}
