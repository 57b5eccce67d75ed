package com.zalnero.core.dataset;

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
 * 3 b 1.00 丙地 (5,5)-(6,6).
 */
public final class ShapeTestData {

    private ShapeTestData() {
    }

    /** Copies parcels.* into dir and returns dir. */
    public static File copyParcels(File dir) throws Exception {
        for (String ext : new String[] { "shp", "shx", "dbf" }) {
            InputStream in = ShapeTestData.class.getResourceAsStream("/dataset/shape/parcels." + ext);
            try {
                Files.copy(in, new File(dir, "parcels." + ext).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } finally {
                in.close();
            }
        }
        return dir;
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
