/*
 * Converts single geometries between GeoGeometry objects and JSON geometry objects that carry x/y,
 * points, paths or rings members plus a spatialReference wkid. Reading collects the text, parses
 * it into a JSONObject and lets JSONGeometryFormatFactory choose a JSONGeometryRead that builds
 * the geometry. All writing goes through geometryToJson, which uses an explicit EPSG code or, for
 * a negative one, the geometry's own coordinate reference system. The Writer overload writes the
 * same string that the String overload returns.
 */
package com.zalnero.core.util.format.json;

import com.zalnero.core.exception.FormatException;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoLineString;
import com.zalnero.core.geom.GeoLinearRing;
import com.zalnero.core.geom.GeoMultiLineString;
import com.zalnero.core.geom.GeoMultiPoint;
import com.zalnero.core.geom.GeoMultiPolygon;
import com.zalnero.core.geom.GeoPoint;
import com.zalnero.core.geom.GeoPolygon;
import com.zalnero.core.spatialreference.ICoordRefSystem;
import com.zalnero.core.util.format.AbstractGeometryFormat;
import com.zalnero.core.util.format.geom.JSONGeometryFormatFactory;
import com.zalnero.core.util.format.geom.JSONGeometryRead;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class JSONGeometryFormat extends AbstractGeometryFormat
{

	/**
	 * Failures are thrown as FormatException. Null is returned when the factory recognises no
	 * geometry type.
	 */
	public GeoGeometry readGeometry(Reader reader) throws FormatException
	{
		// Lines are joined without separators, which JSON tolerates because a line break can only
		// occur as whitespace between tokens.
		StringBuilder builder = new StringBuilder();
		GeoGeometry geoGeometry = null;
		try
		{
			BufferedReader r = new BufferedReader(reader);
			String line;
			while ((line = r.readLine()) != null)
			{
				builder.append(line);
			}
			JSONObject geometryJSON = new JSONObject(builder.toString());
			// A new factory is created for each read, and it inspects the parsed object to choose
			// the reader.
			JSONGeometryFormatFactory factory = new JSONGeometryFormatFactory();
			JSONGeometryRead jsonGeometryRead = factory.read(geometryJSON);
			if(jsonGeometryRead == null)
			{
				return null;
			}

			geoGeometry = jsonGeometryRead.readJSON(geometryJSON);
		}
		catch (Exception e)
		{
			throw new FormatException(JSONGeometryFormat.class, e);
		}
		return geoGeometry;

	}

	@Override
	public void writeGeometry(GeoGeometry geometry , Writer writer) throws FormatException
	{
		try
		{
			// The writer is neither flushed nor closed here; the caller keeps ownership of it.
			writer.write(writeGeometry(geometry));
		}
		catch (IOException e)
		{
			// Write errors are passed on to the caller.
			throw new FormatException(JSONGeometryFormat.class, e);
		}

	}

	@Override
	public GeoGeometry readGeometry(String string) throws FormatException, Exception
	{
		// Parsing is delegated to read(String) inherited from the base class.
		return read(string);
	}

	@Override
	public String writeGeometry(GeoGeometry geometry) throws FormatException
	{
		// -1 tells geometryToJson to take the EPSG code from the geometry's coordinate reference
		// system.
		return geometryToJson(geometry , -1);
	}

	public String write(GeoGeometry geometry , int epsg) throws FormatException
	{
		// A non-negative epsg is used as given, while a negative one is looked up the same way as
		// in writeGeometry.
		return geometryToJson(geometry , epsg);
	}

	private JSONArray toJsonPoints(double[][] points) throws JSONException
	{
		int pointSize = points.length;
		JSONArray pointsArray = new JSONArray();
		for(int j = 0; j < pointSize; j++)
		{
			JSONArray pointArray = new JSONArray();
			// As in the feature format, only x and y of each coordinate are written.
			pointArray.put(points[j][0]);
			pointArray.put(points[j][1]);
			pointsArray.put(pointArray);
		}
		return pointsArray;

	}

	private String geometryToJson(GeoGeometry geometry , int epsg)
	{
		JSONObject geometryJSON = new JSONObject();

		try
		{
			JSONObject spatialReference = new JSONObject();
			ICoordRefSystem coordSys =geometry.getCoordRef();
			if (epsg<0)
			{
				// For example, write(g, -1) on a geometry whose reference system has EPSG 4326
				// gives wkid 4326, a geometry without one gives -9999, and write(g, 3857) gives
				// 3857 regardless.
				epsg = coordSys == null?-9999:coordSys.getEPSG();
			}
			spatialReference.put("wkid" , epsg);

			if(geometry instanceof GeoPoint)
			{
				GeoPoint point = (GeoPoint)geometry;
				geometryJSON.put("x" , point.getX());
				geometryJSON.put("y" , point.getY());
			}
			else if(geometry instanceof GeoMultiPoint)
			{
				JSONArray pointsArray = toJsonPoints(geometry.getCoordinates());

				geometryJSON.put("points" , pointsArray);
			}
			else if(geometry instanceof GeoLineString)
			{
				// A single line string becomes a paths array holding one path.
				JSONArray pointsArray = toJsonPoints(geometry.getCoordinates());
				JSONArray lines = new JSONArray();
				lines.put(pointsArray);
				geometryJSON.put("paths" , lines);
			}
			else if(geometry instanceof GeoMultiLineString)
			{
				GeoMultiLineString multiLineString = (GeoMultiLineString)geometry;
				int lineNumber = multiLineString.getNumGeometries();
				JSONArray lines = new JSONArray();
				for(int j = 0; j < lineNumber; j++)
				{
					JSONArray points = toJsonPoints(multiLineString.getGeometryN(j).getCoordinates());
					lines.put(points);
				}
				geometryJSON.put("paths" , lines);
			}
			else if(geometry instanceof GeoLinearRing)
			{

			}
			else if(geometry instanceof GeoPolygon)
			{
				GeoPolygon polygon = (GeoPolygon)geometry;
				// The exterior ring goes first in rings, followed by each interior ring in index
				// order.
				JSONArray polygonArray = new JSONArray();
				GeoLineString shell = polygon.getExteriorRing();
				double[][] coords = shell.getCoordinates();
				JSONArray shellLine = toJsonPoints(coords);
				polygonArray.put(shellLine);
				int ringNumber = polygon.getNumInteriorRing();
				for(int j = 0; j < ringNumber; j++)
				{
					GeoLineString lineString = polygon.getInteriorRingN(j);
					double[][] lineStringCoords = lineString.getCoordinates();
					JSONArray singleLineString = toJsonPoints(lineStringCoords);
					polygonArray.put(singleLineString);
				}
				geometryJSON.put("rings" , polygonArray);
			}
			else if(geometry instanceof GeoMultiPolygon)
			{

			}
			geometryJSON.put("spatialReference" , spatialReference);
		}
		catch (Exception e)
		{
			// Exceptions are printed and swallowed, and whatever JSON was built so far is
			// returned; a null geometry fails at getCoordRef and yields "{}".
			e.printStackTrace();
		}
		return geometryJSON.toString();
	}
}
