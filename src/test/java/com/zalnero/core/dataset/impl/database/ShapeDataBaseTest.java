package com.zalnero.core.dataset.impl.database;

import static org.junit.Assert.assertEquals;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.DataBaseManager;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.IFeatureDataSet;
import com.zalnero.core.dataset.IFeatureWriter;
import com.zalnero.core.dataset.ShapeTestData;
import com.zalnero.core.dataset.impl.BaseFeature;
import com.zalnero.core.dataset.info.impl.VectorDataSetInfo;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.geom.GeoLinearRing;
import com.zalnero.core.util.listener.IProgressListener;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShapeDataBaseTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final GeoGeometryFactory factory = new GeoGeometryFactory();

    private final IProgressListener listener = new IProgressListener() {
        @Override
        public void progress(double p) {
        }
    };

    @Test
    public void savedPolygonsOpenAgainWithTheSameFeatures() throws Exception {
        IFeatureDataSet plots = memoryDataSet("VectorPolygon", GeometryType.POLYGON);
        // the first ring is counter-clockwise and its hole clockwise: the writer must turn them
        add(plots, 1, "一号", 2.5, factory.createPolygon(ring(0, 0, 4, 4, true), new GeoLinearRing[] { ring(1, 1, 2, 2, false) }));
        add(plots, 2, "second", 7, factory.createPolygon(ring(10, 10, 12, 12, false), null));
        File dir = tmp.newFolder();

        new ShapeDataBase().save(new File(dir, "plots").getPath(), plots, listener);

        IFeatureDataSet reopened = (IFeatureDataSet) DataBaseManager.getInstance()
                .getDataSet("SHPFileSource:VectorPolygon://(" + dir.getPath() + ")/plots");
        List<IFeature> features = ShapeTestData.drain(reopened.getAllFeatures());
        assertEquals(Arrays.asList("一号", "second"), ShapeTestData.values(features, "LABEL"));
        assertEquals(Arrays.asList("2.5", "7"), ShapeTestData.values(features, "SCORE"));
        List<IFeature> originals = ShapeTestData.drain(plots.getAllFeatures());
        for (int i = 0; i < 2; i++) {
            GeoGeometry read = features.get(i).getGeometry();
            GeoGeometry written = originals.get(i).getGeometry();
            assertEquals(written.getArea(), read.getArea(), 1e-9);
            assertEquals(written.getGeometryType(), read.getGeometryType());
            assertEquals(0.0, read.getArea() - read.union(written).getArea(), 1e-9);
        }
    }

    @Test
    public void savedPointsOpenAgainAsPoints() throws Exception {
        IFeatureDataSet sites = memoryDataSet("VectorPoint", GeometryType.POINT);
        add(sites, 1, "p", 1, factory.createPoint(new double[] { 3, 4 }));
        add(sites, 2, "q", 2, factory.createPoint(new double[] { -5, 6.5 }));
        File dir = tmp.newFolder();

        new ShapeDataBase().save(new File(dir, "sites").getPath(), sites, listener);

        IFeatureDataSet reopened = (IFeatureDataSet) DataBaseManager.getInstance()
                .getDataSet("SHPFileSource:VectorPoint://(" + dir.getPath() + ")/sites");
        List<IFeature> features = ShapeTestData.drain(reopened.getAllFeatures());
        assertEquals(Arrays.asList("p", "q"), ShapeTestData.values(features, "LABEL"));
        assertEquals("Point", features.get(1).getGeometry().getGeometryType());
        assertEquals(-5.0, features.get(1).getGeometry().getCoordinate()[0], 1e-9);
        assertEquals(6.5, features.get(1).getGeometry().getCoordinate()[1], 1e-9);
    }

    private IFeatureDataSet memoryDataSet(String dataType, GeometryType geometryType) {
        VectorDataSetInfo meta = new VectorDataSetInfo();
        meta.setGeometryType(geometryType);
        AttributeInfo attributes = new AttributeInfo();
        AttributeItem label = new AttributeItem("LABEL", 12);
        label.setLength(20);
        attributes.add(label);
        attributes.add(new AttributeItem("SCORE", 8));
        meta.setAttributeInfo(attributes);
        DataSourceInfo source = DataSourceInfo.fromString("MemorySource:" + dataType + "://(scratch)/" + dataType);
        return (IFeatureDataSet) new MemoryDataBase().createDataSet(source, meta);
    }

    private void add(IFeatureDataSet dataSet, int oid, String label, double score, GeoGeometry geometry) {
        BaseFeature feature = new BaseFeature();
        feature.setOID(oid);
        feature.setAttributeInfo(((VectorDataSetInfo) dataSet.getDataInfo()).getAttributeInfo());
        feature.setAttributes(new AttributeValue[] { new AttributeValue(label), new AttributeValue(score) });
        feature.setGeometry(geometry);
        ((IFeatureWriter) dataSet).insertFeature(feature);
    }

    private GeoLinearRing ring(double x1, double y1, double x2, double y2, boolean ccw) {
        double[][] square = ccw
                ? new double[][] { { x1, y1 }, { x2, y1 }, { x2, y2 }, { x1, y2 }, { x1, y1 } }
                : new double[][] { { x1, y1 }, { x1, y2 }, { x2, y2 }, { x2, y1 }, { x1, y1 } };
        return factory.createLinearRing(square);
    }
}
