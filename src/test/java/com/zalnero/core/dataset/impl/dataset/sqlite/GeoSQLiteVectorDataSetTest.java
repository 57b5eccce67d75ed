/*
 * Exercises the SQLite-backed vector data set through DataBaseManager on .fcs files that
 * SQLiteTestFiles writes into a temporary folder. Polygon files cover where, box and OID queries,
 * inserts, updates, deletes and added columns. Annotation files cover text features and their
 * rendition, and further tests use data sets that the manager creates itself. Each test writes its
 * file, then opens it through a source string naming the file type, folder and base name. Where
 * persistence matters, the test opens the same string again or reads the file over JDBC to check
 * what reached the disk.
 */
package com.zalnero.core.dataset.impl.dataset.sqlite;

import static com.zalnero.core.dataset.ShapeTestData.drain;
import static com.zalnero.core.dataset.ShapeTestData.values;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.Constants;
import com.zalnero.core.dataset.DataBaseManager;
import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.filter.FeatureFilter;
import com.zalnero.core.dataset.filter.SpatialFeatureFilter;
import com.zalnero.core.dataset.filter.SpatialRelationType;
import com.zalnero.core.dataset.impl.AnnotationFeature;
import com.zalnero.core.dataset.impl.BaseFeature;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoWKTReader;
import com.zalnero.core.rendition.FontStyleType;
import com.zalnero.core.rendition.HorizonAlignType;
import com.zalnero.core.rendition.TextRendition;
import com.zalnero.core.rendition.VerticalAlignType;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeoSQLiteVectorDataSetTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GeoSQLiteVectorDataSet open(File dir, String type, String name) {
		return (GeoSQLiteVectorDataSet) DataBaseManager.getInstance()
				.getDataSet("GeoGlobeFileSource:" + type + "://(" + dir.getPath() + ")/" + name);
	}

	/**
	 * An intersects filter on the parsed WKT geometry; a non-null where clause is attached as the
	 * prepared where clause and must hold as well.
	 */
	private static SpatialFeatureFilter box(String where, String wkt) throws Exception {
		SpatialFeatureFilter filter = new SpatialFeatureFilter(new GeoWKTReader().read(wkt),
				SpatialRelationType.SPATIAL_RELATION_INTERSECTS);
		filter.setPreparedWhereCause(where);
		return filter;
	}

	@Test
	public void opensAnFcsFileAndQueriesItByWhereBoxAndOid() throws Exception {
		File dir = tmp.newFolder();
		// Squares a, b and c lie at x 0, 10 and 20, with AREA 1, 2 and 3.
		SQLiteTestFiles.polygons(dir, "parcels", "a", "b", "c");

		GeoSQLiteVectorDataSet ds = open(dir, "VectorPolygon", "parcels");

		assertEquals(3, ds.getTotalNumber());
		// AREA > 1 excludes a, and ordering by OID puts b before c.
		assertEquals(Arrays.asList("b", "c"), values(drain(ds.query(new FeatureFilter(null, "AREA > 1", "OID", null))), "NAME"));
		// the box covers the first two squares
		List<IFeature> inBox = drain(ds.query(box(null, "POLYGON((-1 -1,12 -1,12 2,-1 2,-1 -1))")));
		assertEquals(Arrays.asList("a", "b"), values(inBox, "NAME"));
		// Each square is 1 by 1, so the geometry decoded from the blob must have area 1.
		assertEquals(1.0, inBox.get(1).getGeometry().getArea(), 1e-9);
		// The wider box reaches all three squares, but the where clause leaves only b to count.
		assertEquals(1, ds.queryHits(box("NAME = 'b'", "POLYGON((-1 -1,30 -1,30 2,-1 2,-1 -1))")));
		assertEquals("c", ds.getFeature(3).getAttributeValue("NAME").getString());
		// getFeatures fetches just the listed OIDs 1 and 3.
		assertEquals(Arrays.asList("a", "c"), values(drain(ds.getFeatures(1, 3)), "NAME"));
	}

	@Test
	public void anOrInTheWhereClauseStaysInsideTheQueryBox() throws Exception {
		File dir = tmp.newFolder();
		SQLiteTestFiles.polygons(dir, "parcels", "a", "b", "c");
		// The where clause's OR must stay grouped inside the box condition; c would pass on its
		// NAME alone, yet the expected list holds only a.
		GeoSQLiteVectorDataSet ds = open(dir, "VectorPolygon", "parcels");

		// the box covers the first two squares, so "c" is outside it
		assertEquals(Arrays.asList("a"), values(drain(ds.query(box("NAME = 'a' or NAME = 'c'",
				"POLYGON((-1 -1,12 -1,12 2,-1 2,-1 -1))"))), "NAME"));
	}

	@Test
	public void insertsUpdatesAndDeletesFeaturesAndAddsAnAttribute() throws Exception {
		File dir = tmp.newFolder();
		SQLiteTestFiles.polygons(dir, "parcels", "a");
		GeoSQLiteVectorDataSet ds = open(dir, "VectorPolygon", "parcels");

		BaseFeature feature = new BaseFeature();
		// This 2 by 2 square at (50,50) lies far from the existing unit square, so the point query
		// below can hit only the new feature.
		feature.setGeometry(new GeoWKTReader().read("POLYGON((50 50,52 50,52 52,50 52,50 50))"));
		AttributeInfo info = new AttributeInfo();
		info.add(new AttributeItem("NAME", Types.VARCHAR));
		feature.setAttributeInfo(info);
		feature.setAttributes(new AttributeValue[] { new AttributeValue("new", Types.VARCHAR) });
		// The data set assigns the OID and sets it on the feature; the file's only row has OID 1,
		// so the new feature gets 2.
		ds.insertFeature(feature);
		assertEquals(2, feature.getOID());
		assertEquals(Arrays.asList("new"), values(drain(ds.query(box(null, "POINT(51 51)"))), "NAME"));

		// Replaces the NAME value in the feature's own attribute array, so updateFeature writes it
		// under the same OID, 2.
		feature.getAttributes()[feature.getAttributeInfo().getAttributeIndex("NAME")] = new AttributeValue("renamed", Types.VARCHAR);
		ds.updateFeature(feature);
		assertEquals("renamed", ds.getFeature(2).getAttributeValue("NAME").getString());

		// Deleting OID 1 leaves the inserted feature as the only row, and a lookup of the deleted
		// OID gives null.
		ds.deleteFeature(1);
		assertEquals(1, ds.getTotalNumber());
		assertNull(ds.getFeature(1));

		AttributeItem owner = new AttributeItem("OWNER", Types.VARCHAR);
		owner.setLength(10);
		assertTrue(ds.addAttributeItem(owner));
		// A fresh open reads the schema from the file, so this shows the column was added to the
		// file and not just to the open data set.
		assertTrue(open(dir, "VectorPolygon", "parcels").getDataInfo().getAttributeInfo().getAttributeIndex("OWNER") >= 0);
	}

	@Test
	public void aNullableTextColumnAddedWithoutADefaultLeavesExistingRowsEmpty() throws Exception {
		File dir = tmp.newFolder();
		SQLiteTestFiles.polygons(dir, "parcels", "a");
		GeoSQLiteVectorDataSet ds = open(dir, "VectorPolygon", "parcels");

		AttributeItem note = new AttributeItem("NOTE", Types.VARCHAR);
		// The column is nullable with no default, so the row already in the file gets no value for
		// it and reads back as null.
		note.setNullable(true);
		assertTrue(ds.addAttributeItem(note));

		assertTrue(ds.getFeature(1).getAttributeValue("NOTE").isNull());
	}

	@Test
	public void aDataSetCreatedThroughTheManagerTakesInsertsAndKeepsItsWidenedExtent() throws Exception {
		File dir = tmp.newFolder();
		// createDataSet makes the .fcs file itself; no SQLiteTestFiles helper writes it first.
		GeoSQLiteVectorDataSet ds = (GeoSQLiteVectorDataSet) DataBaseManager.getInstance()
				.createDataSet("GeoGlobeFileSource:VectorPolygon://(" + dir.getPath() + ")/parks");

		// the new data set starts at the world extent; this polygon reaches past its north-east corner
		BaseFeature feature = new BaseFeature();
		// The triangle's corners reach x 200 and y 100, past the world extent's maximum of 180 and
		// 90.
		feature.setGeometry(new GeoWKTReader().read("POLYGON((170 80,200 80,200 100,170 80))"));
		ds.insertFeature(feature);
		// The small box at x 190 to 199, y 81 to 82 lies inside the triangle and wholly beyond the
		// starting extent, so a hit shows the insert can be found there.
		assertEquals(1, ds.queryHits(box(null, "POLYGON((190 81,199 81,199 82,190 82,190 81))")));
		// The open data set's envelope is widened at once to take in the new maximum x.
		assertEquals(200.0, ds.getDataInfo().getEnvelope().getMaxX(), 0);

		GeoSQLiteVectorDataSet reopened = open(dir, "VectorPolygon", "parks");
		// Reopening reads the type and envelope back from the file; the minimum stays at the
		// world's -180, -90 and the maximum becomes the triangle's 200, 100.
		assertEquals(GeometryType.POLYGON, reopened.getDataInfo().getGeometryType());
		assertEquals(1, drain(reopened.query(box(null, "POINT(199 81)"))).size());
		GeoEnvelope extent = reopened.getDataInfo().getEnvelope();
		assertEquals("-180.0 -90.0 200.0 100.0",
				extent.getMinX() + " " + extent.getMinY() + " " + extent.getMaxX() + " " + extent.getMaxY());
	}

	@Test
	public void anAnnotationInTheQueryBoxButOutsideTheShapeIsLeftOut() throws Exception {
		File dir = tmp.newFolder();
		// Only the points differ: (2,2) has x+y of 4, inside the triangle's x+y <= 10 edge, while
		// (8,8) has 16 and falls outside it.
		SQLiteTestFiles.annotations(dir, "labels", 10000,
				new Object[] { "in", "Arial", 255, 1, 1, -1, 12, 14, 30, 2, 1, "POINT(2 2)" },
				new Object[] { "out", "Arial", 255, 1, 1, -1, 12, 14, 30, 2, 1, "POINT(8 8)" });

		GeoSQLiteVectorDataSet ds = open(dir, "VectorAnnotation", "labels");
		// the triangle's box holds both points, the triangle only the first
		List<IFeature> found = drain(ds.query(box(null, "POLYGON((0 0,10 0,0 10,0 0))")));

		// (8,8) lies within the triangle's bounding box but outside the triangle, so the query
		// must test the real shape after the box match.
		assertEquals(1, found.size());
		assertEquals("in", ((AnnotationFeature) found.get(0)).getText());
	}

	@Test
	public void annotationRowsComeBackWithTheirTextRendition() throws Exception {
		File dir = tmp.newFolder();
		SQLiteTestFiles.annotations(dir, "labels");

		GeoSQLiteVectorDataSet ds = open(dir, "VectorAnnotation", "labels");
		// An empty FeatureFilter returns every row.
		List<IFeature> all = drain(ds.query(new FeatureFilter()));

		assertEquals(1, all.size());
		AnnotationFeature label = (AnnotationFeature) all.get(0);
		assertEquals("Main St", label.getText());
		assertEquals("Point", label.getGeometry().getGeometryType());
		// The label sits at (5,5), so its envelope's minimum y is 5.
		assertEquals(5.0, label.getGeometry().getEnvelopeInternal().getMinY(), 0);
		TextRendition rendition = label.getRendition();
		assertEquals("Arial", rendition.getFontName());
		assertEquals(255, rendition.getColor());
		// The row holds STYLE 1, UNDERLINE 1 and TRANSPARENT -1, which read back as left italic,
		// underline on and a transparent background; SHADOW is left null in the row and reads as
		// off.
		assertEquals(FontStyleType.FONT_STYLE_LEFT_ITALIC, rendition.getFontStyle());
		assertTrue(rendition.isUnderLine());
		assertTrue(rendition.isBgTransparent());
		assertFalse(rendition.isShadow());
		// HEIGTH 14 and ANGLE 30 come through as height and rotation; the WIDTH of 12 is not
		// checked.
		assertEquals(14.0, rendition.getHeight(), 0);
		assertEquals(30.0, rendition.getRotation(), 0);
		// VERTICALALIGN 2 and HORIZONALIGN 1 read back as centreline and centre.
		assertEquals(VerticalAlignType.VERTICAL_ALIGN_CENTERLINE, rendition.getVerticalAlign());
		assertEquals(HorizonAlignType.HORIZON_ALIGN_CENTER, rendition.getHorizonAlign());
	}

	/**
	 * Opens an empty parcels file in dir with the column added, typed as the device's driver
	 * reports it (the driver here reports blob and date columns as VARCHAR).
	 */
	private GeoSQLiteVectorDataSet openWithColumn(File dir, String column, String declared, int type) throws Exception {
		// No names are passed, so the file starts with no rows.
		File file = SQLiteTestFiles.polygons(dir, "parcels");
		Connection conn = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
		try {
			// The column name and declared type are joined straight into the SQL, so callers pass
			// fixed identifiers.
			conn.createStatement().execute("alter table datatable add column " + column + " " + declared);
		} finally {
			conn.close();
		}
		GeoSQLiteVectorDataSet ds = open(dir, "VectorPolygon", "parcels");
		AttributeInfo columns = ds.getDataInfo().getAttributeInfo();
		// Only the open data set's attribute info is retyped; the file keeps the declared type.
		columns.get(columns.getAttributeIndex(column)).setType(type);
		return ds;
	}

	/** A triangle holding value in its only attribute, the column of the type. */
	private static BaseFeature triangle(String column, int type, AttributeValue value) throws Exception {
		BaseFeature feature = new BaseFeature();
		// A small triangle; its geometry plays no part in the checks.
		feature.setGeometry(new GeoWKTReader().read("POLYGON((0 0,1 0,1 1,0 0))"));
		AttributeInfo info = new AttributeInfo();
		info.add(new AttributeItem(column, type));
		feature.setAttributeInfo(info);
		feature.setAttributes(new AttributeValue[] { value });
		return feature;
	}

	@Test
	public void blobValuesAreWrittenAsGivenOnInsertAndUpdate() throws Exception {
		GeoSQLiteVectorDataSet ds = openWithColumn(tmp.newFolder(), "PHOTO", "blob", Constants.TYPE_BLOB);
		BaseFeature feature = triangle("PHOTO", Constants.TYPE_BLOB, new AttributeValue(new byte[] { 1, 2, 3 }, Constants.TYPE_BLOB));
		ds.insertFeature(feature);
		// Reading back by the OID the insert assigned shows the three bytes stored unchanged.
		assertArrayEquals(new byte[] { 1, 2, 3 }, ds.getFeature(feature.getOID()).getAttributeValue("PHOTO").getBytes());

		feature.getAttributes()[feature.getAttributeInfo().getAttributeIndex("PHOTO")] = new AttributeValue(new byte[] { 9, 8 }, Constants.TYPE_BLOB);
		// The update writes the two new bytes over the three, which reading the row again
		// confirms.
		ds.updateFeature(feature);
		assertArrayEquals(new byte[] { 9, 8 }, ds.getFeature(feature.getOID()).getAttributeValue("PHOTO").getBytes());
	}

	@Test
	public void aDateValueIsWrittenAsGivenNotAsTheCurrentTime() throws Exception {
		File dir = tmp.newFolder();
		// A fixed instant, well away from when the test runs, so storing the current time instead
		// would not match.
		Date surveyed = new Date(1000000000000L);
		openWithColumn(dir, "SURVEYED", "date", Types.DATE).insertFeature(triangle("SURVEYED", Types.DATE, new AttributeValue(surveyed)));

		// Reads the row straight through JDBC, bypassing the data set, to see the value the file
		// actually holds.
		Connection conn = DriverManager.getConnection("jdbc:sqlite:" + new File(dir, "parcels.fcs").getPath());
		try {
			ResultSet rs = conn.createStatement().executeQuery("select SURVEYED from datatable");
			assertTrue(rs.next());
			// Wrapping both values in java.util.Date compares their millisecond values alone.
			assertEquals(surveyed, new Date(rs.getDate(1).getTime()));
		} finally {
			conn.close();
		}
	}
}
