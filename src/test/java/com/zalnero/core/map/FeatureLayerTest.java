/*
 * Builds three in-memory point towns and checks FeatureLayer queries. A caller's spatial filter
 * alone selects two towns. Once the layer has its own where clause, both filters apply together in
 * queryFeatures and queryHits. A new layer takes its name, title and description from the
 * dataset's DataInfo.
 */
package com.zalnero.core.map;

import static com.zalnero.core.dataset.ShapeTestData.add;
import static com.zalnero.core.dataset.ShapeTestData.drain;
import static com.zalnero.core.dataset.ShapeTestData.memory;
import static com.zalnero.core.dataset.ShapeTestData.values;
import static org.junit.Assert.assertEquals;

import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.dataset.filter.FeatureFilter;
import com.zalnero.core.dataset.filter.SpatialFeatureFilter;
import com.zalnero.core.dataset.filter.SpatialRelationType;
import com.zalnero.core.dataset.impl.dataset.memroy.MemoryVectorDataSet;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeatureLayerTest {

    private final GeoGeometryFactory factory = new GeoGeometryFactory();

    /**
     * Town i+1 sits at (i,i) with POP 10*(i+1): A at (0,0) with 10, B at (1,1) with 20, C at (2,2)
     * with 30.
     */
    private MemoryVectorDataSet towns() {
        MemoryVectorDataSet towns = memory(GeometryType.POINT, new AttributeItem("NAME", 12), new AttributeItem("POP", 4));
        String[] names = { "A", "B", "C" };
        for (int i = 0; i < 3; i++) {
            add(towns, i + 1, factory.createPoint(new double[] { i, i }), names[i], 10 * (i + 1));
        }
        return towns;
    }

    @Test
    public void queryFeaturesCombinesLayerFilterWithCallersFilter() throws Exception {
        // the caller asks for the towns around (0,0)-(1,1): A (POP 10) and B (POP 20)
        GeoGeometry area = factory.createPolygon(factory.createLinearRing(new double[][] {
                { -0.5, -0.5 }, { -0.5, 1.5 }, { 1.5, 1.5 }, { 1.5, -0.5 }, { -0.5, -0.5 } }), null);
        // The area spans -0.5 to 1.5 on both axes, so it holds A and B but not C at (2,2).
        SpatialFeatureFilter callers = new SpatialFeatureFilter(area, SpatialRelationType.SPATIAL_RELATION_INTERSECTS);

        FeatureLayer layer = new FeatureLayer(towns());
        assertEquals("[A, B]", values(drain(layer.queryFeatures(callers)), "NAME").toString());

        // the layer's own filter keeps POP > 15, so only B is left
        FeatureFilter dataFilter = new FeatureFilter();
        dataFilter.setPreparedWhereCause("POP > 15");
        layer.setDataFilter(dataFilter);
        // Both filters must hold, so only B (POP 20) remains; A fails POP > 15 and C lies outside
        // the area.
        assertEquals("[B]", values(drain(layer.queryFeatures(callers)), "NAME").toString());
        // queryHits counts with the same combined filter as queryFeatures.
        assertEquals(1, layer.queryHits(callers));
    }

    @Test
    public void newLayerTakesNameTitleAndDescriptionFromItsDataset() throws Exception {
        MemoryVectorDataSet towns = towns();
        towns.getDataInfo().setDataName("towns");
        towns.getDataInfo().setDataAliasName("Towns");

        FeatureLayer fresh = new FeatureLayer(towns);
        assertEquals("towns", fresh.getName());
        assertEquals("Towns", fresh.getTitle());
        // The description is taken from the data name, not the alias.
        assertEquals("towns", fresh.getDescription());
    }
}
