/*
 * Reads polyline records through the base reader and builds line geometry with the supplied
 * factory. A record with several parts becomes a multi line string with one line per part, in part
 * order. Otherwise part 0 becomes a single line string, and a null record yields null.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.geom.GeoLineString;

import java.io.IOException;

public class PolyLineShapeReader extends ShapeReader
{
	private GeoGeometryFactory geometryFactory = null;

	@Override
	public GeoGeometry readGeometry() throws IOException
	{
		super.readGeometry();
		if(_shpfield.isNull()){
      return null;
	    }

		int arcnum = ((PolylineShape)_shpfield).getNumParts();
		double[][] coords = null;

		if (arcnum > 1)
		{
			GeoLineString[] lines = new GeoLineString[arcnum];
			for (int arc = 0; arc < arcnum; arc++)
			{
				coords = ((PolylineShape)_shpfield).getCoordinates(arc);
				lines[arc] = geometryFactory.createLineString(coords);
			}
			return geometryFactory.createMultiLineString(lines);
		}
		else
		{
			coords = ((PolylineShape)_shpfield).getCoordinates(0);
			return geometryFactory.createLineString(coords);
		}
	}

	public PolyLineShapeReader(String shpPath,GeoGeometryFactory geometryFactory)
	{
		super(shpPath);
		this.geometryFactory = geometryFactory;
	}

}
