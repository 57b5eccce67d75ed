/*
 * Converts a feature collection to and from a JSON text whose top-level object holds a "features"
 * array, one object per feature with a "geometry" and an "attributes" object. The write path walks
 * the param's features, turns each geometry into x/y, points, paths or rings arrays tagged with a
 * spatialReference wkid, and fills attributes according to SQL type. The read path parses that
 * text back into BaseFeature objects and hands each geometry object to the shared
 * JSONGeometryFormat. Failures in either direction are rethrown as FormatException with code
 * "EngineConversion0002" and the source and target names.
 */
package com.zalnero.core.util.format.feature;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.impl.BaseFeature;
import com.zalnero.core.exception.FormatException;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoLineString;
import com.zalnero.core.geom.GeoLinearRing;
import com.zalnero.core.geom.GeoMultiLineString;
import com.zalnero.core.geom.GeoMultiPoint;
import com.zalnero.core.geom.GeoMultiPolygon;
import com.zalnero.core.geom.GeoPoint;
import com.zalnero.core.geom.GeoPolygon;
import com.zalnero.core.util.format.FeatureFormatParam;
import com.zalnero.core.util.format.geom.JSONGeometryFormat;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/************************************************************************************
 * [Class name] JSONFeatureFormat.java<br>
 * [Class description] JSON 矢量要素格式化
 *********************************************************************************/
public class JSONFeatureFormat extends AbstractFeatureFormat
{

	/**
	 * One geometry format is shared by every instance of this class.
	 */
	private static final JSONGeometryFormat geometryFormat = new JSONGeometryFormat();

	/**
	 * Reads back what {@link #write(FeatureFormatParam)} writes. Attribute values are read as
	 * text, and the layer and id column names are not in the JSON, so they are left null.
	 */
	@Override
	public FeatureFormatParam read(Reader reader) throws FormatException
	{
		StringBuilder sb = new StringBuilder();
		// The whole input is read first, up to 1000 chars per call, because the JSON object can
		// only be parsed once it is complete.
		char[] buffers = new char[1000];
		FeatureFormatParam result = null;
		try
		{
			int count;
			while (-1 != (count = reader.read(buffers)))
			{
				sb.append(buffers, 0, count);
			}
			// The top-level object must hold a "features" array; a missing key or malformed text
			// throws JSONException, which the catch below wraps.
			JSONArray jsonFeatures = new JSONObject(sb.toString()).getJSONArray("features");
			for (int i = 0; i < jsonFeatures.length(); i++)
			{
				JSONObject featureJSON = jsonFeatures.getJSONObject(i);
				BaseFeature feature = new BaseFeature();
				// The geometry object is serialised back to text and parsed by the shared geometry
				// format, so all geometry decoding rules live there.
				feature.setGeometry(geometryFormat.read(featureJSON.getJSONObject("geometry").toString()));
				JSONObject attributeJSON = featureJSON.getJSONObject("attributes");
				// Each feature gets its own AttributeInfo built from its own keys, so features in
				// one result may carry different attribute sets; every item is created from its
				// name alone.
				AttributeInfo attInfo = new AttributeInfo();
				List<AttributeValue> atts = new ArrayList<AttributeValue>();
				for (Iterator<?> names = attributeJSON.keys(); names.hasNext();)
				{
					String name = (String) names.next();
					attInfo.add(new AttributeItem(name));
					atts.add(new AttributeValue(attributeJSON.getString(name)));
				}
				feature.setAttributeInfo(attInfo);
				feature.setAttributes(atts.toArray(new AttributeValue[atts.size()]));
				// The first feature creates the param and later ones are added to it; an empty
				// "features" array never enters the loop, so null is returned.
				if (result == null)
				{
					result = new FeatureFormatParam(feature, null, null);
				} else
				{
					result.addFeature(feature);
				}
			}
			return result;
		} catch (Exception ex)
		{
			Object[] args = { "Reader", "FeatureFormatParam" };
			throw new FormatException(JSONFeatureFormat.class, "EngineConversion0002", args, ex);
		}
	}

	/**
	 * Builds the text with write(FeatureFormatParam) and sends it to the writer; a FormatException
	 * from that call passes through unchanged, only IOException is wrapped here, and the writer is
	 * neither flushed nor closed.
	 */
	@Override
	public void write(FeatureFormatParam e, Writer writer) throws FormatException
	{
		try
		{
			writer.write(write(e));
		} catch (IOException ex)
		{
			Object[] args = { "FeatureFormatParam", "writer" };
			throw new FormatException(JSONFeatureFormat.class, "EngineConversion0002", args, ex);
		}
	}

	/**
	 * Null entries in the feature list are skipped, so the output array can be shorter than the
	 * list; any exception while building is wrapped into FormatException.
	 */
	@Override
	public String write(FeatureFormatParam param)
	{

		// 获取属性字段
		List<String> attrItems = param.getAttributeItems();

		List<IFeature> features = param.getFeatures();
		JSONArray jsonFeatures = new JSONArray();
		// Every EPSG code below -1 becomes -9999: -5 gives -9999, while -1, 0 and 4326 pass
		// unchanged, and the same wkid is stamped on every feature.
		int epsg = param.getEpsg() < -1 ? -9999 : param.getEpsg();
		int size = features.size();
		try
		{
			for (int i = 0; i < size; i++)
			{
				IFeature feature = features.get(i);
				if (feature != null)
				{
					JSONObject featureJSON = new JSONObject();
					JSONObject geometryJSON = new JSONObject();
					GeoGeometry geometry = feature.getGeometry();
					JSONObject spatialReference = new JSONObject();
					spatialReference.put("wkid", epsg);
					// Exactly one branch runs; a geometry of none of these types, null included,
					// leaves geometryJSON holding only its spatialReference.
					if (geometry instanceof GeoPoint) // 单点
					{
						GeoPoint point = (GeoPoint) geometry;
						geometryJSON.put("x", point.getX());
						geometryJSON.put("y", point.getY());

					} else if (geometry instanceof GeoMultiPoint) // 多点
					{
						JSONArray pointsArray = coordinatesToJsonArray(geometry.getCoordinates());
						geometryJSON.put("points", pointsArray);
					} else if (geometry instanceof GeoLineString || geometry instanceof GeoLinearRing) // 折线或环
					{

						// A single line or ring still goes under "paths" as an array holding one
						// path, giving the same nesting as a multi-line.
						JSONArray pointsArray = coordinatesToJsonArray(geometry.getCoordinates());
						JSONArray lines = new JSONArray();
						lines.put(pointsArray);
						geometryJSON.put("paths", lines);
					} else if (geometry instanceof GeoMultiLineString) // 多段线
					{

						GeoMultiLineString multiLineString = (GeoMultiLineString) geometry;
						int lineNumber = multiLineString.getNumGeometries();
						JSONArray lines = new JSONArray();
						for (int j = 0; j < lineNumber; j++)
						{
							JSONArray points = coordinatesToJsonArray(multiLineString.getGeometryN(j).getCoordinates());
							lines.put(points);
						}
						geometryJSON.put("paths", lines);
					} else if (geometry instanceof GeoPolygon)// 面
					{

						// Rings are written exterior first, then each interior ring in index
						// order; a polygon with two holes gives a rings array of three arrays.
						GeoPolygon polygon = (GeoPolygon) geometry;
						JSONArray polygonArray = new JSONArray();
						GeoLineString shell = polygon.getExteriorRing();
						double[][] coords = shell.getCoordinates();
						JSONArray shellLine = coordinatesToJsonArray(coords);
						polygonArray.put(shellLine);
						int ringNumber = polygon.getNumInteriorRing();
						for (int j = 0; j < ringNumber; j++)
						{
							GeoLineString lineString = polygon.getInteriorRingN(j);
							double[][] lineStringCoords = lineString.getCoordinates();
							JSONArray singleLineString = coordinatesToJsonArray(lineStringCoords);
							polygonArray.put(singleLineString);
						}
						geometryJSON.put("rings", polygonArray);
					} else if (geometry instanceof GeoMultiPolygon) // 多面：所有环放入同一个 rings 数组
					{
						GeoMultiPolygon multiPolygon = (GeoMultiPolygon) geometry;
						int polygonNumber = multiPolygon.getNumGeometries();
						JSONArray polygonArray = new JSONArray();
						for (int j = 0; j < polygonNumber; j++)
						{

							// Each member is cast to GeoPolygon; two parts with one hole each give
							// four entries, ordered shell, hole, shell, hole.
							GeoPolygon polygon = (GeoPolygon) multiPolygon.getGeometryN(j);
							GeoLineString shell = polygon.getExteriorRing();
							double[][] coords = shell.getCoordinates();
							JSONArray shellLine = coordinatesToJsonArray(coords);
							polygonArray.put(shellLine);
							int ringNumber = polygon.getNumInteriorRing();
							for (int k = 0; k < ringNumber; k++)
							{
								GeoLineString lineString = polygon.getInteriorRingN(k);
								double[][] lineStringCoords = lineString.getCoordinates();
								JSONArray singleLineString = coordinatesToJsonArray(lineStringCoords);
								polygonArray.put(singleLineString);
							}
						}
						geometryJSON.put("rings", polygonArray);
					}

					AttributeInfo attrInfo = feature.getAttributeInfo();

					// The items are read even when no attribute values are written below, so every
					// feature needs a non-null AttributeInfo.
					List<AttributeItem> items = attrInfo.getAttributeItems();

					JSONObject attributeJSON = new JSONObject();
					AttributeValue[] attValues = feature.getAttributes();

					// The OID is written under the id column name, when the param names one, even
					// when no other attribute is output.
					if (param.getIdColumnName() != null)
						attributeJSON.put(param.getIdColumnName(), feature.getOID());
					// Values are written only when the param names no attribute items (null or
					// empty list) and the feature has values; otherwise "attributes" holds at most
					// the OID entry.
					if ((attrItems == null || attrItems.isEmpty()) && attValues != null) {
						int attrSize = items.size();
						// Values are matched to items by position, so attValues needs at least
						// items.size() entries; a null value leaves its key out.
						for (int j = 0; j < attrSize; j++) {

							AttributeItem attributeItem = items.get(j);
							String itemName = attributeItem.getName();
							if (attValues[j] == null) {
								continue;

							}
							int attrType = attributeItem.getType();
							// TINYINT, BLOB and CLOB fields are left out, FLOAT is boxed as Float,
							// and types not listed, such as DATE, fall back to getString().
							switch (attrType) {

							case Types.TINYINT:
							case Types.BLOB:
							case Types.CLOB:
								break;
							case Types.INTEGER:
								attributeJSON.put(itemName, attValues[j].getInt());
								break;
							case Types.FLOAT:
								attributeJSON.put(itemName, Float.valueOf(attValues[j].getFloat()));
								break;
							case Types.DOUBLE:
								attributeJSON.put(itemName, attValues[j].getDouble());
								break;
							case Types.VARCHAR:
								attributeJSON.put(itemName, attValues[j].getString());
								break;
							case Types.BOOLEAN:
								attributeJSON.put(itemName, attValues[j].getBoolean());
								break;
							default:
								attributeJSON.put(itemName, attValues[j].getString());

							}
						}
						featureJSON.put("attributes", attributeJSON);
					} else {
						featureJSON.put("attributes", attributeJSON);
					}
					geometryJSON.put("spatialReference", spatialReference);
					featureJSON.put("geometry", geometryJSON);
					jsonFeatures.put(featureJSON);
				}
			}
			// The result has the shape {"features":[...]}, the shape read(Reader) expects.
			JSONObject featuresJSON = new JSONObject();
			featuresJSON.put("features", jsonFeatures);
			return featuresJSON.toString();

		} catch (Exception ex)
		{
			Object[] args = { "FeatureFormatParam", "JSON" };
			throw new FormatException(JSONFeatureFormat.class, "EngineConversion0002", args, ex);

		}

	}

	/**
	 * Keeps only the first two ordinates of each point, so [[1,2,3],[4,5,6]] becomes
	 * [[1,2],[4,5]]; every point needs at least two values, and an empty input gives an empty
	 * array.
	 */
	private JSONArray coordinatesToJsonArray(double[][] points) throws JSONException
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
