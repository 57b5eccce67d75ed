/*
 * Checks the in-memory vector data set: insert, update and delete followed by attribute and
 * spatial queries, OGC XML filters parsed by FilterFormat, comparisons on a BIGINT column, and an
 * error for a where clause that names an unknown column. Each test builds its data set through
 * ShapeTestData, whose add passes values in the order of the attribute items.
 */
package com.zalnero.core.dataset.impl.dataset.memroy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.ShapeTestData;
import com.zalnero.core.dataset.filter.FeatureFilter;
import com.zalnero.core.dataset.filter.SpatialFeatureFilter;
import com.zalnero.core.dataset.filter.SpatialRelationType;
import com.zalnero.core.exception.DataSetException;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.util.format.filter.FilterFormat;

import java.sql.Types;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemoryVectorDataSetTest {

    private final GeoGeometryFactory factory = new GeoGeometryFactory();

    @Test
    public void insertUpdateDeleteThenQuery() {
        MemoryVectorDataSet towns = towns();
        ShapeTestData.add(towns, 1, point(0, 0), "x", 1);
        ShapeTestData.add(towns, 2, point(10, 10), "y", 2);
        ShapeTestData.add(towns, 3, point(20, 20), "z", 3);
        // The update replaces feature 2 by OID, moving it to (11,11) and raising RANK from 2 to 5.
        towns.updateFeature(ShapeTestData.feature(towns, 2, point(11, 11), "y", 5));
        towns.deleteFeature(3);

        // The delete of OID 3 leaves two features.
        assertEquals(2, towns.getTotalNumber());
        // Only y, whose RANK is now 5, passes RANK > 2; x has RANK 1.
        List<IFeature> ranked = ShapeTestData.drain(towns.query(new FeatureFilter(null, "RANK > 2", null, null)));
        assertEquals(Collections.singletonList("y"), ShapeTestData.values(ranked, "NAME"));
        // The square from 10.5 to 11.5 holds the new point (11,11) but not the old (10,10), so the
        // match proves the updated geometry is stored.
        GeoGeometry around = factory.createPolygon(factory.createLinearRing(new double[][] {
                { 10.5, 10.5 }, { 10.5, 11.5 }, { 11.5, 11.5 }, { 11.5, 10.5 }, { 10.5, 10.5 } }), null);
        List<IFeature> near = ShapeTestData.drain(towns.query(
                new SpatialFeatureFilter(around, SpatialRelationType.SPATIAL_RELATION_INTERSECTS)));
        assertEquals(Arrays.asList("y"), ShapeTestData.values(near, "NAME"));
    }

    @Test
    public void ogcFiltersWithAPlaceSelectByLocation() throws Exception {
        MemoryVectorDataSet towns = towns();
        ShapeTestData.add(towns, 1, point(1, 1), "a", 10);
        ShapeTestData.add(towns, 2, point(3, 3), "b", 20);
        ShapeTestData.add(towns, 3, point(8, 8), "c", 30);

        // The box from (0,0) to (5,5) holds a at (1,1) and b at (3,3) but not c at (8,8).
        String bbox = "<BBOX><PropertyName>GEOMETRY</PropertyName><gml:Envelope><gml:lowerCorner>0 0</gml:lowerCorner>"
                + "<gml:upperCorner>5 5</gml:upperCorner></gml:Envelope></BBOX>";
        String ogc = "<Filter xmlns=\"http://www.opengis.net/ogc\" xmlns:gml=\"http://www.opengis.net/gml\">";
        FilterFormat format = new FilterFormat();
        assertEquals(Arrays.asList("a", "b"), ShapeTestData.values(ShapeTestData.drain(
                towns.query(format.read(ogc + bbox + "</Filter>"))), "NAME"));
        // Inside the box, only b has RANK 20, above 15; a has RANK 10.
        assertEquals(Arrays.asList("b"), ShapeTestData.values(ShapeTestData.drain(towns.query(format.read(ogc + "<And>" + bbox
                + "<PropertyIsGreaterThan><PropertyName>RANK</PropertyName><Literal>15</Literal></PropertyIsGreaterThan>"
                + "</And></Filter>"))), "NAME"));
    }

    @Test
    public void bigintColumnsAreComparedByTheirValues() {
        // POP is a BIGINT column, so the values passed must be Long to make long attribute values.
        MemoryVectorDataSet towns = ShapeTestData.memory(GeometryType.POINT, new AttributeItem("NAME", 12),
                new AttributeItem("POP", Types.BIGINT));
        ShapeTestData.add(towns, 1, point(0, 0), "x", 500L);
        ShapeTestData.add(towns, 2, point(1, 1), "y", 1500L);
        ShapeTestData.add(towns, 3, point(2, 2), "z", 2500L);

        // 500 fails POP > 1000, while 1500 and 2500 pass.
        assertEquals(Arrays.asList("y", "z"), ShapeTestData.values(ShapeTestData.drain(
                towns.query(new FeatureFilter(null, "POP > 1000", null, null))), "NAME"));
        // Equality has to hold on the long value 1500.
        assertEquals(Arrays.asList("y"), ShapeTestData.values(ShapeTestData.drain(
                towns.query(new FeatureFilter(null, "POP = 1500", null, null))), "NAME"));
    }

    @Test
    public void aWhereClauseOnAnUnknownColumnIsRefused() {
        MemoryVectorDataSet towns = towns();
        ShapeTestData.add(towns, 1, point(0, 0), "x", 1);
        ShapeTestData.add(towns, 2, point(1, 1), "y", 2);
        try {
            // Draining runs inside the try, so the DataSetException may come either from query or
            // from reading the cursor.
            ShapeTestData.drain(towns.query(new FeatureFilter(null, "SIZE > 1", null, null)));
            fail("a where clause on a missing column was ignored");
        } catch (DataSetException expected) {
        }
    }

    /**
     * Helper data set with NAME and RANK columns; values are passed in that order.
     */
    private MemoryVectorDataSet towns() {
        return ShapeTestData.memory(GeometryType.POINT, new AttributeItem("NAME", 12), new AttributeItem("RANK", 4));
    }

    private GeoGeometry point(double x, double y) {
        return factory.createPoint(new double[] { x, y });
    }
}
