/*
 * Parses the handler's whitespace-separated text into a JTS Coordinate. x, y and z are taken from
 * the first three numeric tokens, and x and y are exchanged when isReverseXY is set.
 */
package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;

import org.xml.sax.SAXException;

public class ParseStrategyPos implements GeoGeometryStrategies.ParseStrategy
{
/*-------------------------------------------------------
 *
 * Constructors
 *
 *-------------------------------------------------------
 */
	public ParseStrategyPos()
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
		if((handler.text==null)||"".equals(handler.text))
			throw new SAXException("Cannot create a position without text to parse");
		
		// Whitespace of any kind is normalised to spaces before splitting. Empty tokens from
		// repeated whitespace then fail to parse and are ignored.
		String t= handler.text.toString();
		t=t.replaceAll("\\s"," ");
		
		String posStr[]= t.split(" ");
		
		Coordinate coord= new Coordinate();
		 int count = 0;
		 
		 for (int i = 0; i < posStr.length; i++) 
		 {
			try
			{
				// Non-numeric tokens are skipped by the empty catch, and reading stops after the
				// third number. Example: "1 2 3 4" gives x=1, y=2, z=3.
				double d = Double.parseDouble(posStr[i]);
				switch(count) 
				{
					case 0:
						coord.x=d; count++; break;
					case 1:
						coord.y=d; count++; break;
					case 2:
						coord.z=d; count++; break;
				}
			}
			catch(Exception e) {}
			
			if(count==3)
				break;
		}
		
		// This also swaps when fewer than two numbers were read, so a lone value ends up in y.
		if(isReverseXY) {
			double d=coord.x;
			coord.x=coord.y;
			coord.y=d;
		}
		return coord;
	}
}
