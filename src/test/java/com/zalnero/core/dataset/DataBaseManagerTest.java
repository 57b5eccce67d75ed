/*
 * Opens the sample shapefile through DataBaseManager and checks its feature count, attributes,
 * object ids and polygon areas, and checks that a memory connection string yields a memory data
 * set.
 */
package com.zalnero.core.dataset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnero.core.dataset.filter.FeatureFilter;
import com.zalnero.core.dataset.impl.dataset.memroy.MemoryVectorDataSet;
import com.zalnero.core.dataset.impl.dataset.shape.ShapeVectorDataSet;
import com.zalnero.core.geom.GeoPolygon;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataBaseManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void opensAShapefileByItsConnectionString() throws Exception {
        // The shapefile is copied into a fresh temporary folder and opened by its connection
        // string.
        IDataSet dataSet = ShapeTestData.openParcels(tmp.newFolder());

        assertTrue(dataSet instanceof ShapeVectorDataSet);
        IFeatureDataSet features = (IFeatureDataSet) dataSet;
        // An empty FeatureFilter matches all three parcels.
        assertEquals(3, features.queryHits(new FeatureFilter()));
        assertEquals(3, features.getTotalNumber());
        List<IFeature> all = ShapeTestData.drain(features.getAllFeatures());
        assertEquals(Arrays.asList("a", "b", "b"), ShapeTestData.values(all, "NAME"));
        // TITLE is stored in GBK, so these values only match if the reader decodes the dbf with
        // that charset.
        assertEquals(Arrays.asList("甲地", "乙地", "丙地"), ShapeTestData.values(all, "TITLE"));
        assertEquals(Arrays.asList("1", "3", "1"), ShapeTestData.values(all, "AREA"));
        // Object ids start at 1.
        assertEquals(1L, all.get(0).getOID());
        // the second parcel is a 2 by 2 square with a 1 by 1 hole
        GeoPolygon withHole = (GeoPolygon) all.get(1).getGeometry();
        assertEquals(1, withHole.getNumInteriorRing());
        // The 2 by 2 square has area 4, and its 1 by 1 hole takes away 1, which leaves 3.
        assertEquals(3.0, withHole.getArea(), 1e-9);
        // The third parcel is the unit square (5,5)-(6,6).
        assertEquals(1.0, all.get(2).getGeometry().getArea(), 1e-9);
    }

    @Test
    public void aMemoryConnectionCreatesAMemoryDataSet() {
        // The data name pts is new, so the manager is expected to create the memory data set.
        IDataSet dataSet = DataBaseManager.getInstance().createDataSet("MemorySource:VectorPoint://(scratch)/pts");

        assertTrue(dataSet instanceof MemoryVectorDataSet);
    }
}
