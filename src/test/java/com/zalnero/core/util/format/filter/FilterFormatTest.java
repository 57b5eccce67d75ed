package com.zalnero.core.util.format.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnero.core.dataset.DataBaseManager;
import com.zalnero.core.dataset.IFeatureDataSet;
import com.zalnero.core.dataset.ShapeTestData;
import com.zalnero.core.dataset.filter.FeatureFilter;
import com.zalnero.core.dataset.filter.IFeatureFilter;
import com.zalnero.core.dataset.filter.SpatialFeatureFilter;
import com.zalnero.core.dataset.filter.SpatialRelationType;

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

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private IFeatureDataSet parcels;

    @Before
    public void open() throws Exception {
        File dir = ShapeTestData.copyParcels(tmp.newFolder());
        parcels = (IFeatureDataSet) DataBaseManager.getInstance()
                .getDataSet("SHPFileSource:VectorPolygon://(" + dir.getPath() + ")/parcels");
    }

    @Test
    public void propertyIsEqualToSelectsByAttribute() throws Exception {
        IFeatureFilter filter = new FilterFormat().read("<Filter xmlns=\"http://www.opengis.net/ogc\"><PropertyIsEqualTo>"
                + "<PropertyName>NAME</PropertyName><Literal>b</Literal></PropertyIsEqualTo></Filter>");

        assertTrue(filter instanceof FeatureFilter);
        assertEquals(Arrays.asList("乙地", "丙地"),
                ShapeTestData.values(ShapeTestData.drain(parcels.query(filter)), "TITLE"));
    }

    @Test
    public void bboxSelectsByLocation() throws Exception {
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
        SpatialFeatureFilter filter = (SpatialFeatureFilter) new FilterFormat().read(
                "<Filter xmlns=\"http://www.opengis.net/ogc\" xmlns:gml=\"http://www.opengis.net/gml\"><Beyond><PropertyName>GEOMETRY</PropertyName>"
                + "<gml:Point><gml:coordinates>0,0</gml:coordinates></gml:Point>"
                + "<Distance unit=\"m\">100</Distance></Beyond></Filter>");

        assertEquals(100.0, filter.getDistance(), 0.0);
        assertEquals(Collections.singletonList(SpatialRelationType.SPATIAL_RELATION_DISJOINT),
                filter.getSpatialRelations());
    }
}
