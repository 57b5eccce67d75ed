/*
 * Builds a JTS Coordinate from one to three axis values that the handler has collected as
 * children. The values fill x, y and z in order. With isReverseXY set and at least two values
 * present, the first two are swapped.
 */
package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;

import org.xml.sax.SAXException;

public class ParseStrategyCoord implements GeoGeometryStrategies.ParseStrategy
{
/*-------------------------------------------------------
 *
 * Constructors
 *
 *-------------------------------------------------------
 */
	public ParseStrategyCoord()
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
	public Object parse(GeoGMLHandler.Handler handler,GeometryFactory geometryFactory,boolean isReverseXY) throws SAXException
	{
		Coordinate coord;
		Double d[];
		// Zero children, or more than three, are rejected before the array conversion.
		if(handler.children.size()<1)
			throw new SAXException("Cannot create a coordinate without atleast one axis");
		if(handler.children.size()>3)
			throw new SAXException("Cannot create a coordinate with more than 3 axis");

		// toArray into a Double array throws ArrayStoreException if any child is not a Double.
		d= (Double[]) handler.children.toArray(new Double [handler.children.size()]);

		coord=new Coordinate();
		// Example: children 10 and 20 with isReverseXY give x=20 and y=10. A single child is never
		// swapped, and y keeps the Coordinate default.
		if(isReverseXY&&(d.length>1))
		{
			coord.x = d[1];
			coord.y = d[0];
		}
		else
		{
			coord.x = d[0];
			if(d.length>1)
				coord.y = d[1];
		}

		if(d.length>2)
			coord.z = d[2];
		return coord;
	}
}
