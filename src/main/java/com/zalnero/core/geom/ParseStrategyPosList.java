/*
 * Parses a flat whitespace-separated list of numbers into a JTS CoordinateSequence, grouping the
 * numbers by the dimension named in the srsDimension attribute. The numbers are first collected
 * into fixed-size arrays held in a list. They are then copied into a sequence made by the
 * factory's CoordinateSequenceFactory, with x and y swapped when isReverseXY is set.
 */
package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.CoordinateSequence;
import com.vividsolutions.jts.geom.GeometryFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.xml.sax.SAXException;

public class ParseStrategyPosList implements GeoGeometryStrategies.ParseStrategy
{
	private WeakHashMap cache= new WeakHashMap();

/*-------------------------------------------------------
 *
 * Constructors
 *
 *-------------------------------------------------------
 */
	public ParseStrategyPosList()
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
	public Object parse(GeoGMLHandler.Handler handler, GeometryFactory geometryFactory, boolean isReverseXY) throws SAXException
	{
		String dimstr=null;
		// The dimension defaults to 2, and srsDimension can only raise it. Values of 1 or 2,
		// non-numbers and negatives all keep 2.
		int dim=2;
		if(handler.text==null || "".equals(handler.text))
			throw new SAXException("Cannot create a coordinate sequence without text to parse");

		if(handler.attrs.getIndex("srsDimension") >= 0)
			dimstr = handler.attrs.getValue("srsDimension");

		if(dimstr != null)
		{
			try {
				int d = Integer.parseInt(dimstr);
				if(d>2)
					dim=d;
			}
			catch (Exception e) {}
		}

		String t = handler.text.toString();
		t=t.replaceAll("\\s"," ");

		String coordStr[]= t.split(" ");
		double coords[];

		int count = 0;

		List<double[]> list = new ArrayList<double[]>();
		coords = new double[dim];
		for (int i = 0; i < coordStr.length; i++)
		{
			try {
				// Tokens that fail to parse, including the empty ones from repeated whitespace,
				// are skipped without advancing count.
				double d = Double.parseDouble(coordStr[i]);
				coords[count] = d;
				count++;
			}
			catch(Exception e) {}

			// A row is stored once it holds dim numbers. Example: with dim 2, "1 2 3 4 5" gives
			// rows [1,2] and [3,4], and the trailing 5 is dropped.
			if(count == dim)
			{
				list.add(coords);
				count = 0;
				coords = new double[dim];
			}
		}
		
		
		int siz= list.size();
		// The sequence is sized from the completed rows only, so a text with fewer than dim
		// numbers produces an empty sequence.
		CoordinateSequence cs= geometryFactory.getCoordinateSequenceFactory().create(siz,dim);
        for(int i=0;i<siz;i++)
        {
            coords= list.get(i);

            for(int dimIndex=0;dimIndex<dim;dimIndex++) 
            {
				// Only ordinates 0 and 1 trade places, and higher ordinates keep their index.
				// Example: the row [10,20,5] is stored as 20, 10, 5.
				if(isReverseXY) {
					if(dimIndex == 0)
						cs.setOrdinate(i,1, coords[dimIndex]);
					else if (dimIndex == 1)
						cs.setOrdinate(i,0, coords[dimIndex]);
					else
						cs.setOrdinate(i,dimIndex, coords[dimIndex]);
				}
				else
					cs.setOrdinate(i,dimIndex, coords[dimIndex]);
				}
			}
        
        return cs;
	}
}
