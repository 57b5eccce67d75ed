/*
 * Scans every shape record in file order, without a spatial index, and returns the records that
 * pass the query. For any query type other than ALL_QUERY, a record must first have an envelope
 * that intersects queryEnvelope, then pass the predicate chosen by querytype, then the optional
 * where clause. hasNext stores the match in feature for getNext. The constructor rewinds the
 * reader so the scan starts at the first record.
 */
package com.zalnero.core.dataset.impl.dataset.cursor;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.impl.BaseFeature;
import com.zalnero.core.dataset.impl.dataset.shape.ShapeFileReader;
import com.zalnero.core.dataset.impl.dataset.shape.dbf.ReadDbfFile;
import com.zalnero.core.dataset.impl.sql.WhereClauseExecutor;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoGeometry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShapeUnIndexCursor extends ShapeReadCursor {

	/**
	 * Envelope that each record must intersect before the exact predicate runs. It is read for
	 * every query type except ALL_QUERY, so it must be set for those types.
	 */
	private GeoEnvelope queryEnvelope;

	// The where clause each record must also pass; null passes every record.
	private WhereClauseExecutor whereExecutor;

	/**
	 * @param shpReader
	 *            read shape file
	 * @param readDbf
	 *            read dbf file
	 * @param querryAttr
	 *            the query fields
	 * @param isquerygeometry
	 *            is query geometry?
	 * @param isqueryattr
	 *            is query attribute?
	 * @param isInclude
	 * @param isRelate
	 * @param queryBounds
	 *            query boundrys
	 * @param queryGeometry
	 *            query geometry
	 * @param querytype
	 *            query type
	 * @param envRelation
	 *            Envelope intersects relation query
	 * @param ex
	 *            the where clause, or null
	 */
	public ShapeUnIndexCursor(ShapeFileReader shpReader, ReadDbfFile readDbf,
			AttributeInfo geoAttributeInfo, String[] querryAttr,
			boolean isquerygeometry, boolean isqueryattr, boolean isInclude,
			boolean isRelate, float[] queryBounds, GeoGeometry queryGeometry,
			byte querytype, GeoEnvelope envRelation, WhereClauseExecutor ex, int dpcode) {
		super(shpReader, readDbf, geoAttributeInfo, querryAttr, isquerygeometry,
				isqueryattr, isInclude, isRelate, queryBounds, queryGeometry,
				querytype, dpcode);

		this.queryEnvelope = envRelation;
		this.whereExecutor = ex;

		try {
			// Rewinds whatever isFull is, so the scan always starts at the first record.
			this.shpReader.reset();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean hasNext() {
		// Ends when the reader's record count reaches the total number of records.
		while (shpReader.getRecNum() < shpReader.getNumRecs()) {
			try {
				// Reads the next record and moves the reader past it, so a continue below goes on
				// to the following record.
				GeoGeometry geometry = shpReader.readGeometry();
				// ALL_QUERY skips both the envelope test and the predicate.
				if (querytype == ShapeReadCursor.ALL_QUERY) {// querytype=0
				} else {
					{
                        //判断空间外包矩形是否相交
						if (this.queryEnvelope.intersects(geometry.getEnvelopeInternal()) == false)
							continue;
					}
					boolean bfind = false;
					// Unlike ShapeIndexCursor, an unlisted querytype passes here once the envelope
					// test holds.
					switch (querytype) {
					case RECT_QUERY:
						bfind = searchWithRect(geometry, rect, g);
						break;
					case REGION_QUERY:
						bfind = searchWithinPolygon(geometry, queryPolygon);
						break;
					case CIRCLE_QUERY:
						bfind = searchWithinRadius(geometry, g);
						break;
					case LINE_QUERY:
						bfind = searchPolyLine(geometry, queryLine);
						break;
					case POINT_QUERY:
						bfind = searchAtPoint(geometry, coord, g);
						break;
					case SPATIAL_CONTAINS_QUERY:
						bfind = searchContainsGeometry(geometry, g);
						break;
					case SPATIAL_WITHIN_QUERY:
						bfind = searchWithinGeometry(geometry, g);
						break;
					case SPATIAL_INTERSECTS_QUERY:
						bfind = searchIntersectGeometry(geometry, g);
						break;
					default:
						// 其他查询类型只按外包矩形过滤
						bfind = true;
						break;
					}

					if (bfind == false) {
						continue;
					}

				}
				// The dbf row is read once and serves both the where test and the attributes.
				AttributeValue[] attrRec = (whereExecutor != null || isqueryattr) ? readDbf.getRecord(shpReader.getRecNum()) : null;
				// The where clause is tested last, only for records that passed the spatial tests.
				if ((whereExecutor != null) && !whereExecutor.testCompare(attrRec, geometry)) {
					continue;
				}

				feature = new BaseFeature();
				// The OID and the dbf row both use getRecNum after readGeometry, so they name the
				// same record.
				feature.setOID(shpReader.getRecNum());

				if (isquerygeometry) {
					feature.setGeometry(geometry);
				}

				if (isqueryattr) {
					AttributeValue[] attrs = new AttributeValue[querryAttr.length];

					// Slot i takes the dbf value at the schema position named querryAttr[i],
					// ignoring case, or stays null when no name matches.
					for (int i = 0; i < querryAttr.length; i++) {
						final int attrnum = geoAttributeInfo.getAttributeNumber();
						for (int j = 0; j < attrnum; j++) {
							if (geoAttributeInfo.getAttribute(j).getName()
									.equalsIgnoreCase(querryAttr[i])) {
								attrs[i] = attrRec[j];
								break;
							}
						}
					}
					feature.setAttributes(attrs);
					feature.setAttributeInfo(getAttributeInfo());
					return true;
				} else {
					return true;
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return false;
	}

	/**
	 * Collects every remaining feature, then closes both readers; the cursor cannot be read again.
	 */
	public IFeature[] getFeatureAll() {
		List<IFeature> resultList = new ArrayList<IFeature>();

		while (hasNext()) {
			resultList.add(getNext());
		}

		close();

		IFeature[] featureArray = new BaseFeature[resultList.size()];

		return resultList.toArray(featureArray);
	}
}
