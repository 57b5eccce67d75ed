/*
 * Round-trips features through the GML and JSON feature formats obtained from FormatFactory and
 * checks that OID, geometry and the NAME and COUNT attributes survive. A shared fixture builds two
 * features, a holed polygon and a two-part line, each with a VARCHAR NAME and an INTEGER COUNT
 * column. GML output is read back member by member, and JSON is read both as a whole and per
 * feature through the plain JSON geometry format. Further tests cover the optional id column in
 * JSON and the gml2 and gml3 feature formats used directly.
 */
package com.zalnero.core.util.format.feature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.impl.BaseFeature;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoWKTReader;
import com.zalnero.core.util.format.AbstractFormat;
import com.zalnero.core.util.format.FeatureFormatParam;
import com.zalnero.core.util.format.FormatFactory;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

public class FeatureFormatTest {

	/**
	 * Attribute values are given in the same order as the AttributeInfo items, so index 0 is NAME
	 * and index 1 is COUNT; reordering one list without the other pairs values with the wrong
	 * columns.
	 */
	private static BaseFeature feature(long oid, String wkt, String name, int count) throws Exception {
		BaseFeature f = new BaseFeature();
		f.setOID(oid);
		f.setGeometry(new GeoWKTReader().read(wkt));
		AttributeInfo info = new AttributeInfo();
		info.add(new AttributeItem("NAME", Types.VARCHAR));
		info.add(new AttributeItem("COUNT", Types.INTEGER));
		f.setAttributeInfo(info);
		f.setAttributes(new AttributeValue[] { new AttributeValue(name), new AttributeValue(count) });
		return f;
	}

	private static List<IFeature> twoFeatures() throws Exception {
		List<IFeature> features = new ArrayList<IFeature>();
		// The polygon has an inner ring and the line has two parts, so the round trips must keep
		// holes and multiple parts, not just simple shapes.
		features.add(feature(1, "POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0), (2 2, 4 2, 4 4, 2 4, 2 2))", "park", 3));
		features.add(feature(2, "MULTILINESTRING ((0 0, 1 1), (2 2, 3 1))", "road", 7));
		return features;
	}

	/**
	 * The cast is unchecked under erasure, so a mismatch between key and type shows up only when
	 * the returned format is used.
	 */
	@SuppressWarnings("unchecked")
	private static <T> AbstractFormat<T> format(String key, Class<T> type) {
		return (AbstractFormat<T>) FormatFactory.getFormat(key, type);
	}

	@Test
	public void twoFeaturesWrittenAsGmlReadBack() throws Exception {
		List<IFeature> features = twoFeatures();
		AbstractFormat<FeatureFormatParam> format = format("GMLFeature", FeatureFormatParam.class);
		assertTrue(format instanceof GMLFeatureFormat);
		String gml = format.write(new FeatureFormatParam(features, "roads"));

		// Each feature is its own featureMember element with no enclosing root.
		Element root = DocumentHelper.parseText("<members>" + gml + "</members>").getRootElement();
		// elements() lists the children in document order, so member i pairs with the i-th input
		// feature.
		List<?> members = root.elements();
		assertEquals(2, members.size());
		for (int i = 0; i < 2; i++) {
			// Each member is read on its own, so each read yields exactly one feature, and the
			// layer name must be recovered from the member alone.
			FeatureFormatParam back = format.readObject(members.get(i));
			assertEquals("roads", back.getLayerName());
			assertEquals(1, back.getFeatures().size());
			assertSameFeature(features.get(i), back.getFeatures().get(0));
		}
	}

	@Test
	public void twoFeaturesWrittenAsJsonReadBack() throws Exception {
		List<IFeature> features = twoFeatures();
		AbstractFormat<FeatureFormatParam> format = format("JSONFeature", FeatureFormatParam.class);
		assertTrue(format instanceof JSONFeatureFormat);
		AbstractFormat<GeoGeometry> geometryFormat = format("JSON", GeoGeometry.class);
		String json = format.write(new FeatureFormatParam(features, "roads"));

		// Each array entry is checked in two parts: attributes by value, and geometry by
		// re-reading it with the JSON geometry format and comparing coordinate arrays instead of
		// relying on geometry equality.
		JSONArray array = new JSONObject(json).getJSONArray("features");
		assertEquals(2, array.length());
		for (int i = 0; i < 2; i++) {
			IFeature expected = features.get(i);
			JSONObject attributes = array.getJSONObject(i).getJSONObject("attributes");
			assertEquals(expected.getAttributeValue("NAME").getString(), attributes.getString("NAME"));
			assertEquals(expected.getAttributeValue("COUNT").getInt(), attributes.getInt("COUNT"));
			GeoGeometry geometry = geometryFormat.read(array.getJSONObject(i).getJSONObject("geometry").toString());
			assertArrayEquals(expected.getGeometry().getCoordinates(), geometry.getCoordinates());
		}
	}

	@Test
	public void jsonWrittenToAWriterReadsBack() throws Exception {
		List<IFeature> features = twoFeatures();
		AbstractFormat<FeatureFormatParam> format = format("JSONFeature", FeatureFormatParam.class);
		// writeObject's result goes straight into read, so this checks that the two methods agree
		// with each other without inspecting the JSON text.
		FeatureFormatParam back = format.read(format.writeObject(new FeatureFormatParam(features, "roads")));
		assertEquals(2, back.getFeatures().size());
		for (int i = 0; i < 2; i++) {
			IFeature expected = features.get(i);
			IFeature actual = back.getFeatures().get(i);
			assertEquals(expected.getGeometry(), actual.getGeometry());
			assertEquals(expected.getAttributeValue("NAME").getString(), actual.getAttributeValue("NAME").getString());
			assertEquals(expected.getAttributeValue("COUNT").getString(), actual.getAttributeValue("COUNT").getString());
		}
	}

	@Test
	public void jsonWritesTheIdColumnOnlyWhenNamed() throws Exception {
		AbstractFormat<FeatureFormatParam> format = format("JSONFeature", FeatureFormatParam.class);
		IFeature f = twoFeatures().get(1);
		// The third argument names the id column. With FID, the second feature's OID 2 appears as
		// an FID attribute; with null, no FID key is written. The named case passes a single
		// feature, while the unnamed case passes the list.
		JSONObject named = new JSONObject(format.write(new FeatureFormatParam(f, "roads", "FID")));
		assertEquals(2, named.getJSONArray("features").getJSONObject(0).getJSONObject("attributes").getLong("FID"));
		JSONObject unnamed = new JSONObject(format.write(new FeatureFormatParam(twoFeatures(), "roads", null)));
		assertFalse(unnamed.getJSONArray("features").getJSONObject(0).getJSONObject("attributes").has("FID"));
	}

	@Test
	public void gml2AndGml3FeatureFormatsReadOneFeatureOnce() throws Exception {
		IFeature f = twoFeatures().get(0);
		// Fully qualified names select the gml2 and gml3 implementations directly, bypassing
		// FormatFactory; both are driven through the writeFeature and readFeature pair of
		// AbstractFeatureFormat.
		com.zalnero.core.util.format.AbstractFeatureFormat[] formats = {
				new com.zalnero.core.util.format.gml2.GMLFeatureFormat(),
				new com.zalnero.core.util.format.gml3.GMLFeatureFormat() };
		for (com.zalnero.core.util.format.AbstractFeatureFormat format : formats) {
			String gml = format.writeFeature(new FeatureFormatParam(f, "parks", "OID"));
			FeatureFormatParam back = format.readFeature(gml);
			// A size of 1 checks that the single written feature is not returned more than once.
			assertEquals(1, back.getFeatures().size());
			assertSameFeature(f, back.getFeatures().get(0));
		}
	}

	/**
	 * Geometry is compared with equals, and attributes through getString on both sides, so the
	 * check is on their text and not on their stored type.
	 */
	private static void assertSameFeature(IFeature expected, IFeature actual) {
		assertEquals(expected.getOID(), actual.getOID());
		assertEquals(expected.getGeometry(), actual.getGeometry());
		assertEquals(expected.getAttributeValue("NAME").getString(), actual.getAttributeValue("NAME").getString());
		assertEquals(expected.getAttributeValue("COUNT").getString(), actual.getAttributeValue("COUNT").getString());
	}
}
