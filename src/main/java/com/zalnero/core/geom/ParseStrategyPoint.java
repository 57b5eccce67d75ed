/*
 * Creates a JTS Point from the handler's first child, which is either a Coordinate or a
 * CoordinateSequence. The point is stamped with the SRID read from the element's attributes, with
 * the factory's SRID passed as the fallback.
 */
package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.CoordinateSequence;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Point;

import org.xml.sax.SAXException;

public class ParseStrategyPoint implements GeoGeometryStrategies.ParseStrategy
{
/*-------------------------------------------------------
 *
 * Constructors
 *
 *-------------------------------------------------------
 */
	public ParseStrategyPoint()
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
		Point p= null;
		Coordinate coord=null;
		Object child;
		int srid;
		
		if(handler.children.size()<1)
			throw new SAXException("Cannot create a point without one coordinate");
		
		srid= GeoGeometryStrategies.getSRID(handler.attrs, geometryFactory.getSRID());
		child= handler.children.get(0);
		// Any child that is not a Coordinate is cast to CoordinateSequence, and only its first
		// coordinate is used. An empty sequence leaves coord null, and the factory then builds an
		// empty point.
		if(child instanceof Coordinate)
			coord=(Coordinate) child;
		else
		{
			CoordinateSequence cs= (CoordinateSequence) child;
			if(cs.size()>0)
				coord=cs.getCoordinate(0);
		}
		
       p= geometryFactory.createPoint(coord);
       // Points from the factory carry the factory SRID, so the attribute-derived value replaces
       // it only when the two differ.
       if(p.getSRID()!=srid)
    	   p.setSRID(srid);
       return p;
	}
}
