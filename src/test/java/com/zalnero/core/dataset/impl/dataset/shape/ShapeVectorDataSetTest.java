/*
 * Exercises a shapefile vector data set over the three parcel records that ShapeTestData writes
 * into a fresh temporary folder before each test. It checks where-clause, spatial and
 * record-number queries, a dBASE file edited on disk, and the shared geometry cache. The spatial
 * tests first wait for the data set's private spatial tree to report its index built. They then
 * clear and restore its indexCreated flag by reflection, so the same filters run once with the
 * tree reporting no index and once with it reporting one, and must give the same titles. Results
 * are drained from cursors and compared by their TITLE values in record order.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalnero.core.common.InTime;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.IFeatureDataSet;
import com.zalnero.core.dataset.ShapeTestData;
import com.zalnero.core.dataset.filter.FeatureFilter;
import com.zalnero.core.dataset.filter.SpatialFeatureFilter;
import com.zalnero.core.dataset.filter.SpatialRelationType;
import com.zalnero.core.exception.DataSetException;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.map.FeatureLayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShapeVectorDataSetTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final GeoGeometryFactory factory = new GeoGeometryFactory();

    private ShapeVectorDataSet dataSet;

    @Before
    public void open() throws Exception {
        // Each test gets its own folder and copy of the parcels, so no test sees another's files
        // or open data set.
        dataSet = (ShapeVectorDataSet) ShapeTestData.openParcels(tmp.newFolder());
    }

    @Test
    public void whereClauseReturnsJustTheMatchingFeatures() {
        // Both conditions must hold: only the second parcel has NAME 'b' with AREA above 2, and
        // its OID equals its record number, 2.
        List<IFeature> found = ShapeTestData.drain(
                dataSet.query(new FeatureFilter(null, "NAME = 'b' and AREA > 2", null, null)));

        assertEquals(Collections.singletonList("乙地"), ShapeTestData.values(found, "TITLE"));
        assertEquals(2L, found.get(0).getOID());
    }

    @Test
    public void malformedWhereClauseRaisesTheSyntaxError() {
        try {
            // The doubled '=' and the trailing 'and' make the clause unparsable, so the query must
            // throw rather than return a cursor, and the error code identifies the syntax failure.
            dataSet.query(new FeatureFilter(null, "NAME = = 'b' and", null, null));
            fail();
        } catch (DataSetException e) {
            assertEquals("EngineDataSet0003", e.getCode());
        }
    }

    @Test
    public void spatialQueryReturnsJustTheMatchingFeaturesBeforeAndAfterTheIndex() throws Exception {
        // The box spans x 1.5 to 2.5 and y -1 to 0.5, so it meets only the second parcel; the
        // DWITHIN filter keeps features within 0.1 of (5.5, 5.5), which only the third parcel
        // reaches.
        GeoGeometry box = factory.createPolygon(factory.createLinearRing(new double[][] {
                { 1.5, -1 }, { 1.5, 0.5 }, { 2.5, 0.5 }, { 2.5, -1 }, { 1.5, -1 } }), null);
        SpatialFeatureFilter intersects = new SpatialFeatureFilter(box,
                SpatialRelationType.SPATIAL_RELATION_INTERSECTS);
        SpatialFeatureFilter dwithin = new SpatialFeatureFilter(factory.createPoint(new double[] { 5.5, 5.5 }),
                SpatialRelationType.SPATIAL_RELATION_DWITHIN);
        dwithin.setDistance(0.1);

        // the tiny file is indexed at once, so the state before the index is set back by hand
        SpatialTree tree = waitForIndex();
        setIndexCreated(tree, false);
        assertEquals(Arrays.asList("乙地"), titles(intersects));
        assertEquals(Arrays.asList("丙地"), titles(dwithin));

        // With the flag restored, the same two filters must give exactly the same single titles.
        setIndexCreated(tree, true);
        assertEquals(Arrays.asList("乙地"), titles(intersects));
        assertEquals(Arrays.asList("丙地"), titles(dwithin));
    }

    @Test
    public void aQueryAroundTheWholeFileReturnsEveryRecordOnceIndexed() throws Exception {
        // The index must be ready before the query; the box from (-1,-1) to (7,7) encloses all
        // three parcels, which come back in record order.
        waitForIndex();
        GeoGeometry all = factory.createPolygon(factory.createLinearRing(new double[][] {
                { -1, -1 }, { -1, 7 }, { 7, 7 }, { 7, -1 }, { -1, -1 } }), null);

        List<IFeature> found = ShapeTestData.drain(dataSet.query(
                new SpatialFeatureFilter(all, SpatialRelationType.SPATIAL_RELATION_INTERSECTS)));

        assertEquals(Arrays.asList("甲地", "乙地", "丙地"), ShapeTestData.values(found, "TITLE"));
    }

    @Test
    public void aLayersWhereClauseHoldsWithThePlaceBeforeAndAfterTheIndex() throws Exception {
        FeatureLayer layer = new FeatureLayer(dataSet);
        // The layer's own data filter keeps the NAME 'b' parcels, the second and third, and is
        // combined with every query made through the layer.
        layer.setDataFilter(new FeatureFilter(null, "NAME = 'b'", null, null));
        // the place meets parcels 1 and 2; the whole extent holds all three
        SpatialFeatureFilter place = new SpatialFeatureFilter(factory.createPolygon(factory.createLinearRing(
                new double[][] { { -1, -1 }, { -1, 1.5 }, { 4.5, 1.5 }, { 4.5, -1 }, { -1, -1 } }), null),
                SpatialRelationType.SPATIAL_RELATION_INTERSECTS);
        SpatialFeatureFilter everywhere = new SpatialFeatureFilter(factory.createPolygon(factory.createLinearRing(
                new double[][] { { -1, -1 }, { -1, 7 }, { 7, 7 }, { 7, -1 }, { -1, -1 } }), null),
                SpatialRelationType.SPATIAL_RELATION_INTERSECTS);

        SpatialTree tree = waitForIndex();
        setIndexCreated(tree, false);
        // Of the two parcels the place meets, only the second passes the layer's NAME filter, with
        // the index flag off and then on.
        assertEquals(Arrays.asList("乙地"), ShapeTestData.values(ShapeTestData.drain(layer.queryFeatures(place)), "TITLE"));
        setIndexCreated(tree, true);
        assertEquals(Arrays.asList("乙地"), ShapeTestData.values(ShapeTestData.drain(layer.queryFeatures(place)), "TITLE"));
        // Over the whole extent the layer filter alone decides, so the second and third parcels
        // come back.
        assertEquals(Arrays.asList("乙地", "丙地"),
                ShapeTestData.values(ShapeTestData.drain(layer.queryFeatures(everywhere)), "TITLE"));
        // two where clauses joined carry no place
        assertEquals(1, layer.queryHits(new FeatureFilter(null, "AREA < 2", null, null)));
    }

    @Test
    public void featuresAreFoundByRecordNumberWithoutAnOidColumn() {
        // The file has no OID column, so getFeature takes the 1-based record number.
        assertEquals("乙地", dataSet.getFeature(2).getAttributeValue("TITLE").getString());

        // Asked for records 3 and 1, the cursor yields them in record order, so the third parcel's
        // unit square is at index 1.
        List<IFeature> found = ShapeTestData.drain(dataSet.getFeatures(3, 1));
        assertEquals(Arrays.asList("甲地", "丙地"), ShapeTestData.values(found, "TITLE"));
        assertEquals(1.0, found.get(1).getGeometry().getArea(), 1e-9);
    }

    @Test
    public void aDeletedLastRecordIsReadWithoutHangingWhenTheDbfHasNoEndMarker() throws Exception {
        File dir = tmp.newFolder();
        final ShapeVectorDataSet parcels = (ShapeVectorDataSet) ShapeTestData.openParcels(dir);
        // the last record is flagged deleted and the optional 0x1A end marker is left off
        File dbf = new File(dir, "parcels.dbf");
        byte[] bytes = Files.readAllBytes(dbf.toPath());
        // Header bytes 10 and 11 hold the record length as a little-endian 16-bit value, as the
        // dBASE format lays out; bytes 0x2A, 0x00 would give 42.
        int recordSize = (bytes[10] & 0xff) | (bytes[11] & 0xff) << 8;
        // Dropping the final byte removes the end marker, so the file now ends exactly where the
        // last record does.
        byte[] cut = Arrays.copyOf(bytes, bytes.length - 1);
        // The last record therefore starts recordSize bytes from the end, and its first byte is
        // the deletion flag, which '*' sets.
        cut[cut.length - recordSize] = '*';
        Files.write(dbf.toPath(), cut);

        // read on a daemon thread, so a reader that never returns fails the test and not the run
        assertNull(InTime.call(() -> parcels.getFeature(3)).getAttributeValue("TITLE"));
    }

    @Test
    public void theSharedGeometryCacheKeepsSwappedCodesApart() {
        GeoGeometry first = factory.createPoint(new double[] { 1, 1 });
        GeoGeometry second = factory.createPoint(new double[] { 2, 2 });
        // The code pairs 3,5 and 5,3 must be stored as separate entries; if the order of the two
        // codes were ignored, the second put would replace the first.
        SharedObjectGeometry.putObject(3, 5, first);
        SharedObjectGeometry.putObject(5, 3, second);

        assertSame(first, SharedObjectGeometry.getObject(3, 5));
        assertSame(second, SharedObjectGeometry.getObject(5, 3));
    }

    /**
     * Drains a spatial query on the shared data set into its TITLE values.
     */
    private List<String> titles(SpatialFeatureFilter filter) {
        return ShapeTestData.values(ShapeTestData.drain(dataSet.query(filter)), "TITLE");
    }

    /**
     * Writes the tree's private indexCreated field by reflection, so the tree reports the index as
     * absent or present without it being rebuilt.
     */
    private static void setIndexCreated(SpatialTree tree, boolean created) throws Exception {
        Field field = SpatialTree.class.getDeclaredField("indexCreated");
        field.setAccessible(true);
        field.setBoolean(tree, created);
    }

    /**
     * Reads the data set's private spatialTree and polls isCreateIndex every 10 ms for up to 10
     * seconds; the assertion fails the test if the index is still not ready at that deadline.
     */
    private SpatialTree waitForIndex() throws Exception {
        Field field = ShapeVectorDataSet.class.getDeclaredField("spatialTree");
        field.setAccessible(true);
        SpatialTree tree = (SpatialTree) field.get(dataSet);
        long end = System.currentTimeMillis() + 10000;
        while (!tree.isCreateIndex() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(tree.isCreateIndex());
        return tree;
    }
}
