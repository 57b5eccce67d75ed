/*
 * Converts geometries to and from JSON objects whose shape is given by one member (x and y for a
 * point, or points, paths or rings), plus a spatialReference holding a wkid. Reading joins the
 * reader's lines into one string and parses it, then lets JSONGeometryFormatFactory pick a
 * JSONGeometryRead by the first known key found. Writing goes through toJSON, which tests the
 * geometry's type in turn, fills the matching member, and turns each coordinate list into arrays
 * of [x, y] with coordsToJSON. The Reader and Writer hooks delegate to these public methods.
 */
package com.zalnero.core.util.format.geom;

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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class JSONGeometryFormat extends AbstractGeometryFormat {

	/**
	 * Any failure, including a null reader or invalid JSON, is thrown as FormatException.
	 */
	@Override
	public GeoGeometry read(Reader reader) throws FormatException {
		StringBuilder builder = new StringBuilder();
		GeoGeometry geoGeometry = null;
		try{
	        BufferedReader r = new BufferedReader(reader);
	        String line;
	        // readLine drops line terminators, so the lines are joined with nothing between them
	        // before parsing.
	        while ((line = r.readLine()) != null) {
	            builder.append(line);
	        }
	        
	        JSONObject geometryJSON = new JSONObject(builder.toString());
	        JSONGeometryFormatFactory factory = new JSONGeometryFormatFactory();
			JSONGeometryRead jsonGeometryRead = factory.read(geometryJSON);
			// JSON with no recognised key gives null rather than an exception.
			if(jsonGeometryRead == null){
				return null;
			}
			geoGeometry = jsonGeometryRead.readJSON(geometryJSON);
		}catch(Exception e){
			throw new FormatException(JSONGeometryFormat.class, e);
		}
		return geoGeometry;
	}

	/**
	 * The given epsg is written as the wkid; a negative value makes toJSON take it from the
	 * geometry instead, which is what write(GeoGeometry) asks for with -1.
	 */
	public String write(GeoGeometry geometry, int epsg) throws FormatException {
		return toJSON(geometry,epsg);
	}
	
	@Override
	public String write(GeoGeometry geometry) throws FormatException{
		return toJSON(geometry,-1);
	}

	private String toJSON(GeoGeometry geometry, int epsg) {
	    JSONObject geometryJSON = new JSONObject(); 
		try{
		   JSONObject spatialReference = new JSONObject();
		   ICoordRefSystem coordSys = geometry.getCoordRef();
		   // A negative epsg is replaced by the coordinate system's EPSG code, or by -9999 when
		   // the geometry has none; 0 or any positive value is kept as given.
		   if(epsg < 0){
			   epsg = coordSys == null ? -9999 : coordSys.getEPSG();
		   }
		   spatialReference.put("wkid",epsg);
			
			// The first matching type wins; a geometry of none of these types gets only the
			// spatialReference member.
			if(geometry instanceof GeoPoint){
				GeoPoint point = (GeoPoint) geometry;
				geometryJSON.put("x", point.getX());
				geometryJSON.put("y",point.getY());
			}else if(geometry instanceof GeoMultiPoint){
				JSONArray pointsArray = coordsToJSON(geometry.getCoordinates());
				geometryJSON.put("points",pointsArray);
			}else if(geometry instanceof GeoLineString || geometry instanceof GeoLinearRing){
				JSONArray pointsArray = coordsToJSON(geometry.getCoordinates());
				JSONArray lines = new JSONArray();
				// A single line becomes a paths array holding one path, e.g. [[[x1,y1],[x2,y2]]].
				lines.put(pointsArray);
				geometryJSON.put("paths",lines);
			}else if(geometry instanceof GeoMultiLineString){
				GeoMultiLineString multiLineString = (GeoMultiLineString) geometry;
				int lineNumber = multiLineString.getNumGeometries();
				JSONArray lines = new JSONArray();
				for(int j = 0; j < lineNumber; j++){
					JSONArray points = coordsToJSON(multiLineString.getGeometryN(j).getCoordinates());
					lines.put(points);
				}
				geometryJSON.put("paths",lines);
			}else if(geometry instanceof GeoPolygon){
				GeoPolygon polygon = (GeoPolygon) geometry;
				JSONArray polygonArray = new JSONArray();
				GeoLineString shell = polygon.getExteriorRing();
				double[][] coords = shell.getCoordinates();
				JSONArray shellLine = coordsToJSON(coords);
				polygonArray.put(shellLine);
				
				int ringNumber = polygon.getNumInteriorRing();
				for(int j = 0; j < ringNumber; j++){
					GeoLineString lineString = polygon.getInteriorRingN(j);
					double[][] lineStringCoords = lineString.getCoordinates();
					JSONArray singleLineString = coordsToJSON(lineStringCoords);
					polygonArray.put(singleLineString);
				}
				geometryJSON.put("rings",polygonArray);
			}else if(geometry instanceof GeoMultiPolygon){
				GeoMultiPolygon multiPolygon = (GeoMultiPolygon) geometry;
				int polygonNumber = multiPolygon.getNumGeometries();
				
				JSONArray polygonArray = new JSONArray();
				for(int j = 0; j < polygonNumber; j++){
					GeoPolygon polygon = (GeoPolygon) multiPolygon.getGeometryN(j);
					GeoLineString shell = polygon.getExteriorRing();
					double[][] coords = shell.getCoordinates();
					JSONArray shellLine = coordsToJSON(coords);
					polygonArray.put(shellLine);
					
					int ringNumber = polygon.getNumInteriorRing();
					for(int k = 0; k < ringNumber; k++){
						GeoLineString lineString = polygon.getInteriorRingN(k);
						double[][] lineStringCoords = lineString.getCoordinates();
						JSONArray singleLineString = coordsToJSON(lineStringCoords);
						polygonArray.put(singleLineString);
					}
				}
				geometryJSON.put("rings",polygonArray);
			}
			geometryJSON.put("spatialReference",spatialReference);
		}catch(Exception e){
			// Any exception is printed, and the JSON keeps only the members put before it.
			// spatialReference is put last, so it is then missing; a null geometry, for example,
			// gives {}.
			e.printStackTrace();
		}
		return geometryJSON.toString();
	}

	private JSONArray coordsToJSON(double[][] points) throws JSONException {
		int pointSize = points.length;
		JSONArray pointsArray = new JSONArray();
		for(int j = 0; j < pointSize; j++){
			JSONArray pointArray = new JSONArray();
			// Only the first two ordinates of each point are written, so a Z value is dropped, and
			// a point with fewer than two throws.
			pointArray.put(points[j][0]);
			pointArray.put(points[j][1]);
			pointsArray.put(pointArray);
		}
		return pointsArray;
	}

	@Override
	protected GeoGeometry readGeometry(Reader reader) throws FormatException {
		return read(reader);
	}

	@Override
	protected void writeGeometry(GeoGeometry gridCubicData, Writer writer) throws FormatException {
        // IO errors are thrown as FormatException. The writer is neither flushed nor closed here.
        try {
			// Goes through write(GeoGeometry), so the wkid comes from the geometry's coordinate
			// system.
			writer.write(this.write(gridCubicData));
		} catch (IOException e) {
			throw new FormatException(JSONGeometryFormat.class, e);
		}
	}

}
