/*
 * Writes memory data sets of polygons, multipolygons and points to shapefiles with
 * ShapeDataBase.save, opens them again through DataBaseManager, and compares attributes, areas and
 * geometry types. Two further tests set a folder address directly on a ShapeDataBase and check how
 * queryDataSourceInfo lists its files by extension, data type and name pattern.
 */
package com.zalnero.core.dataset.impl.database;

import static org.junit.Assert.assertEquals;

import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.DataBaseManager;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.DataType;
import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.IFeatureDataSet;
import com.zalnero.core.dataset.ShapeTestData;
import com.zalnero.core.dataset.impl.dataset.memroy.MemoryVectorDataSet;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.geom.GeoLinearRing;
import com.zalnero.core.geom.GeoPolygon;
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

    /**
     * One factory builds all the geometries, including the rings made by ring(...).
     */
    private final GeoGeometryFactory factory = new GeoGeometryFactory();

    /**
     * save takes a progress listener; these tests ignore progress.
     */
    private final IProgressListener listener = new IProgressListener() {
        @Override
        public void progress(double p) {
        }
    };

    @Test
    public void savedPolygonsOpenAgainWithTheSameFeatures() throws Exception {
        MemoryVectorDataSet plots = memoryDataSet(GeometryType.POLYGON);
        // the first ring is counter-clockwise and its hole clockwise: the writer must turn them
        ShapeTestData.add(plots, 1, factory.createPolygon(ring(0, 0, 4, 4, true), new GeoLinearRing[] { ring(1, 1, 2, 2, false) }), "一号", 2.5);
        // Here the outer ring is clockwise and has no holes.
        ShapeTestData.add(plots, 2, factory.createPolygon(ring(10, 10, 12, 12, false), null), "second", 7.0);
        File dir = tmp.newFolder();

        // The path without an extension names the files to write in dir.
        new ShapeDataBase().save(new File(dir, "plots").getPath(), plots, listener);

        IFeatureDataSet reopened = (IFeatureDataSet) DataBaseManager.getInstance()
                .getDataSet("SHPFileSource:VectorPolygon://(" + dir.getPath() + ")/plots");
        List<IFeature> features = ShapeTestData.drain(reopened.getAllFeatures());
        // The Chinese label must come back unchanged, so the writer and the reader must agree on
        // the text encoding.
        assertEquals(Arrays.asList("一号", "second"), ShapeTestData.values(features, "LABEL"));
        // 7.0 reads back as 7, so the check is made against the text form the reader gives.
        assertEquals(Arrays.asList("2.5", "7"), ShapeTestData.values(features, "SCORE"));
        List<IFeature> originals = ShapeTestData.drain(plots.getAllFeatures());
        // Features are compared by position, so the reader must return them in the order they were
        // written.
        for (int i = 0; i < 2; i++) {
            GeoGeometry read = features.get(i).getGeometry();
            GeoGeometry written = originals.get(i).getGeometry();
            // The first polygon covers 16 minus 1 for its hole, which is 15, and the second covers
            // 4.
            assertEquals(written.getArea(), read.getArea(), 1e-9);
            assertEquals(written.getGeometryType(), read.getGeometryType());
            // If the read shape already covers the written one, their union has the same area as
            // the read shape, so the difference is 0.
            assertEquals(0.0, read.getArea() - read.union(written).getArea(), 1e-9);
        }
    }

    @Test
    public void aSavedMultiPolygonKeepsTheHoleOfItsFirstPart() throws Exception {
        MemoryVectorDataSet plots = memoryDataSet(GeometryType.POLYGON);
        // The orientations are the reverse of the first test: the outer ring is clockwise and the
        // hole counter-clockwise.
        GeoPolygon holed = factory.createPolygon(ring(0, 0, 4, 4, false), new GeoLinearRing[] { ring(1, 1, 2, 2, true) });
        GeoPolygon plain = factory.createPolygon(ring(10, 10, 12, 12, false), null);
        ShapeTestData.add(plots, 1, factory.createMultiPolygon(new GeoPolygon[] { holed, plain }), "two", 1.0);
        File dir = tmp.newFolder();

        new ShapeDataBase().save(new File(dir, "plots").getPath(), plots, listener);

        IFeatureDataSet reopened = (IFeatureDataSet) DataBaseManager.getInstance()
                .getDataSet("SHPFileSource:VectorPolygon://(" + dir.getPath() + ")/plots");
        GeoGeometry read = ShapeTestData.drain(reopened.getAllFeatures()).get(0).getGeometry();
        // The first part covers 16 minus its 1 by 1 hole, which is 15, and the second part covers
        // 4; losing the hole would give 20.
        assertEquals(15.0 + 4.0, read.getArea(), 1e-9);
    }

    @Test
    public void savedPointsOpenAgainAsPoints() throws Exception {
        MemoryVectorDataSet sites = memoryDataSet(GeometryType.POINT);
        ShapeTestData.add(sites, 1, factory.createPoint(new double[] { 3, 4 }), "p", 1.0);
        ShapeTestData.add(sites, 2, factory.createPoint(new double[] { -5, 6.5 }), "q", 2.0);
        File dir = tmp.newFolder();

        new ShapeDataBase().save(new File(dir, "sites").getPath(), sites, listener);

        IFeatureDataSet reopened = (IFeatureDataSet) DataBaseManager.getInstance()
                .getDataSet("SHPFileSource:VectorPoint://(" + dir.getPath() + ")/sites");
        List<IFeature> features = ShapeTestData.drain(reopened.getAllFeatures());
        assertEquals(Arrays.asList("p", "q"), ShapeTestData.values(features, "LABEL"));
        // The geometry type is compared by its name string.
        assertEquals("Point", features.get(1).getGeometry().getGeometryType());
        assertEquals(-5.0, features.get(1).getGeometry().getCoordinate()[0], 1e-9);
        assertEquals(6.5, features.get(1).getGeometry().getCoordinate()[1], 1e-9);
    }

    @Test
    public void aFolderWithADotListsItsFilesAndSkipsOneWithoutExtension() throws Exception {
        // The folder name contains a dot, so the extension has to be taken from the file name and
        // not from the whole path.
        File dir = tmp.newFolder("v1.2");
        // A file with no extension must not become a data source.
        new File(dir, "readme").createNewFile();
        new File(dir, "lines.bus").createNewFile();
        ShapeDataBase db = new ShapeDataBase();
        // The address is set on an empty ConnectionInfo, without a connection string.
        db.setConnectionInfo(new ConnectionInfo());
        db.getConnectionInfo().setAddress(dir.getPath());

        List<DataSourceInfo> infos = db.queryDataSourceInfo();
        assertEquals(1, infos.size());
        assertEquals("lines", infos.get(0).getDataName());
        // The .bus extension maps to TOPO_BUS.
        assertEquals(DataType.TOPO_BUS, infos.get(0).getDataType());
    }

    @Test
    public void aQueryByDataTypeListsOnlyThatType() throws Exception {
        File dir = tmp.newFolder("routes");
        new File(dir, "lines.bus").createNewFile();
        // The three files share one base name and differ only in extension, so only the extension
        // tells their data types apart.
        new File(dir, "lines.RI").createNewFile();
        new File(dir, "lines.shp").createNewFile();
        ShapeDataBase db = new ShapeDataBase();
        db.setConnectionInfo(new ConnectionInfo());
        db.getConnectionInfo().setAddress(dir.getPath());

        // Only one of the three files is of the route type.
        List<DataSourceInfo> infos = db.queryDataSourceInfo(DataType.TOPO_ROUTE, "rout");
        assertEquals(1, infos.size());
        assertEquals(DataType.TOPO_ROUTE, infos.get(0).getDataType());
        // A null type lists all three files.
        assertEquals(3, db.queryDataSourceInfo(null, "rout").size());
        // A null pattern still keeps to the route type.
        assertEquals(1, db.queryDataSourceInfo(DataType.TOPO_ROUTE, null).size());
    }

    /**
     * LABEL gets a text length of 20, which is enough for every label written here.
     */
    private MemoryVectorDataSet memoryDataSet(GeometryType geometryType) {
        AttributeItem label = new AttributeItem("LABEL", 12);
        label.setLength(20);
        return ShapeTestData.memory(geometryType, label, new AttributeItem("SCORE", 8));
    }

    /**
     * With ccw true the corners go (x1,y1), (x2,y1), (x2,y2), (x1,y2), which is counter-clockwise
     * when y points up; false walks the other way. Both close the ring by repeating the first
     * point.
     */
    private GeoLinearRing ring(double x1, double y1, double x2, double y2, boolean ccw) {
        double[][] square = ccw
                ? new double[][] { { x1, y1 }, { x2, y1 }, { x2, y2 }, { x1, y2 }, { x1, y1 } }
                : new double[][] { { x1, y1 }, { x1, y2 }, { x2, y2 }, { x2, y1 }, { x1, y1 } };
        return factory.createLinearRing(square);
    }
}
