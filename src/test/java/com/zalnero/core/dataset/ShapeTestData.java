package com.zalnero.core.dataset;

import com.zalnero.core.dataset.impl.BaseFeature;
import com.zalnero.core.dataset.impl.database.MemoryDataBase;
import com.zalnero.core.dataset.impl.dataset.memroy.MemoryVectorDataSet;
import com.zalnero.core.dataset.info.impl.VectorDataSetInfo;
import com.zalnero.core.geom.GeoGeometry;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The small shapefile the dataset tests read: parcels.shp/.shx/.dbf under dataset/shape, three
 * polygons with NAME, AREA and a GBK TITLE:
 * 1 a 1.00 甲地 (0,0)-(1,1); 2 b 3.00 乙地 (2,0)-(4,2) with the hole (2.5,0.5)-(3.5,1.5);
 * 3 b 1.00 丙地 (5,5)-(6,6). Also builds the memory data sets the tests fill by hand.
 */
public final class ShapeTestData {

    private ShapeTestData() {
    }

    /** Copies parcels.* into dir and opens them through DataBaseManager by their connection string. */
    public static IDataSet openParcels(File dir) throws Exception {
        copyParcels(dir);
        return DataBaseManager.getInstance().getDataSet("SHPFileSource:VectorPolygon://(" + dir.getPath() + ")/parcels");
    }

    private static void copyParcels(File dir) throws Exception {
        for (String ext : new String[] { "shp", "shx", "dbf" }) {
            InputStream in = ShapeTestData.class.getResourceAsStream("/dataset/shape/parcels." + ext);
            try {
                Files.copy(in, new File(dir, "parcels." + ext).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } finally {
                in.close();
            }
        }
    }

    /** An empty memory data set of the geometry type with the attribute items. */
    public static MemoryVectorDataSet memory(GeometryType type, AttributeItem... items) {
        VectorDataSetInfo meta = new VectorDataSetInfo();
        meta.setGeometryType(type);
        AttributeInfo attributes = new AttributeInfo();
        for (AttributeItem item : items) {
            attributes.add(item);
        }
        meta.setAttributeInfo(attributes);
        DataSourceInfo source = DataSourceInfo.fromString("MemorySource:Vector" + type.getValue() + "://(scratch)/scratch");
        return (MemoryVectorDataSet) new MemoryDataBase().createDataSet(source, meta);
    }

    /**
     * A feature with the data set's attributes, holding the values (String, Integer, Long or
     * Double) in their order.
     */
    public static BaseFeature feature(MemoryVectorDataSet dataSet, int oid, GeoGeometry geometry, Object... values) {
        BaseFeature feature = new BaseFeature();
        feature.setOID(oid);
        feature.setAttributeInfo(dataSet.getDataInfo().getAttributeInfo());
        AttributeValue[] attributes = new AttributeValue[values.length];
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            attributes[i] = value instanceof String ? new AttributeValue((String) value)
                    : value instanceof Integer ? new AttributeValue(((Integer) value).intValue())
                    : value instanceof Long ? new AttributeValue(((Long) value).longValue())
                    : new AttributeValue(((Double) value).doubleValue());
        }
        feature.setAttributes(attributes);
        feature.setGeometry(geometry);
        return feature;
    }

    /** Inserts the feature made as by feature(...). */
    public static void add(MemoryVectorDataSet dataSet, int oid, GeoGeometry geometry, Object... values) {
        dataSet.insertFeature(feature(dataSet, oid, geometry, values));
    }

    /** Drains the cursor, of features or tiles. */
    public static <E> List<E> drain(ICursor<E> cursor) {
        List<E> items = new ArrayList<E>();
        while (cursor.hasNext()) {
            items.add(cursor.getNext());
        }
        cursor.close();
        return items;
    }

    /** The value of the named attribute of each feature, as text. */
    public static List<String> values(List<IFeature> features, String name) {
        List<String> values = new ArrayList<String>();
        for (IFeature feature : features) {
            values.add(feature.getAttributeValue(name).getString());
        }
        return values;
    }
}
