/*
 * Parses OGC Filter XML with FilterFormat and runs the resulting filters against test data to
 * check which features they select. Attribute comparisons are expected to become FeatureFilter
 * instances, and spatial operators SpatialFeatureFilter instances whose relation list and distance
 * are inspected. A parcels shape dataset is opened into a fresh temporary folder before each test.
 * Other tests write small SQLite polygon datasets named towns with chosen NAME values and open
 * them through DataBaseManager with a file-source address. Malformed XML is expected to raise
 * FormatException.
 */
package com.zalnero.core.util.format.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalnero.core.dataset.DataBaseManager;
import com.zalnero.core.dataset.IFeatureDataSet;
import com.zalnero.core.dataset.ShapeTestData;
import com.zalnero.core.dataset.filter.FeatureFilter;
import com.zalnero.core.dataset.filter.IFeatureFilter;
import com.zalnero.core.dataset.filter.SpatialFeatureFilter;
import com.zalnero.core.dataset.filter.SpatialRelationType;
import com.zalnero.core.dataset.impl.dataset.sqlite.SQLiteTestFiles;
import com.zalnero.core.exception.FormatException;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterFormatTest {

    /**
     * TemporaryFolder gives each test its own directories and deletes them afterwards, so files
     * written by one test never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private IFeatureDataSet parcels;

    /**
     * This runs before every test, so each test gets a newly opened parcels dataset in a new
     * folder.
     */
    @Before
    public void open() throws Exception {
        parcels = (IFeatureDataSet) ShapeTestData.openParcels(tmp.newFolder());
    }

    @Test
    public void propertyIsEqualToSelectsByAttribute() throws Exception {
        IFeatureFilter filter = new FilterFormat().read("<Filter xmlns=\"http://www.opengis.net/ogc\"><PropertyIsEqualTo>"
                + "<PropertyName>NAME</PropertyName><Literal>b</Literal></PropertyIsEqualTo></Filter>");

        assertTrue(filter instanceof FeatureFilter);
        // The expected titles are listed in query order, so the assertion also fixes the order in
        // which the dataset returns its matches.
        assertEquals(Arrays.asList("乙地", "丙地"),
                ShapeTestData.values(ShapeTestData.drain(parcels.query(filter)), "TITLE"));
    }

    @Test
    public void bboxSelectsByLocation() throws Exception {
        // BBOX is given as lowerCorner and upperCorner, here the square from 4.5,4.5 to 7,7, and
        // exactly one parcel is expected to fall within it.
        IFeatureFilter filter = new FilterFormat().read("<Filter xmlns=\"http://www.opengis.net/ogc\" xmlns:gml=\"http://www.opengis.net/gml\"><BBOX>"
                + "<PropertyName>GEOMETRY</PropertyName><gml:Envelope>"
                + "<gml:lowerCorner>4.5 4.5</gml:lowerCorner><gml:upperCorner>7 7</gml:upperCorner>"
                + "</gml:Envelope></BBOX></Filter>");

        assertTrue(filter instanceof SpatialFeatureFilter);
        assertEquals(Collections.singletonList(SpatialRelationType.SPATIAL_RELATION_BBOX),
                ((SpatialFeatureFilter) filter).getSpatialRelations());
        assertEquals(Collections.singletonList("丙地"),
                ShapeTestData.values(ShapeTestData.drain(parcels.query(filter)), "TITLE"));
    }

    @Test
    public void beyondKeepsItsDistanceWithAUnit() throws Exception {
        // Beyond is expected to map to the disjoint relation while keeping its distance; the m
        // unit attribute is accepted, and getDistance still returns 100, unchanged by the unit.
        SpatialFeatureFilter filter = (SpatialFeatureFilter) new FilterFormat().read(
                "<Filter xmlns=\"http://www.opengis.net/ogc\" xmlns:gml=\"http://www.opengis.net/gml\"><Beyond><PropertyName>GEOMETRY</PropertyName>"
                + "<gml:Point><gml:coordinates>0,0</gml:coordinates></gml:Point>"
                + "<Distance unit=\"m\">100</Distance></Beyond></Filter>");

        assertEquals(100.0, filter.getDistance(), 0.0);
        assertEquals(Collections.singletonList(SpatialRelationType.SPATIAL_RELATION_DISJOINT),
                filter.getSpatialRelations());
    }

    @Test
    public void propertyIsEqualToAnEmptyLiteralSelectsTheEmptyValue() throws Exception {
        File dir = tmp.newFolder();
        // Three towns are written with NAME Red, empty and Rod. The empty literal is expected to
        // match only the second town, identified by its AREA value "2".
        SQLiteTestFiles.polygons(dir, "towns", "Red", "", "Rod");
        IFeatureDataSet towns = (IFeatureDataSet) DataBaseManager.getInstance()
                .getDataSet("GeoGlobeFileSource:VectorPolygon://(" + dir.getPath() + ")/towns");
        IFeatureFilter filter = new FilterFormat().read("<Filter xmlns=\"http://www.opengis.net/ogc\"><PropertyIsEqualTo>"
                + "<PropertyName>NAME</PropertyName><Literal></Literal></PropertyIsEqualTo></Filter>");

        assertEquals(Collections.singletonList("2"), ShapeTestData.values(ShapeTestData.drain(towns.query(filter)), "AREA"));
    }

    @Test
    public void comparisonOfAFunctionWithALiteralKeepsBoth() throws Exception {
        // The left operand is a function call, not a property name. upper applied to NAME turns
        // Rod into ROD, so only Rod is expected, not Red or Tan.
        IFeatureFilter filter = new FilterFormat().read("<Filter xmlns=\"http://www.opengis.net/ogc\"><PropertyIsEqualTo>"
                + "<Function name=\"upper\"><PropertyName>NAME</PropertyName></Function><Literal>ROD</Literal>"
                + "</PropertyIsEqualTo></Filter>");
        File dir = tmp.newFolder();
        SQLiteTestFiles.polygons(dir, "towns", "Red", "Tan", "Rod");
        IFeatureDataSet towns = (IFeatureDataSet) DataBaseManager.getInstance()
                .getDataSet("GeoGlobeFileSource:VectorPolygon://(" + dir.getPath() + ")/towns");

        assertEquals(Collections.singletonList("Rod"), ShapeTestData.values(ShapeTestData.drain(towns.query(filter)), "NAME"));
    }

    @Test
    public void isNullLikeFeatureIdsDecimalDistanceAndMalformedXml() throws Exception {
        File dir = tmp.newFolder();
        // The middle NAME is null this time, so PropertyIsNull should find that row, again the one
        // whose AREA is "2".
        SQLiteTestFiles.polygons(dir, "towns", "Red", null, "Rod");
        IFeatureDataSet towns = (IFeatureDataSet) DataBaseManager.getInstance()
                .getDataSet("GeoGlobeFileSource:VectorPolygon://(" + dir.getPath() + ")/towns");
        String ogc = "<Filter xmlns=\"http://www.opengis.net/ogc\" xmlns:gml=\"http://www.opengis.net/gml\">";
        FilterFormat format = new FilterFormat();

        assertEquals(Collections.singletonList("2"), ShapeTestData.values(ShapeTestData.drain(towns.query(format.read(ogc
                + "<PropertyIsNull><PropertyName>NAME</PropertyName></PropertyIsNull></Filter>"))), "AREA"));
        // In this pattern ? matches one character and * matches any run, so R?d* takes Red and
        // Rod; ! is declared as the escape character but is not used in the pattern.
        assertEquals(Arrays.asList("Red", "Rod"), ShapeTestData.values(ShapeTestData.drain(towns.query(format.read(ogc
                + "<PropertyIsLike wildCard=\"*\" singleChar=\"?\" escapeChar=\"!\"><PropertyName>NAME</PropertyName>"
                + "<Literal>R?d*</Literal></PropertyIsLike></Filter>"))), "NAME"));
        // Two FeatureId elements in one filter are expected to select both ids, towns.1 and
        // towns.3, which are the first and third rows, Red and Rod.
        assertEquals(Arrays.asList("Red", "Rod"), ShapeTestData.values(ShapeTestData.drain(towns.query(format.read(ogc
                + "<FeatureId fid=\"towns.1\"/><FeatureId fid=\"towns.3\"/></Filter>"))), "NAME"));

        SpatialFeatureFilter dWithin = (SpatialFeatureFilter) format.read(ogc + "<DWithin><PropertyName>GEOMETRY</PropertyName>"
                + "<gml:Point><gml:coordinates>0,0</gml:coordinates></gml:Point><Distance>2.5</Distance></DWithin></Filter>");
        // A distance with no unit attribute and a fractional part must be kept as 2.5, not
        // rounded.
        assertEquals(2.5, dWithin.getDistance(), 0.0);

        try {
            // The element is never closed, so the text is not well-formed XML.
            format.read(ogc + "<PropertyIsNull>");
            fail("malformed XML was read");
        } catch (FormatException expected) {
            // raised as the format's own exception
        }
    }
}
