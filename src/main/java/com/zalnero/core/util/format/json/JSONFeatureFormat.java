/*
 * Serialises a list of features to a JSON string shaped as
 * {"features":[{"attributes":{...},"geometry":{...,"spatialReference":{"wkid":n}}}]}. Only
 * writeFeature(FeatureFormatParam) produces output; the Reader, Writer and String overloads return
 * null or do nothing. Geometry is encoded by type as x/y values or as points, paths or rings
 * arrays of [x, y] pairs. Attribute values get JSON types chosen from each item's java.sql.Types
 * code. The same wkid, taken from the param, is attached to every feature.
 */
package com.zalnero.core.util.format.json;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.exception.FormatException;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoLineString;
import com.zalnero.core.geom.GeoLinearRing;
import com.zalnero.core.geom.GeoMultiLineString;
import com.zalnero.core.geom.GeoMultiPoint;
import com.zalnero.core.geom.GeoMultiPolygon;
import com.zalnero.core.geom.GeoPoint;
import com.zalnero.core.geom.GeoPolygon;
import com.zalnero.core.util.format.AbstractFeatureFormat;
import com.zalnero.core.util.format.FeatureFormatParam;

import java.io.Reader;
import java.io.Writer;
import java.sql.Types;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class JSONFeatureFormat extends AbstractFeatureFormat
{

	public FeatureFormatParam readFeature(Reader reader) throws FormatException
	{
		return null;
	}

	public void writeFeature(FeatureFormatParam featureParam, Writer writer)
			throws FormatException
	{
		
	}

	public FeatureFormatParam readFeature(String string) throws FormatException
	{
		return null;
	}

	public String writeFeature(FeatureFormatParam featureParam)
			throws FormatException
	{
		List<String> attrItems = featureParam.getAttributeItems();
		List<IFeature> features =featureParam.getFeatures();
		JSONArray jsonFeatures = new JSONArray();
		int epsg = featureParam.getEpsg();
		// Codes below -1 become -9999, while -1 and above pass through unchanged; for example, -5
		// gives -9999 and 4326 stays 4326.
		if (epsg<-1)
		{
			epsg = -9999;
		}
		// The features list itself must be non-null, but null entries in it are skipped below.
		int size = features.size();
		try
		{
			
			for (int i = 0; i < size; i++)
			{
				IFeature feature = features.get(i);
				if (feature==null)
				{
					continue;
				}
				JSONObject featureJSON = new JSONObject();
				JSONObject geometryJSON = new JSONObject();
				GeoGeometry geometry = feature.getGeometry();
				geometry.getCoordRef();
				JSONObject spatialReference = new JSONObject();
				spatialReference.put("wkid", epsg);

				if (geometry instanceof GeoPoint)
				{
					GeoPoint point = (GeoPoint) geometry;
					geometryJSON.put("x", point.getX());
					geometryJSON.put("y", point.getY());
				} else if (geometry instanceof GeoMultiPoint)
				{
					// All coordinates of a multipoint go into one flat points array.
					JSONArray pointsArray = toJsonPoints(geometry
							.getCoordinates());
					geometryJSON.put("points", pointsArray);
				} else if (geometry instanceof GeoLineString)
				{
					// A single line string is wrapped as a one-element paths array, so it has the
					// same shape as a multi-line string with one member.
					JSONArray pointsArray = toJsonPoints(geometry
							.getCoordinates());
					JSONArray lines = new JSONArray();
					lines.put(pointsArray);
					geometryJSON.put("paths", lines);
				} else if (geometry instanceof GeoMultiLineString)
				{
					GeoMultiLineString multiLineString = (GeoMultiLineString) geometry;
					int lineNumber = multiLineString.getNumGeometries();
					JSONArray lines = new JSONArray();
					// Each member line becomes one path, in index order.
					for (int j = 0; j < lineNumber; j++)
					{
						JSONArray points = toJsonPoints(multiLineString
								.getGeometryN(j).getCoordinates());
						lines.put(points);
					}
					geometryJSON.put("paths", lines);
				} else if (geometry instanceof GeoLinearRing)
				{

				} else if (geometry instanceof GeoPolygon)
				{
					GeoPolygon polygon = (GeoPolygon) geometry;
					JSONArray polygonArray = new JSONArray();
					// The rings array holds the exterior ring first and then the interior rings in
					// index order; for example, a polygon with one hole gives
					// [[shell...],[hole...]].
					GeoLineString shell = polygon.getExteriorRing();
					double[][] coords = shell.getCoordinates();
					JSONArray shellLine = toJsonPoints(coords);
					polygonArray.put(shellLine);
					int ringNumber = polygon.getNumInteriorRing();
					for (int j = 0; j < ringNumber; j++)
					{
						GeoLineString lineString = polygon.getInteriorRingN(j);
						double[][] lineStringCoords = lineString
								.getCoordinates();
						JSONArray singleLineString = toJsonPoints(lineStringCoords);
						polygonArray.put(singleLineString);
					}
					geometryJSON.put("rings", polygonArray);
				} else if (geometry instanceof GeoMultiPolygon)
				{

				}

				AttributeInfo attrInfo = feature.getAttributeInfo();
				List<AttributeItem> items = attrInfo.getAttributeItems();
				JSONObject attributeJSON = new JSONObject();
				AttributeValue[] attValues = feature.getAttributes();
				// The id column, when the param names one, is written with the OID, even when an
				// attribute selection is given.
				if (featureParam.getIdColumnName() != null)
					attributeJSON.put(featureParam.getIdColumnName(), feature.getOID());
				// Attribute values are written only when attrItems is null or empty.
				if (attrItems == null || attrItems.isEmpty())
				{
					if (attValues != null)
					{
						// Values are paired with items by position j, so attValues must be at
						// least as long as the item list; a null value leaves that key absent.
						for (int j = 0, attrSize = items.size(); j < attrSize; j++)
						{
							AttributeItem attributeItem = items.get(j);
							String itemName = attributeItem.getName();
							if (attValues[j] != null)
							{
								int attrType = attributeItem.getType();
								// INTEGER, FLOAT, DOUBLE and BOOLEAN keep their JSON types;
								// TINYINT, BLOB and CLOB keys are left out; VARCHAR and any other
								// code are written as strings.
								switch (attrType)
								{
								case Types.INTEGER:
									attributeJSON.put(itemName,
											attValues[j].getInt());
									break;
								case Types.TINYINT:
								case Types.BLOB:
								case Types.CLOB:
									break;
								case Types.VARCHAR:
									attributeJSON.put(itemName,
											attValues[j].getString());
									break;
								case Types.FLOAT:
									attributeJSON.put(itemName,
											Float.valueOf(attValues[j].getFloat()));
									break;
								case Types.DOUBLE:
									attributeJSON.put(itemName,
											attValues[j].getDouble());
									break;
								case Types.BOOLEAN:
									attributeJSON.put(itemName,
											attValues[j].getBoolean());
									break;
								default:
									attributeJSON.put(itemName,
											attValues[j].getString());
								}
							}
						}
					}
				}
				// The attributes object is attached before the spatialReference is added to the
				// geometry and the geometry is attached to the feature.
				featureJSON.put("attributes", attributeJSON);
				geometryJSON.put("spatialReference", spatialReference);
				featureJSON.put("geometry", geometryJSON);
				jsonFeatures.put(featureJSON);
			}
			JSONObject featuresJSON = new JSONObject();
			featuresJSON.put("features", jsonFeatures);
			return featuresJSON.toString();
		} catch (Exception ex)
		{
			Object[] args = new Object[2];
			args[0] = "FeatureFormatParam";
			args[1] = "JSON";
			throw new FormatException(JSONFeatureFormat.class,
					"EngineConversion0002", args, ex);
		}
	}

	/**
	 * Only the first two ordinates of each coordinate are kept, so {{1,2,5}} becomes [[1,2]]; each
	 * coordinate must have at least two values.
	 */
	private JSONArray toJsonPoints(double[][] points) throws JSONException
	{
		int pointSize = points.length;
		JSONArray pointsArray = new JSONArray();
		for (int j = 0; j < pointSize; j++)
		{
			JSONArray pointArray = new JSONArray();
			pointArray.put(points[j][0]);
			pointArray.put(points[j][1]);
			pointsArray.put(pointArray);
		}
		return pointsArray;
	}
}
