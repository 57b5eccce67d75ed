/*
 * Holds the state shared by the shape file cursors: the shape and dbf readers, the requested
 * attribute names, the geometry and attribute flags, and the query geometry prepared for each
 * query type. The full constructor decides isFull by comparing the file extent with the query
 * bounds. It stores the query shape in the field that the matching predicate helper reads.
 * Subclasses implement hasNext, which sets feature, and test each record with the search helpers;
 * getNext only returns that feature.
 */
package com.zalnero.core.dataset.impl.dataset.cursor;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.IFeatureCursor;
import com.zalnero.core.dataset.impl.BaseFeature;
import com.zalnero.core.dataset.impl.dataset.shape.ShapeFileReader;
import com.zalnero.core.dataset.impl.dataset.shape.dbf.ReadDbfFile;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoLineString;
import com.zalnero.core.geom.GeoPolygon;

import java.io.IOException;

public abstract class ShapeReadCursor implements IFeatureCursor {
	protected ReadDbfFile readDbf;

	protected ShapeFileReader shpReader;

	protected AttributeInfo geoAttributeInfo;

	/**
	 * Attribute names requested, matched case-insensitively against geoAttributeInfo. Their order
	 * fixes the order of the feature attributes and of getAttributeInfo.
	 */
	protected String[] querryAttr;

	protected boolean isquerygeometry; // 是否取得空间几何信息

	protected boolean isqueryattr; // 是否取得属性信息

    /**
     * 是否包含查询
     */
    protected boolean isInclude;

    /**
     * 是否相交查询
     */
    protected boolean isRelate;

    /**
     * 查询类型，参见下面的查询参数定义
     */
	protected byte querytype = ALL_QUERY; // 查询类型,0:无条件查询;1:按范围查询;3:按圆半径范围，

    /* 参见 querytype 定义 */
	protected float[] coord;//如果有，需要coord的4边范围

	/**
	 * Set only for LINE_QUERY.
	 */
	protected GeoLineString queryLine = null;

	/**
	 * Set for REGION_QUERY and CIRCLE_QUERY; searchWithinPolygon and searchWithinRadius read it.
	 */
	protected GeoPolygon queryPolygon = null;

	/**
	 * Set only for RECT_QUERY, from queryBounds.
	 */
	protected GeoEnvelope rect = null;

	/**
	 * Set for RECT_QUERY, POINT_QUERY and the three spatial relation queries.
	 */
	protected GeoGeometry g = null;

	/**
	 * The last feature built by a subclass hasNext; getNext returns it.
	 */
	protected BaseFeature feature;

    //是否只读全部对象
	protected boolean isFull = false;

    //内存的数据仓库
	protected int dpcode = -1;
	
	public static final byte ALL_QUERY=0;
	public static final byte RECT_QUERY=1;
	public static final byte REGION_QUERY=2;
	public static final byte CIRCLE_QUERY=3;
	public static final byte LINE_QUERY=4;
	public static final byte POINT_QUERY=5;
	public static final byte SPATIAL_CONTAINS_QUERY=7;
	public static final byte SPATIAL_WITHIN_QUERY=8;
	public static final byte SPATIAL_INTERSECTS_QUERY=9;
	
	
	

	/**
	 * @param shpReader
	 *            read shape file
	 * @param readDbf
	 *            read dbf file
	 * @param isquerygeometry
	 *            is query geometry?
	 * @param isqueryattr
	 *            is query attribute?
	 */
	public ShapeReadCursor(ShapeFileReader shpReader, ReadDbfFile readDbf,
			AttributeInfo geoAttributeInfo, String[] querryAttr,
			boolean isquerygeometry, boolean isqueryattr, int dpcode) {
		// This constructor leaves querytype at ALL_QUERY, isFull false and every query shape null,
		// so it suits only scans without a spatial test.
		this.shpReader = shpReader;
		this.readDbf = readDbf;
		this.querryAttr = querryAttr;
		this.isquerygeometry = isquerygeometry;
		this.isqueryattr = isqueryattr;
		this.geoAttributeInfo = geoAttributeInfo;
		this.dpcode = dpcode;
	}

	/**
	 * @param querytype
	 *            ALL_QUERY:0(无条件查询空间属性数据);
	 *            RECT_QUERY:1(按范围查询空间属性数据);
	 *            REGION_QUERY:2(按多边形查询空间属性数据);
	 *            CIRCLE_QUERY:3(按圆半径范围);
	 *            LINE_QUERY:4(按线查询空间属性数据);
	 *            POINT_QUERY:5(按点查询空间属性数据);
	 *            SPATIAL_CONTAINS_QUERY:7, SPATIAL_WITHIN_QUERY:8,
	 *            SPATIAL_INTERSECTS_QUERY:9(按几何关系查询)
	 */
	public ShapeReadCursor(ShapeFileReader shpReader, ReadDbfFile readDbf,
			AttributeInfo geoAttributeInfo, String[] querryAttr,
			boolean isquerygeometry, boolean isqueryattr, boolean isInclude,
			boolean isRelate, float[] queryBounds, GeoGeometry queryGeometry,
			byte querytype, int dpcode) {
		this.shpReader = shpReader;
		this.readDbf = readDbf;
		this.querryAttr = querryAttr;
		this.isquerygeometry = isquerygeometry;
		this.isqueryattr = isqueryattr;
		this.isInclude = isInclude;
		this.isRelate = isRelate;
		this.geoAttributeInfo = geoAttributeInfo;
		this.querytype = querytype;
		this.dpcode = dpcode;

		// 当文件边界范围在查询范围内时查询全部对象
		float[] bbox = this.shpReader.getBounds();
		// On both arrays, indexes 0 and 1 act as lower bounds and indexes 2 and 3 as upper bounds.
		// For a file extent {2, 2, 8, 8} and query bounds {0, 0, 10, 10}, all four tests hold and
		// isFull is set. queryBounds must have four values even for queries that do not use it.
		if (bbox[0] >= queryBounds[0] && bbox[1] >= queryBounds[1]
				&& bbox[2] <= queryBounds[2] && bbox[3] <= queryBounds[3]) {
			try {
				// isFull is set before reset, so a failing reset still leaves isFull true; the
				// error is only printed.
				this.isFull = true;
				this.shpReader.reset();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		switch (querytype) {
		case RECT_QUERY:
			coord = queryBounds;
			// The envelope takes the values in the order 0, 2, 1, 3. This pairs the lower and
			// upper values of the first axis, then those of the second.
			rect = new GeoEnvelope(coord[0], coord[2], coord[1], coord[3]);
			this.g = queryGeometry;
			break;
		case REGION_QUERY:
			queryPolygon = (GeoPolygon) queryGeometry;
			break;
		case LINE_QUERY:
			queryLine = (GeoLineString)queryGeometry;
			break;
		case CIRCLE_QUERY:
			queryPolygon = (GeoPolygon) queryGeometry;
			break;
		case POINT_QUERY:
			coord = queryBounds;
			this.g = queryGeometry;
			break;
		case SPATIAL_CONTAINS_QUERY:
		case SPATIAL_WITHIN_QUERY:
		case SPATIAL_INTERSECTS_QUERY:
			this.g = queryGeometry;
			break;
		// ALL_QUERY and any unlisted type keep only the bounds.
		default:
			coord = queryBounds;
		}
	}

	/**
	 * Builds a new AttributeInfo holding the schema items named in querryAttr, in querryAttr
	 * order. Names with no match are left out, so it can hold fewer items than querryAttr.
	 */
	public AttributeInfo getAttributeInfo() {
		AttributeInfo info1 = geoAttributeInfo;
		AttributeInfo attrinfo = new AttributeInfo();
		int num = info1.getAttributeNumber();
		for (int i = 0; i < querryAttr.length; i++) {
			for (int j = 0; j < num; j++) {
				AttributeItem item = info1.getAttribute(j);
				if (item.getName().equalsIgnoreCase(querryAttr[i])) {
					attrinfo.add(item);
					break;
				}
			}
		}

		return attrinfo;
	}

	/**
	 * Closes whichever readers are set; an IOException from the dbf reader is printed, not thrown.
	 */
	public void close() {// 关闭查询
		if (shpReader != null) {
			shpReader.close();
		}

		if (readDbf != null) {
			try {
				readDbf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the feature from the last true hasNext; repeated calls return the same object.
	 */
	public IFeature getNext() {
		return feature;
	}

	/**
	 * With isInclude, the record's envelope must lie inside box; without it, the envelope need
	 * only intersect box. With isRelate, a passing envelope is then checked exactly: querygeometry
	 * must contain the geometry when isInclude is set, or intersect it when not, and a failing
	 * envelope returns false. Without isRelate the envelope result is returned.
	 */
	protected boolean searchWithRect(GeoGeometry geometry, GeoEnvelope box,
			GeoGeometry querygeometry) {
		GeoEnvelope geobox = geometry.getEnvelopeInternal();
		boolean included = false;
		if (isInclude) {
            //判断是否是在外包矩形范围内
			included = box.contains(geobox);
		} else {
            //判断两个外包矩形是否相交
			included = box.intersects(geobox);
		}

		if (isRelate) {
			if (included) {
				if (!isInclude) {
                    //判断两个几何是否相交
					return geometry.intersects(querygeometry);
				} else {
                    //判断查询几何，是否包含几何图像
					return querygeometry.contains(geometry);
				}
			}
			return false;
		} else {
			return included;
		}
	}

	/**
	 * coord is not read. The result is an exact intersection with querygeometry under isRelate,
	 * and an envelope intersection otherwise.
	 */
	protected boolean searchAtPoint(GeoGeometry geometry, float[] coord,
			GeoGeometry querygeometry) {
		boolean find = false;
		if (isRelate) {
            //判断两个几何是否相交
			find = geometry.intersects(querygeometry);
		} else {
            //判断两个外包矩形是否相交
			find = geometry.getEnvelopeInternal().intersects(
					querygeometry.getEnvelopeInternal());
		}

		return find;
	}

	/**
	 * The initial true is always overwritten: by an exact intersection under isRelate, or by an
	 * envelope intersection otherwise.
	 */
	protected boolean searchPolyLine(GeoGeometry geometry, GeoLineString queryLine) {
		boolean find = true;

		if (isRelate) {
            //判断两个几何是否相交
			find = (geometry).intersects(queryLine);

		} else { //判断两个外包矩形是否相交
			find = (geometry).getEnvelopeInternal().intersects(
					queryLine.getEnvelopeInternal());
		}

		return find;
	}

	/**
	 * isInclude takes precedence over isRelate: with both set, only containment by queryPolygon is
	 * tested.
	 */
	protected boolean searchWithinPolygon(GeoGeometry geometry, GeoPolygon queryPolygon) {
		boolean find = false;

		if (isInclude) {
			find = queryPolygon.contains(geometry);
		} else if (isRelate) {
			find = geometry.intersects(queryPolygon);
		} else {
			find = geometry.getEnvelopeInternal().intersects(
					queryPolygon.getEnvelopeInternal());
		}

		return find;
	}

	/**
	 * Tests against queryPolygon, not the querygeometry argument, with the same precedence as
	 * searchWithinPolygon.
	 */
	protected boolean searchWithinRadius(GeoGeometry geometry, GeoGeometry querygeometry) {
		boolean find = false;

		if (isInclude) {
			find = queryPolygon.contains(geometry);
		} else if (isRelate) {
			find = geometry.intersects(queryPolygon);
		} else {
			find = geometry.getEnvelopeInternal().intersects(
					queryPolygon.getEnvelopeInternal());
		}

		return find;
	}

	/**
	 * The record geometry must contain the query geometry, the reverse direction of
	 * searchWithinGeometry.
	 */
	protected boolean searchContainsGeometry(GeoGeometry geometry,
			GeoGeometry queryGeometry) {
        //判断两个几何图像，是否包涵关系
		return geometry.contains(queryGeometry);
	}

	/**
	 * True when the record geometry lies within the query geometry.
	 */
	public boolean searchWithinGeometry(GeoGeometry geometry, GeoGeometry queryGeometry) {
        //判断几何是否在查询几何之内
		return geometry.within(queryGeometry);
	}

	public boolean searchIntersectGeometry(GeoGeometry geometry,
			GeoGeometry queryGeometry) {
		return queryGeometry.intersects(geometry);
	}

	/**
	 * 设置是否结束
	 */
	public void setEnd(boolean end) {
	}

	/**
	 * finalize calls close, so close can run again on a cursor that getFeatureAll has already
	 * closed.
	 */
	@Override
    public void finalize() throws Throwable {
		close();
		super.finalize();
	}

	/**
	 * Only the shape reader moves; the dbf reader and the recordNumber of
	 * ShapeQueryAttributeCursor stay where they are.
	 */
	@Override
    public void skip(int i) {
        shpReader.seek(i);
	}
}
