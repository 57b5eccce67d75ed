/*
 * Opens a shapefile dataset from a directory address and a data name. The .shp and .dbf files must
 * both exist, and an optional .prj file supplies the coordinate system. The constructor runs init,
 * which reads the shape type, bounds, attribute schema and spatial tree once into fields that
 * later calls share. Each query or lookup opens fresh shp and dbf readers and hands them to a
 * cursor chosen by filter kind, by query geometry type and by whether the spatial tree built an
 * index. Counts, single-feature reads and statistics are built on query and getFeatures.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.IFeatureCursor;
import com.zalnero.core.dataset.IFeatureDataSet;
import com.zalnero.core.dataset.ITableDataSet;
import com.zalnero.core.dataset.IndexInfo;
import com.zalnero.core.dataset.filter.FeatureFilter;
import com.zalnero.core.dataset.filter.IFeatureFilter;
import com.zalnero.core.dataset.filter.ISpatialFilter;
import com.zalnero.core.dataset.filter.SpatialFeatureFilter;
import com.zalnero.core.dataset.impl.dataset.DataSetStatisticUtil;
import com.zalnero.core.dataset.impl.dataset.StatisticInfo;
import com.zalnero.core.dataset.impl.dataset.cursor.ShapeIndexCursor;
import com.zalnero.core.dataset.impl.dataset.cursor.ShapeQueryAttributeCursor;
import com.zalnero.core.dataset.impl.dataset.cursor.ShapeReadCursor;
import com.zalnero.core.dataset.impl.dataset.cursor.ShapeUnIndexCursor;
import com.zalnero.core.dataset.impl.dataset.shape.dbf.ReadDbfFile;
import com.zalnero.core.dataset.impl.sql.QSyntaxException;
import com.zalnero.core.dataset.impl.sql.QTreeNode;
import com.zalnero.core.dataset.impl.sql.QueryParse;
import com.zalnero.core.dataset.impl.sql.WhereClauseExecutor;
import com.zalnero.core.dataset.info.IDataSetInfo;
import com.zalnero.core.dataset.info.impl.VectorDataSetInfo;
import com.zalnero.core.exception.DataSetException;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.geom.GeoLineString;
import com.zalnero.core.geom.GeoPoint;
import com.zalnero.core.geom.GeoPolygon;
import com.zalnero.core.spatialreference.CoordRefSystem;
import com.zalnero.core.spatialreference.ICoordRefSystem;
import com.zalnero.core.spatialreference.SpatialRefUtil;
import com.zalnero.core.util.index.tree.IteratorImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class ShapeVectorDataSet implements IFeatureDataSet, ITableDataSet {
	private DataSourceInfo dataSourceInfo = null;
	private ConnectionInfo connectionInfo = null;
	private String shpPath;
	private String dbfPath;
	private VectorDataSetInfo dataSetInfo = new VectorDataSetInfo();
	/**
	 * Opened in init for the shape type, the file bounds and the spatial tree; queries and lookups
	 * open their own readers instead of this one.
	 */
	private ShapeFileReader shapeReader = null;// shp文件读类
	private GeoGeometryFactory geometryFactory = new GeoGeometryFactory();// 空间要素构造类
	private int shapeType;
	/**
	 * Searched by envelope in query only when isCreateIndex reports that an index was built.
	 */
	private SpatialTree spatialTree;// 创建空间索引树形结构
	private ReadDbfFile dbfReader = null;// Dbf文件读类
	private AttributeInfo attributeInfo = null;
	/**
	 * Set in init as the mean of one thousandth of the extent's width and one thousandth of its
	 * height.
	 */
	private float tolerance = 0.0F;
	private String metaInfo = "";
	/**
	 * Attribute names in dbf field order, used as the result columns when a filter names none.
	 */
	private String[] attrNames = null;
	/**
	 * File extent as min x, min y, max x, max y, as read from the shp reader in init.
	 */
	private float[] bounds = null;

	/**
	 * Both infos must be non-null, and init runs at once, so a missing .shp or .dbf file fails
	 * construction with EngineDataSet0015.
	 */
	public ShapeVectorDataSet(ConnectionInfo connInfo, DataSourceInfo dsInfo) {
		if (dsInfo == null) {
			Object[] args = { "DataSourceInfo" };
			throw new DataSetException(ShapeVectorDataSet.class,
					"EngineDataSet0022", args);
		}
		if (connInfo == null) {
			Object[] args = { "ConnectionInfo" };
			throw new DataSetException(ShapeVectorDataSet.class,
					"EngineDataSet0022", args);
		}
		dsInfo.getSourceType().getIndex();
		this.connectionInfo = connInfo;
		this.dataSourceInfo = dsInfo;
		init();
	}

	@Override
	public void init() {
		String filePath = connectionInfo.getAddress();
		String fileName = dataSourceInfo.getDataName();
		String prjFilePath = "";
		String separator = File.separator;
		// The separator is added only when the address does not already end with one, so with "/"
		// as separator both "data/" and "data" with name "roads" give data/roads.shp.
		if (filePath.endsWith(separator)) {
			shpPath = filePath + fileName + ".shp";
			dbfPath = filePath + fileName + ".dbf";
			prjFilePath = filePath + fileName + ".prj";
		} else {
			shpPath = filePath + separator + fileName + ".shp";
			dbfPath = filePath + separator + fileName + ".dbf";
			prjFilePath = filePath + separator + fileName + ".prj";
		}
		File file = new File(shpPath);
		if (!file.exists()) {
			Object[] args = { shpPath };
			throw new DataSetException(ShapeVectorDataSet.class,
					"EngineDataSet0015", args);
		}
		file = new File(dbfPath);
		if (!file.exists()) {
			Object[] args = { dbfPath };
			throw new DataSetException(ShapeVectorDataSet.class,
					"EngineDataSet0015", args);
		}
		// The .shp file must be opened before the tree and the bounds, since both read from this
		// reader.
		this.shapeReader = new ShapeFileReader(shpPath, this.geometryFactory);
		this.shapeType = this.shapeReader.getShpType();

		// A failed tree init is only printed, and query then picks its cursor by isCreateIndex.
		this.spatialTree = new SpatialTree(this.shapeReader, fileName);
		try {
			this.spatialTree.init();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		this.dbfReader = openDbfReader();
		int attrNum = this.dbfReader.getFieldNum();
		this.attrNames = this.dbfReader.getAttrNames();

		byte[] types = this.dbfReader.getTypes();
		int[] attrLength = this.dbfReader.getFieldLength();

		this.bounds = this.shapeReader.getBounds();
		// The bounds are passed in the order 0, 2, 1, 3, which puts both x limits before both y
		// limits.
		dataSetInfo.setEnvelope(new GeoEnvelope(this.bounds[0],
				this.bounds[2], this.bounds[1], this.bounds[3]));

		dataSetInfo.setIsAnnotation(false);
		dataSetInfo.setDataName(fileName);
		// Shape type codes are grouped into point, line and polygon kinds; code 0 and any code not
		// listed leave the geometry type unset.
		switch (this.shapeType) {
		case 1:
		case 8:
		case 11:
		case 18:
		case 21:
		case 28:
			dataSetInfo.setGeometryType(GeometryType.POINT);
			break;
		case 3:
		case 13:
		case 23:
			dataSetInfo.setGeometryType(GeometryType.LINE);
			break;
		case 31:
		case 25:
		case 15:
		case 5:
			dataSetInfo.setGeometryType(GeometryType.POLYGON);
			break;
		case 0:
		}
		this.attributeInfo = new AttributeInfo();
		// One attribute item per dbf field, in field order, with that field's type byte and
		// length.
		for (int i = 0; i < attrNum; i++) {
			AttributeItem item = new AttributeItem(this.attrNames[i], types[i]);
			item.setLength(attrLength[i]);
			this.attributeInfo.add(item);
		}
		dataSetInfo.setAttributeInfo(this.attributeInfo);
		// Example: bounds 0, 0, 2000, 1000 give (2000 / 1000 + 1000 / 1000) / 2 = 1.5.
		this.tolerance = ((this.bounds[2] - this.bounds[0]) / 1000.0F + (this.bounds[3] - this.bounds[1]) / 1000.0F) / 2.0F;
		File prjFile = new File(prjFilePath);
		boolean flag = prjFile.exists();
		BufferedReader reader = null;
		if (flag) {
			try {
				reader = new BufferedReader(new FileReader(prjFile));
				String wktStr = "";
				String tempString = null;
				// Lines are joined with no separator, so WKT split over several lines becomes one
				// string.
				while ((tempString = reader.readLine()) != null) {
					wktStr += tempString;
				}
				reader.close();
				wktStr = wktStr.trim();
				// An empty or blank .prj file leaves the coordinate system unset.
				if (!"".equals(wktStr)) {
					boolean isSuccess = SpatialRefUtil.getInstance().isSuccess();
					int epsg = -1;
					// When SpatialRefUtil reports no success, the EPSG code stays -1 and only the
					// WKT text describes the system.
					if(isSuccess){
						epsg = SpatialRefUtil.getInstance().WKTToEPSG(wktStr);
					}
					ICoordRefSystem coordRef = new CoordRefSystem(epsg, wktStr, null);
					dataSetInfo.setCoordRef(coordRef);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e1) {
					}
				}
			}
		}
	}

	@Override
	public IDataSetInfo getDataInfo() {
		return dataSetInfo;
	}

	@Override
	public boolean createIndex(IndexInfo indexInfo) throws DataSetException {
		return false;
	}

	@Override
	public boolean removeIndex(String indexName) throws DataSetException {
		return false;
	}

	@Override
	public boolean rebuildIndex(String indexName) throws DataSetException {
		return false;
	}

	@Override
	public IndexInfo[] getIndexInfos() {
		return null;
	}

	@Override
	public void setMetaInfo(String metaInfo) {
		this.metaInfo = metaInfo;
	}

	@Override
	public String getMetaInfo() {
		return this.metaInfo;
	}

	@Override
	public IFeatureCursor query(IFeatureFilter filter) throws DataSetException {
		filter.orderCause();
		String[] attrArray = filter.resultAttributeNames();

		// A null or empty list of result names selects every attribute.
		if ((attrArray == null) || (attrArray.length == 0)) {
			attrArray = this.attrNames;
		}
		String whereStr = filter.getPreparedWhereCause();
		// The "&&&" an OGC filter puts in for its place becomes the envelope test of the first
		// geometry, the test the spatial cursors make.
		if (whereStr != null) {
			whereStr = whereStr.replace("&&&", "GEOMETRYSQL BBOX 0");
		}
		ShapeReadCursor cursor = null;
		// Each call gets its own shp and dbf readers, not the ones opened in init.
		ShapeFileReader shpReader = new ShapeFileReader(shpPath, shapeType,
				geometryFactory);
		ReadDbfFile readDbf = openDbfReader();
		boolean isPrepared = true;
		// A spatial filter must be a SpatialFeatureFilter; one without geometries (two where
		// clauses joined) is queried by its where clause alone.
		List<GeoGeometry> geometries = (filter instanceof ISpatialFilter) ? ((SpatialFeatureFilter) filter)
				.getGeometries(this.dataSetInfo.getCoordRef()) : null;
		WhereClauseExecutor ex = null;
		// A null clause and the always-true "1 = 1" clause that getAllFeatures sends are not
		// parsed, so the executor stays null.
		if ((whereStr != null) && !("1 = 1".equalsIgnoreCase(whereStr))) {
			QTreeNode node = QueryParse.parse(whereStr);
			// An unparseable clause fails with EngineDataSet0003, and a compile error is wrapped
			// in a DataSetException.
			if (node == null) {
				throw new DataSetException(ShapeVectorDataSet.class,
						"EngineDataSet0003");
			}
			if ((node != null) && (this.attributeInfo != null))
				try {
					ex = QueryParse.compile(node, this.attributeInfo, geometries,
							null);
				} catch (QSyntaxException e) {
					throw new DataSetException(ShapeVectorDataSet.class, e);
				}
			else {
				ex = null;
			}
		}
		// This branch builds the attribute-only cursor. A filter that is neither a FeatureFilter
		// nor an ISpatialFilter leaves the cursor null, and query returns null.
		if ((filter instanceof FeatureFilter) || ((filter instanceof ISpatialFilter)
				&& ((geometries == null) || geometries.isEmpty()))) {
			if (!isPrepared) {
				return null;
			}
			cursor = new ShapeQueryAttributeCursor(shpReader, readDbf,
					this.attributeInfo, attrArray, true, true, ex, hashCode());

		} else if ((filter instanceof ISpatialFilter)) {
			// Only the first geometry is used; each record must also pass the where clause.
			((SpatialFeatureFilter) filter).getSpatialRelations();
			((SpatialFeatureFilter) filter).getTolerance();
			// The list is non-empty here, because a null or empty list took the attribute branch.
			GeoGeometry geometry = geometries.get(0);
			// the spatial relation code passed to the cursor depends on the query geometry type
			if ((geometry instanceof GeoPoint)) {
				// With an index, the tree search over the geometry's envelope supplies the
				// candidate records, and the cursor gets the geometry's own bounds. Without an
				// index, the cursor gets the whole file bounds plus the geometry's envelope.
				if (this.spatialTree.isCreateIndex()) {
					Iterator it = this.spatialTree.search(geometry
							.getEnvelopeInternal());
					cursor = new ShapeIndexCursor(shpReader, readDbf,
							this.attributeInfo, attrArray, it, true, true,
							false, false, queryBounds(geometry), geometry,
							(byte) 5, ex, hashCode());
				} else {
					cursor = new ShapeUnIndexCursor(shpReader, readDbf,
							this.attributeInfo, attrArray, true, true, false,
							false, this.bounds, geometry,
							(byte) 5,
							geometry.getEnvelopeInternal(), ex, hashCode());
				}
			} else if ((geometry instanceof GeoLineString)) {
				if (this.spatialTree.isCreateIndex()) {
					Iterator it = this.spatialTree.search(geometry
							.getEnvelopeInternal());

					cursor = new ShapeIndexCursor(shpReader, readDbf,
							this.attributeInfo, attrArray, it, true, true,
							false, false, queryBounds(geometry), geometry,
							(byte) 4, ex, hashCode());
				} else {
					cursor = new ShapeUnIndexCursor(shpReader, readDbf,
							this.attributeInfo, attrArray, true, true, false,
							false, this.bounds, geometry,
							(byte) 4,
							geometry.getEnvelopeInternal(), ex, hashCode());
				}
			} else if ((geometry instanceof GeoPolygon)) {
				// A first geometry that is none of point, line or polygon leaves the cursor null.
				if (this.spatialTree.isCreateIndex()) {
					Iterator it = this.spatialTree.search(geometry
							.getEnvelopeInternal());

					cursor = new ShapeIndexCursor(shpReader, readDbf,
							this.attributeInfo, attrArray, it, true, true,
							false, false, queryBounds(geometry), geometry,
							(byte) 1, ex, hashCode());
				} else {
					cursor = new ShapeUnIndexCursor(shpReader, readDbf,
							this.attributeInfo, attrArray, true, true, false,
							false, this.bounds, geometry,
							(byte) 1,
							geometry.getEnvelopeInternal(), ex, hashCode());
				}

			}

		}

		return cursor;
	}

	@Override
	public int queryHits(IFeatureFilter filter) throws DataSetException {
		// Counts by running the full query and reading every record, skipping null features, then
		// closes the cursor.
		ShapeReadCursor cursor = (ShapeReadCursor) query(filter);
		int count = 0;
		while (cursor.hasNext()) {
			IFeature feature = cursor.getNext();
			if (feature != null) {
				count++;
			}
		}
		cursor.close();
		return count;
	}

	@Override
	public boolean isDataRoom() {
		return false;
	}

	@Override
	public IFeatureCursor getAllFeatures() throws DataSetException {
		FeatureFilter filter = new FeatureFilter();
		filter.setPreparedWhereCause("1 = 1");
		IFeatureCursor cursor = query(filter);
		return cursor;
	}

	@Override
	public IFeature getFeature(long oid) throws DataSetException {
		// The result is the last feature the cursor yields, or null when it yields none.
		IFeatureCursor cursor = getFeatures(new long[] { oid });
		IFeature feature = null;

		while (cursor.hasNext()) {
			feature = cursor.getNext();
		}
		cursor.close();
		return feature;
	}

	@Override
	public IFeatureCursor getFeatures(long... oids) throws DataSetException {
		// The OIDs are record numbers, read through the index cursor by number. NaN query bounds
		// contain no file, so the cursor walks just these records.
		ShapeFileReader shpReader = new ShapeFileReader(shpPath, shapeType,
				geometryFactory);
		ReadDbfFile readDbf = openDbfReader();
		IteratorImpl it = new IteratorImpl();
		// Each OID is narrowed to int and queued as one record node, in the order given.
		for (long oid : oids) {
			it.add(new SpatialObjectNode(shpReader, (int) oid));
		}
		float[] noBounds = { Float.NaN, Float.NaN, Float.NaN, Float.NaN };
		return new ShapeIndexCursor(shpReader, readDbf, this.attributeInfo,
				this.attrNames, it, true, true, false, false, noBounds, null,
				ShapeReadCursor.ALL_QUERY, null, hashCode());
	}

	/**
	 * A new reader of the dbf file with its header read. A failed header read is only printed;
	 * the field count, names, types and lengths then come from whatever the reader holds.
	 */
	private ReadDbfFile openDbfReader() {
		ReadDbfFile readDbf = new ReadDbfFile(dbfPath);
		try {
			readDbf.initDBFMetaInfo();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return readDbf;
	}

	/**
	 * The query geometry's envelope as min x, min y, max x, max y, the order the cursors compare
	 * with the file bounds.
	 */
	private static float[] queryBounds(GeoGeometry geometry) {
		GeoEnvelope env = geometry.getEnvelopeInternal();
		return new float[] { (float) env.getMinX(), (float) env.getMinY(),
				(float) env.getMaxX(), (float) env.getMaxY() };
	}

	@Override
	public int getTotalNumber() throws DataSetException {
		// The record count comes from the dbf header read in init, not from the shp file.
		return this.dbfReader.getRecordNum();
	}

	@Override
	public DataSourceInfo getDataSourceInfo() {
		return this.dataSourceInfo;
	}

	@Override
	public StatisticInfo getColumnStatisValue(String attrName)
			throws DataSetException {
		// The one-argument statistics forms pass null as the extra where clause.
		return getColumnStatisValue(attrName, null);

	}

	@Override
	public StatisticInfo getRowStatisValue(String[] attrNames)
			throws DataSetException {
		return getRowStatisValue(attrNames, null);

	}

	@Override
	public StatisticInfo getColumnStatisValue(String attrName,
			String addSQLWhere) throws DataSetException {
		// Both statistics forms delegate to DataSetStatisticUtil, passing this dataset.
		return DataSetStatisticUtil.getColumnStatisValue(this, attrName, addSQLWhere);
	}

	@Override
	public StatisticInfo getRowStatisValue(String[] attrNames, String addSQLWhere)
			throws DataSetException {
		return DataSetStatisticUtil.getRowStatisValue(this, attrNames, addSQLWhere);
	}
}
