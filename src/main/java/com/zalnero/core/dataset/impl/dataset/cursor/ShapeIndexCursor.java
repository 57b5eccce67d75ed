/*
 * Returns the shape records that pass a spatial query and an optional where clause, one record per
 * hasNext call. When the shape file's whole extent lies inside the query bounds (isFull, decided
 * by the superclass constructor), it reads records in file order with no spatial test. Otherwise
 * it walks the sorted spatial index nodes, takes each node's geometry from the in-memory store for
 * dpcode or from disk, and applies the predicate that querytype selects. hasNext builds the
 * matching BaseFeature and getNext only returns it, so each getNext must follow a true hasNext.
 */
package com.zalnero.core.dataset.impl.dataset.cursor;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.impl.BaseFeature;
import com.zalnero.core.dataset.impl.dataset.shape.ShapeFileReader;
import com.zalnero.core.dataset.impl.dataset.shape.SharedObjectGeometry;
import com.zalnero.core.dataset.impl.dataset.shape.SpatialObjectNode;
import com.zalnero.core.dataset.impl.dataset.shape.dbf.ReadDbfFile;
import com.zalnero.core.dataset.impl.sql.WhereClauseExecutor;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.util.index.tree.IteratorImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShapeIndexCursor extends ShapeReadCursor {
    /**
     * 空间索引节点的迭代器
     */
    private Iterator nodeIterator;

    // The where clause each record must also pass; null passes every record.
    private WhereClauseExecutor whereExecutor;

    /**
     * @param shpReader read shape file
     * @param readDbf read dbf file
     * @param querryAttr the query fields
     * @param it iterator of the index nodes
     * @param isquerygeometry is query geometry?
     * @param isqueryattr is query attribute?
     * @param isInclude
     * @param isRelate
     * @param queryBounds query boundrys
     * @param queryGeometry query geometry
     * @param querytype query type
     * @param ex the where clause, or null
     */
    public ShapeIndexCursor(ShapeFileReader shpReader, ReadDbfFile readDbf,
                            AttributeInfo geoAttributeInfo, String[] querryAttr, Iterator it,
                            boolean isquerygeometry, boolean isqueryattr, boolean isInclude,
                            boolean isRelate, float[] queryBounds, GeoGeometry queryGeometry,
                            byte querytype, WhereClauseExecutor ex, int dpcode) {
        // The superclass constructor sets isFull and rewinds the reader when the file extent fits
        // inside queryBounds, so isFull is already known in the lines below.
        super(shpReader, readDbf, geoAttributeInfo, querryAttr, isquerygeometry,
                isqueryattr, isInclude, isRelate, queryBounds, queryGeometry,
                querytype, dpcode);
        this.whereExecutor = ex;

        // Both branches keep the same iterator. Only the indexed path sorts it, which needs the
        // iterator to be an IteratorImpl; on the isFull path the iterator is never read.
        if (isFull) {
            nodeIterator = it;
        } else {
            nodeIterator = it;
            ((IteratorImpl) nodeIterator).sort();
        }

    }



    /**
     * Advances to the next record that passes every test, stores it in feature and returns true.
     * Returns false once the index nodes or the file records run out.
     */
    public final boolean hasNext() {
        if (!isFull) {
            while (nodeIterator.hasNext()) {
                SpatialObjectNode nod = (SpatialObjectNode) nodeIterator.next();
                try {
                    boolean flag = true; //是否需要缓存到内存对象
                    // Looks up the node's geometry in the store shared under dpcode, keyed by
                    // record ID. On a miss the geometry is read from disk at that record.
                    GeoGeometry geom = SharedObjectGeometry.getObject(dpcode, nod.getID());
                    if (geom == null) {
                        shpReader.seek(nod.getID());
                        geom = shpReader.readGeometry();
                    } else
                        {
                        // flag becomes false so that a geometry taken from the store is not stored
                        // again.
                        flag = !flag;
                    }

                    // ALL_QUERY keeps every node the index yields.
                    if (querytype == ShapeReadCursor.ALL_QUERY) {
                        // querytype=0
                    } else {
                        boolean bfind = false;
                        // A querytype not listed here leaves bfind false, so every node is skipped
                        // for that type.
                        switch (querytype) {
                        case RECT_QUERY:
                            bfind = searchWithRect(geom, rect, g);
                            break;
                        case REGION_QUERY:
                            bfind = searchWithinPolygon(geom, queryPolygon);
                            break;
                        case CIRCLE_QUERY:
                            // searchWithinRadius tests against queryPolygon, which the superclass
                            // sets for CIRCLE_QUERY, and does not use g.
                            bfind = searchWithinRadius(geom, g);
                            break;
                        case LINE_QUERY:
                            bfind = searchPolyLine(geom, queryLine);
                            break;
                        case POINT_QUERY:
                            bfind = searchAtPoint(geom, coord, g);
                            break;
                        case SPATIAL_CONTAINS_QUERY:
                            bfind = searchContainsGeometry(geom, g);
                            break;
                        case SPATIAL_WITHIN_QUERY:
                            bfind = searchWithinGeometry(geom, g);
                            break;
                        case SPATIAL_INTERSECTS_QUERY:
                            bfind = searchIntersectGeometry(geom, g);
                            break;
                        }

                        if (!bfind) {
                            continue;
                        }
                    }
                    // The dbf row is read once and serves both the where test and the attributes.
                    AttributeValue[] values = (whereExecutor != null || isqueryattr) ? readDbf.getRecord(nod.getID()) : null;
                    // The where clause runs only after the spatial test passes. values is non-null
                    // here because it is read whenever whereExecutor is set.
                    if ((whereExecutor != null) && !whereExecutor.testCompare(values, geom)) {
                        continue;
                    }
                    // A new feature is made for each match, so features already returned by
                    // getNext are not changed by later calls.
                    feature = new BaseFeature();
                    feature.setOID(nod.getID());

                    if (isquerygeometry) {
                        feature.setGeometry(geom);
                        // Only geometries read from disk are stored, and only when geometry is
                        // requested; with isquerygeometry false nothing is cached.
                        if (flag) {
                            SharedObjectGeometry.putObject(dpcode, nod.getID(), geom);
                        }
                    }
                    if(isqueryattr){
                        // attrs follows the order of querryAttr. Each name is matched
                        // case-insensitively against the schema and takes the dbf value at the
                        // same schema position j, and a name with no match leaves null. For
                        // example, querryAttr {"name"} with "NAME" at schema position 2 gives
                        // attrs[0] = values[2].
                        AttributeValue[] attrs = new AttributeValue[querryAttr.length];

                        for (int i = 0; i < querryAttr.length; i++) {
                            int attrnum = geoAttributeInfo.getAttributeNumber();
                            for (int j = 0; j < attrnum; j++) {
                                if (geoAttributeInfo.getAttribute(j).getName().equalsIgnoreCase(querryAttr[i])) {
                                    attrs[i] = values[j];
                                    break;
                                }
                            }
                        }
                        feature.setAttributes(attrs);
                        feature.setAttributeInfo(getAttributeInfo());
                        return true;
                    }
                    return true;
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            // All index nodes have been tried without a further match.
            return false;
        }

        // Sequential path: there is no per-record spatial test, because isFull means the whole file
        // extent lies within queryBounds; only the where clause is tested.
        try {
            GeoGeometry geom;
            AttributeValue[] values;
            do {
                // Ends when the reader's record count reaches the total number of records.
                if (shpReader.getRecNum() >= shpReader.getNumRecs()) {
                    return false;
                }
                // Reads the next record in file order; the superclass constructor rewound the
                // reader when it set isFull.
                geom = shpReader.readGeometry();
                // The dbf row is read once and serves both the where test and the attributes.
                values = (whereExecutor != null || isqueryattr) ? readDbf.getRecord(shpReader.getRecNum()) : null;
            } while ((whereExecutor != null) && !whereExecutor.testCompare(values, geom));

            feature=new BaseFeature();
            // The OID and the dbf row both use getRecNum after readGeometry, so they name the same
            // record.
            feature.setOID(shpReader.getRecNum());
            if (isquerygeometry) {
                feature.setGeometry(geom);
            }
            if (isqueryattr) {
                AttributeValue[] attrs = new AttributeValue[querryAttr.length];

                for (int i = 0; i < querryAttr.length; i++) {
                    int attrnum = geoAttributeInfo.getAttributeNumber();
                    for (int j = 0; j < attrnum; j++) {
                        if (geoAttributeInfo.getAttribute(j).getName()
                                .equalsIgnoreCase(querryAttr[i])) {
                            attrs[i] = values[j];
                            break;
                        }
                    }
                }
                feature.setAttributes(attrs);
                feature.setAttributeInfo(getAttributeInfo());
                return true;
            }

            return true;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }



    /**
     * Drains the cursor with hasNext and getNext and closes it in finally, so the readers are
     * closed even when hasNext throws. The cursor cannot be read again afterwards.
     */
    public IFeature[] getFeatureAll() {
        List<IFeature> resultList = new ArrayList<IFeature>();

        try {
            while (hasNext()) {
                resultList.add(getNext());
            }
        } finally {
            close();
        }

        // The array is typed BaseFeature[], so toArray fills it and the result has that runtime
        // type.
        IFeature[] featureArray = new BaseFeature[resultList.size()];
        return resultList.toArray(featureArray);
    }

}
