/*
 * Reads whitespace-separated numbers from the handler's text into a JTS Coordinate. The first
 * three tokens that parse as doubles fill x, y and z. x and y are then swapped when isReverseXY is
 * set.
 */
package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;

import org.xml.sax.SAXException;

public class ParseStrategyDirectPosition implements GeoGeometryStrategies.ParseStrategy
{
/*-------------------------------------------------------
 *
 * Constructors
 *
 *-------------------------------------------------------
 */
	public ParseStrategyDirectPosition()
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
		
		// Every whitespace character becomes a space, so tabs and newlines split like spaces. Runs
		// of whitespace produce empty tokens, which fail to parse and are skipped.
		String t= handler.text.toString();
		t=t.replaceAll("\\s"," ");
		
		String posStr[]= t.split(" ");
		
		Coordinate coord= new Coordinate();
		 int count = 0;
		 
		 for (int i = 0; i < posStr.length; i++) 
		 {
			try
			{
				// Unparseable tokens fall into the empty catch without advancing count. Example:
				// "a 1 2" gives x=1 and y=2.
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
		
		// The swap also runs when only one number was read. Example: text "5" ends with y=5 and x
		// holding the default y.
		if(isReverseXY) {
			double d=coord.x;
			coord.x=coord.y;
			coord.y=d;
		}
		return coord;
	}
}
