package com.zalnero.core.dataset.impl.dataset.memroy;

import static org.junit.Assert.assertEquals;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.ShapeTestData;
import com.zalnero.core.dataset.filter.FeatureFilter;
import com.zalnero.core.dataset.filter.SpatialFeatureFilter;
import com.zalnero.core.dataset.filter.SpatialRelationType;
import com.zalnero.core.dataset.impl.BaseFeature;
import com.zalnero.core.dataset.impl.database.MemoryDataBase;
import com.zalnero.core.dataset.info.impl.VectorDataSetInfo;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.util.format.filter.FilterFormat;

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
        towns.insertFeature(town(1, "x", 1, 0, 0));
        towns.insertFeature(town(2, "y", 2, 10, 10));
        towns.insertFeature(town(3, "z", 3, 20, 20));
        towns.updateFeature(town(2, "y", 5, 11, 11));
        towns.deleteFeature(3);

        assertEquals(2, towns.getTotalNumber());
        List<IFeature> ranked = ShapeTestData.drain(towns.query(new FeatureFilter(null, "RANK > 2", null, null)));
        assertEquals(Collections.singletonList("y"), ShapeTestData.values(ranked, "NAME"));
        GeoGeometry around = factory.createPolygon(factory.createLinearRing(new double[][] {
                { 10.5, 10.5 }, { 10.5, 11.5 }, { 11.5, 11.5 }, { 11.5, 10.5 }, { 10.5, 10.5 } }), null);
        List<IFeature> near = ShapeTestData.drain(towns.query(
                new SpatialFeatureFilter(around, SpatialRelationType.SPATIAL_RELATION_INTERSECTS)));
        assertEquals(Arrays.asList("y"), ShapeTestData.values(near, "NAME"));
    }

    @Test
    public void ogcFiltersWithAPlaceSelectByLocation() throws Exception {
        MemoryVectorDataSet towns = towns();
        towns.insertFeature(town(1, "a", 10, 1, 1));
        towns.insertFeature(town(2, "b", 20, 3, 3));
        towns.insertFeature(town(3, "c", 30, 8, 8));

        String bbox = "<BBOX><PropertyName>GEOMETRY</PropertyName><gml:Envelope><gml:lowerCorner>0 0</gml:lowerCorner>"
                + "<gml:upperCorner>5 5</gml:upperCorner></gml:Envelope></BBOX>";
        String ogc = "<Filter xmlns=\"http://www.opengis.net/ogc\" xmlns:gml=\"http://www.opengis.net/gml\">";
        FilterFormat format = new FilterFormat();
        assertEquals(Arrays.asList("a", "b"), ShapeTestData.values(ShapeTestData.drain(
                towns.query(format.read(ogc + bbox + "</Filter>"))), "NAME"));
        assertEquals(Arrays.asList("b"), ShapeTestData.values(ShapeTestData.drain(towns.query(format.read(ogc + "<And>" + bbox
                + "<PropertyIsGreaterThan><PropertyName>RANK</PropertyName><Literal>15</Literal></PropertyIsGreaterThan>"
                + "</And></Filter>"))), "NAME"));
    }

    private MemoryVectorDataSet towns() {
        VectorDataSetInfo meta = new VectorDataSetInfo();
        meta.setGeometryType(GeometryType.POINT);
        AttributeInfo attributes = new AttributeInfo();
        attributes.add(new AttributeItem("name", 12));
        attributes.add(new AttributeItem("rank", 4));
        meta.setAttributeInfo(attributes);
        DataSourceInfo source = DataSourceInfo.fromString("MemorySource:VectorPoint://(scratch)/towns");
        return (MemoryVectorDataSet) new MemoryDataBase().createDataSet(source, meta);
    }

    private IFeature town(int oid, String name, int rank, double x, double y) {
        BaseFeature feature = new BaseFeature();
        feature.setOID(oid);
        AttributeInfo info = new AttributeInfo();
        info.add(new AttributeItem("NAME", 12));
        info.add(new AttributeItem("RANK", 4));
        feature.setAttributeInfo(info);
        feature.setAttributes(new AttributeValue[] { new AttributeValue(name), new AttributeValue(rank) });
        feature.setGeometry(factory.createPoint(new double[] { x, y }));
        return feature;
    }
}
