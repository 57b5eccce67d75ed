/*
 * Holds vector features entirely in memory and serves them through query, edit and schema-change
 * calls. Each feature lives in an insertion-ordered list and in an OID-keyed map. Its bounding
 * rectangle is kept both in an R-tree and in a per-OID map, so the exact rectangle can be handed
 * back to the R-tree on delete or re-index. Queries build a MemoryFeatureCursor over these
 * collections, optionally narrowed by R-tree hits and a compiled where clause. Schema edits
 * rewrite every stored feature's attribute array so its positions keep matching the attribute
 * list.
 */
package com.zalnero.core.dataset.impl.dataset.memroy;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.DataType;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.IFeatureCursor;
import com.zalnero.core.dataset.IFeatureDataSet;
import com.zalnero.core.dataset.IFeatureWriter;
import com.zalnero.core.dataset.ITableDataSet;
import com.zalnero.core.dataset.IndexInfo;
import com.zalnero.core.dataset.filter.FeatureFilter;
import com.zalnero.core.dataset.filter.IFeatureFilter;
import com.zalnero.core.dataset.filter.ISpatialFilter;
import com.zalnero.core.dataset.filter.SpatialFeatureFilter;
import com.zalnero.core.dataset.impl.dataset.DataSetStatisticUtil;
import com.zalnero.core.dataset.impl.dataset.StatisticInfo;
import com.zalnero.core.dataset.impl.dataset.cursor.MemoryFeatureCursor;
import com.zalnero.core.dataset.impl.sql.QSyntaxException;
import com.zalnero.core.dataset.impl.sql.QTreeNode;
import com.zalnero.core.dataset.impl.sql.QueryParse;
import com.zalnero.core.dataset.impl.sql.WhereClauseExecutor;
import com.zalnero.core.dataset.info.AbstractVectorDataSetInfo;
import com.zalnero.core.dataset.info.impl.VectorDataSetInfo;
import com.zalnero.core.exception.DataSetException;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoLineString;
import com.zalnero.core.geom.GeoPoint;
import com.zalnero.core.geom.GeoPolygon;
import com.zalnero.core.util.index.rtree.RTree;
import com.zalnero.core.util.index.rtree.RTreeRectangle;

import gnu.trove.TIntProcedure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 内存要素数据集
 */
public class MemoryVectorDataSet implements IFeatureDataSet, IFeatureWriter,
		ITableDataSet {
	private DataSourceInfo dataSourceInfo = null;// 数据源的基本信息
	private String dataSetName = null;// 数据集名称
	private DataType dataType = null;// 数据集类型
	private VectorDataSetInfo dataInfo = null; // 数据集基本信息
	private GeoEnvelope envelope = null;// 数据集范围
	/**
	 * Upper-cased attribute names, index-aligned with attributeInfo; alignAttributes,
	 * addAttributeItem and deleteAttributeItem rely on position i in both naming the same column.
	 */
	private ArrayList<String> attributeNames = new ArrayList<String>();// 属性名称
	private AttributeInfo attributeInfo = null;// 属性信息
	private String metaInfo = "";// 元数据

	private RTree spatialIndex = null;// 空间索引
	/**
	 * Rectangle each OID was indexed with; R-tree delete needs that same rectangle, so every index
	 * add or delete also updates this map.
	 */
	private HashMap<Integer, RTreeRectangle> featureRects = new HashMap<Integer, RTreeRectangle>();
	/**
	 * OID lookup holding the same features as the list below, which keeps insertion order for
	 * cursors and positional deletes.
	 */
	private HashMap<Integer, IFeature> featuresByOid = new HashMap<Integer, IFeature>();
	private ArrayList<IFeature> features = new ArrayList<IFeature>();
	/**
	 * Static, so OIDs from nextOid come from one counter shared by every instance; access is
	 * guarded by the class lock.
	 */
	private static int oidCounter = 0;

	public MemoryVectorDataSet(DataSourceInfo dsInfo,
			AbstractVectorDataSetInfo dataInfo) {
		this.dataSourceInfo = dsInfo;
		this.dataSetName = dsInfo.getDataName();
		this.dataType = dsInfo.getDataType();
		this.dataInfo = new VectorDataSetInfo(dataInfo);
		// 初始化
		init();
	}

	/******************************************************************************************************************
	 * Core中定义的函数
	 ******************************************************************************************************************/

	@Override
	public void init() {
		if (dataInfo == null)
			return;
		this.attributeInfo = this.dataInfo.getAttributeInfo();

		if (this.attributeInfo == null) {
			this.attributeInfo = new AttributeInfo();
		}
		// 将属性转换为大写
		int attrnum = this.attributeInfo.getAttributeNumber();
		// Names are trimmed and upper-cased in place on the schema items themselves, so
		// attributeNames and attributeInfo agree and later case-insensitive matches line up.
		for (int i = 0; i < attrnum; i++) {
			AttributeItem item = this.attributeInfo.get(i);
			String name = item.getName();
			name = name.trim().toUpperCase();
			item.setName(name);
			this.attributeNames.add(name);
		}

		// 初始化空间索引
		this.spatialIndex = new RTree();
		// The R-tree is created here, so inserts and spatial queries depend on init having run,
		// which the constructor does.
		this.spatialIndex.init(null);
	}

	// 收集空间索引查询到的要素id
	class SaveToListProcedure implements TIntProcedure {
		private ArrayList<Integer> ids = new ArrayList<Integer>();

		@Override
		public boolean execute(int id) {
			ids.add(Integer.valueOf(id));
			return true;
		}

		private ArrayList<Integer> getIds() {
			return this.ids;
		}
	}

	public String getDataSetName() {
		return this.dataSetName;
	}

	public DataType getDataType() {
		return this.dataType;
	}

	@Override
	public DataSourceInfo getDataSourceInfo() {
		return this.dataSourceInfo;
	}

	@Override
	public VectorDataSetInfo getDataInfo() {
		return this.dataInfo;
	}

	/**
	 * Secondary indexes are not supported here; the index methods report false or null and change
	 * nothing.
	 */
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

	/******************************************************************************************************************
	 * FeatureDataSet接口中的函数
	 ******************************************************************************************************************/

	@Override
	public IFeatureCursor query(IFeatureFilter filter) throws DataSetException {
		// 准备查询环境
		boolean isPrepared = true;

		if (!isPrepared) {
			return null;
		}

		MemoryFeatureCursor cursor = null;

		// 属性查询
		String[] attrArray = filter.resultAttributeNames();
		ArrayList<String> attrNameList = null;
		// 所需返回的属性字段
		if (attrArray == null || attrArray.length == 0) {
			attrNameList = this.attributeNames;
		} else {
			attrNameList = new ArrayList<String>();
			for (int i = 0; i < attrArray.length; i++) {
				attrNameList.add(attrArray[i]);
			}
		}
		String whereStr = filter.getPreparedWhereCause();
		// A spatial filter without geometries (two where clauses joined) is queried by its where
		// clause alone.
		List<GeoGeometry> geometries = (filter instanceof ISpatialFilter) ? ((SpatialFeatureFilter) filter)
				.getGeometries(dataInfo.getCoordRef()) : null;
		// Plain attribute filters and geometry-less spatial filters share this branch; a spatial
		// filter must be a SpatialFeatureFilter or the cast above fails.
		if ((filter instanceof FeatureFilter) || ((filter instanceof ISpatialFilter)
				&& ((geometries == null) || geometries.isEmpty()))) {// 属性过滤器
			// where子句为空
			if (whereStr == null || "1 = 1".equalsIgnoreCase(whereStr)) {
				// Null or the exact text "1 = 1" (case ignored, spacing as written) means no
				// condition, so the cursor gets no executor and no id list.
				cursor = new MemoryFeatureCursor(this.attributeInfo,
						this.featuresByOid, this.features, attrNameList, null,
						null, true, true, false, false, null, null,
						(byte) 10, this.dataInfo, filter);
				return cursor;
			}

			// 根据where子句,获得where语句的解析表达式
			QTreeNode node2 = QueryParse.parse(whereStr);
			// A where clause that parses to nothing is an error rather than a match-all.
			if (node2 == null) {
				throw new DataSetException(MemoryVectorDataSet.class,
						"EngineDataSet0003");
			}
			WhereClauseExecutor ex = null;
			if (node2 != null && this.attributeInfo != null) {
				try {
					// Compiled against the dataset schema with null in place of geometries.
					ex = QueryParse.compile(node2, this.attributeInfo, null,
							null);
				} catch (QSyntaxException e) {
					e.printStackTrace();
					throw new DataSetException(MemoryVectorDataSet.class, e);
				}
			} else {
				ex = null;
			}

			// Same cursor as the unfiltered case, but with the compiled executor attached.
			cursor = new MemoryFeatureCursor(this.attributeInfo,
					this.featuresByOid, this.features, attrNameList, ex, null,
					true, true, false, false, null, null, (byte) 10,
					this.dataInfo, filter);

		} else if (filter instanceof ISpatialFilter) {// 空间过滤器
			SpatialFeatureFilter sFilter = (SpatialFeatureFilter) filter;

			float tolerance = ((SpatialFeatureFilter) filter).getTolerance();
			// Only the first filter geometry drives the index search and picks the cursor mode;
			// all geometries still go to the where-clause compiler below.
			GeoGeometry geometry = geometries.get(0);
			boolean isPreciseSearch = sFilter.isPreciseSearch();

			SaveToListProcedure myProc = new SaveToListProcedure();
			// 创建空间搜索范围(按容差扩展)
			RTreeRectangle rect = null;
			{
				GeoEnvelope env = geometry.getEnvelopeInternal();
				// Search rectangle is the envelope grown by the tolerance on every side, e.g.
				// envelope x 10..20 with tolerance 0.5 searches x 9.5..20.5; values are narrowed
				// to float to match the index.
				rect = new RTreeRectangle((float) env.getMinX() - tolerance,
						(float) env.getMinY() - tolerance,
						(float) env.getMaxX() + tolerance,
						(float) env.getMaxY() + tolerance);
			}
			// Collects OIDs whose stored rectangles intersect the search rectangle; these are
			// rectangle hits only, and isPreciseSearch is passed on to the cursor.
			this.spatialIndex.intersects(rect, myProc);

			ArrayList<Integer> ids = myProc.getIds();
			WhereClauseExecutor ex = null;
			// Here the where clause is optional: without one ex stays null and only the spatial
			// candidates restrict the results.
			if (whereStr != null && !"1 = 1".equalsIgnoreCase(whereStr)) {
				// The "&&&" an OGC filter puts in for its place becomes the envelope test of the
				// first geometry.
				QTreeNode node2 = QueryParse.parse(whereStr.replace("&&&",
						"GEOMETRYSQL BBOX 0"));
				if (node2 == null) {
					throw new DataSetException(MemoryVectorDataSet.class,
							"EngineDataSet0003");
				}
				if (node2 != null && this.attributeInfo != null) {
					try {
						// The filter geometries are passed so spatial predicates in the clause can
						// refer to them.
						ex = QueryParse.compile(node2, this.attributeInfo,
								geometries, null);
					} catch (QSyntaxException e) {
						e.printStackTrace();
						throw new DataSetException(MemoryVectorDataSet.class, e);
					}
				} else {
					ex = null;
				}
			}

			// 要素过滤
			if (geometry instanceof GeoPoint) {
				// The byte argument differs by the first geometry's type: 5 for points, 4 for line
				// strings, 2 for polygons, against 10 in the attribute branch.
				cursor = new MemoryFeatureCursor(this.attributeInfo,
						this.featuresByOid, this.features, attrNameList, ex,
						ids, true, true, false, isPreciseSearch, null,
						geometry, (byte) 5, this.dataInfo,
						filter);
			} else if (geometry instanceof GeoLineString) {
				cursor = new MemoryFeatureCursor(this.attributeInfo,
						this.featuresByOid, this.features, attrNameList, ex,
						ids, true, true, false, isPreciseSearch, null,
						geometry, (byte) 4, this.dataInfo,
						filter);
			} else if (geometry instanceof GeoPolygon) {
				cursor = new MemoryFeatureCursor(this.attributeInfo,
						this.featuresByOid, this.features, attrNameList, ex,
						ids, true, true, false, isPreciseSearch, null,
						geometry, (byte) 2, this.dataInfo,
						filter);
			}
		}
		// Null when the first geometry is none of point, line string or polygon.
		return cursor;
	}

	@Override
	public int queryHits(IFeatureFilter filter) throws DataSetException {
		IFeatureCursor cursor = query(filter);
		int count = 0;
		if (cursor == null) {
			return count;
		}
		try {
			// Counting stops at the first null feature; any exception returns the count reached so
			// far, and finally still closes the cursor.
			while (cursor.hasNext()) {
				IFeature feature = cursor.getNext();
				if (feature == null) {
					break;
				}
				count++;
			}
		} catch (Exception e) {
			return count;
		} finally {
			// 关闭查询游标
			cursor.close();
		}
		return count;
	}

	/**
	 * Rewrites a feature's attributes into this dataset's column order and attaches the dataset
	 * schema; with no values it gets an all-null array of dataset width, and it returns false,
	 * changing nothing, when the feature's own schema and value counts disagree.
	 */
	private boolean alignAttributes(IFeature feature) {
		AttributeInfo featureAttrInfo = feature.getAttributeInfo();
		AttributeValue[] featureAttrValue = feature.getAttributes();
		if (featureAttrValue == null) {
			feature.setAttributeInfo(this.attributeInfo);
			featureAttrValue = new AttributeValue[this.attributeInfo
					.getAttributeNumber()];
			feature.setAttributes(featureAttrValue);
			return true;
		}
		int attrValueNum = featureAttrValue.length;
		int attrNum = featureAttrInfo.getAttributeNumber();
		if (attrNum != attrValueNum) {
			return false;
		}
		int dataAttrNum = this.attributeInfo.getAttributeNumber();
		AttributeValue[] attrValue = null;
		// Widths differ: build a fresh array by case-insensitive name match; dataset columns the
		// feature lacks stay null and extra feature columns are dropped, e.g. dataset [A,B,C] with
		// feature [C,A] gives [A,null,C].
		if (attrValueNum != dataAttrNum) {
			attrValue = new AttributeValue[dataAttrNum];
			for (int i = 0; i < dataAttrNum; i++) {
				String dataAttrName = this.attributeNames.get(i);
				for (int j = 0; j < attrValueNum; j++) {
					if (dataAttrName.equalsIgnoreCase(featureAttrInfo
							.getAttribute(j).getName())) {
						attrValue[i] = featureAttrValue[j];
						break;
					}
				}
			}

		} else {
			// Same width: reorder in place by swapping. For dataset [A,B] and feature [B,A], i=0
			// finds A at j=1 and swaps values and schema items, leaving [A,B]; j starts at i
			// because earlier slots are already settled.
			int i, j;
			attrValue = featureAttrValue;
			for (i = 0; i < dataAttrNum; i++) {
				String dataAttrName = this.attributeNames.get(i);
				AttributeItem itemi = featureAttrInfo.getAttribute(i);
				for (j = i; j < attrValueNum; j++) {
					AttributeItem itemj = featureAttrInfo.getAttribute(j);
					if (dataAttrName.equalsIgnoreCase(itemj.getName())) {
						if (i < j) {// 交换值和位置
							AttributeValue tmp = attrValue[i];
							attrValue[i] = attrValue[j];
							attrValue[j] = tmp;
							// The higher index is removed first so the lower index still points at
							// the right item, then both items are re-added in swapped positions.
							featureAttrInfo.remove(j);
							featureAttrInfo.remove(i);
							featureAttrInfo.add(i, itemj);
							featureAttrInfo.add(j, itemi);
						}
						break;
					}
				}
			}
		}
		feature.setAttributeInfo(this.attributeInfo);
		feature.setAttributes(attrValue);
		return true;
	}

	/**
	 * Increments the shared counter and recurses past any value already used as a key in this
	 * dataset, so the result is unused here; the class lock keeps the counter consistent across
	 * instances.
	 */
	private synchronized int nextOid() {
		synchronized (MemoryVectorDataSet.class) {
			oidCounter++;
			if (this.featuresByOid.containsKey(Integer.valueOf(oidCounter))) {
				return nextOid();
			}
			return oidCounter;
		}
	}

	// 不判断类型是否相同
	@Override
	public IFeature insertFeature(IFeature feature) throws DataSetException {
		// 判断数据是否已经存在
		int oid = (int) feature.getOID();
		// An existing OID means no insert and a null result; the lookup uses the incoming OID, so
		// a negative one is checked before being replaced.
		IFeature oldFeature = this.featuresByOid.get(Integer.valueOf(oid));
		if (oldFeature != null) {// 已经存在
			return null;
		}
		// 设置oid
		if (oid < 0) {
			// A negative OID requests a generated one, written to the feature before the geometry
			// check, so a feature refused below keeps it.
			oid = nextOid();
			feature.setOID(oid);
		}
		// 判断geometry是否为null
		GeoGeometry geometry = feature.getGeometry();
		// Features without geometry are refused because they cannot be indexed.
		if (geometry == null) {
			return null;
		}
		GeoEnvelope env = geometry.getEnvelopeInternal();

		// Envelope narrowed to float for the R-tree; this same rectangle object is stored in
		// featureRects for later delete.
		RTreeRectangle rect = new RTreeRectangle((float) env.getMinX(),
				(float) env.getMinY(), (float) env.getMaxX(),
				(float) env.getMaxY());
		// The first inserted envelope becomes the dataset extent and is given to dataInfo; later
		// inserts grow it with expandToInclude.
		if (this.envelope == null) {
			this.envelope = env;
			this.dataInfo.setEnvelope(this.envelope);
		}
		this.envelope.expandToInclude(env);
		// 增加索引
		this.spatialIndex.add(rect, oid);
		this.featureRects.put(Integer.valueOf(oid), rect);
		// 增加要素和属性
		this.featuresByOid.put(Integer.valueOf(oid), feature);
		// Map and list are updated together so both hold the same features.
		this.features.add(feature);

		return feature;
	}

	@Override
	public List<IFeature> insertFeatures(List<IFeature> features)
			throws DataSetException {
		// Returns only the features actually inserted, in input order; duplicates, missing
		// geometry and exceptions skip that feature without stopping the batch.
		int num = features.size();
		List<IFeature> list = new ArrayList<IFeature>();
		IFeature result = null;
		for (int i = 0; i < num; i++) {
			try {
				result = insertFeature(features.get(i));
				if (result != null) {
					list.add(result);
				}
			} catch (Exception e) {
				continue;
			}
		}
		return list;
	}

	@Override
	public IFeature deleteFeature(IFeature feature) throws DataSetException {
		IFeature oldFeature = null;
		// 判断数据是否已经存在
		int oid = (int) feature.getOID();
		oldFeature = this.featuresByOid.get(Integer.valueOf(oid));
		if (oldFeature == null) {// 不存在
			return null;
		}
		// 删除索引
		RTreeRectangle rect = this.featureRects.get(Integer.valueOf(oid));
		// Uses the rectangle saved at insert or last re-index, so removal matches what the R-tree
		// holds.
		this.spatialIndex.delete(rect, oid);
		this.featureRects.remove(Integer.valueOf(oid));
		this.featuresByOid.remove(Integer.valueOf(oid));
		// List removal searches by equality, so it is linear in the feature count.
		this.features.remove(oldFeature);

		return oldFeature;
	}

	@Override
	public List<IFeature> deleteFeatures(List<IFeature> features)
			throws DataSetException {
		// Same batch rules as insertFeatures: unknown features and exceptions are skipped.
		int num = features.size();
		List<IFeature> list = new ArrayList<IFeature>();
		IFeature result = null;
		for (int i = 0; i < num; i++) {
			try {
				result = deleteFeature(features.get(i));
				if (result != null) {
					list.add(result);
				}
			} catch (Exception e) {
				continue;
			}
		}
		return list;
	}

	@Override
	public IFeature updateFeature(IFeature feature) throws DataSetException {
		IFeature oldFeature = null;
		// 判断数据是否已经存在
		int oid = (int) feature.getOID();
		oldFeature = this.featuresByOid.get(Integer.valueOf(oid));
		if (oldFeature == null) {// 不存在
			return null;
		}
		// 更新索引
		RTreeRectangle rect = this.featureRects.get(Integer.valueOf(oid));
		// 判断几何对象修改时,BBOX是否不变
		GeoGeometry geometry = feature.getGeometry();
		// The incoming feature must carry a geometry; its envelope is compared with the indexed
		// rectangle to decide whether to re-index.
		GeoEnvelope env = geometry.getEnvelopeInternal();
		boolean isEqualBBox = isSameBBox(env, rect);
		// Re-indexes only when some edge moved by more than 1e-6: the old rectangle is deleted,
		// then a new float rectangle is stored and added.
		if (!isEqualBBox) {// 几何对象所占的范围发生了变化
			this.spatialIndex.delete(rect, oid);
			rect = new RTreeRectangle((float) env.getMinX(),
					(float) env.getMinY(), (float) env.getMaxX(),
					(float) env.getMaxY());
			this.featureRects.put(Integer.valueOf(oid), rect);
			this.spatialIndex.add(rect, oid);
			// 把环境改成新的更大的范围
			if (this.envelope == null) {
				this.envelope = env;
				this.dataInfo.setEnvelope(this.envelope);
			}
			// The extent only grows; a feature that shrinks or moves away never reduces it.
			this.envelope.expandToInclude(env);
		}

		// If the caller passes the instance already stored, its edits are already visible and the
		// collections need no change.
		boolean iscontain = (oldFeature == feature);

		// 属性不设置成值的拷贝
		if (iscontain == false) {
			// A different instance replaces the stored one and is appended, so the feature moves
			// to the end of list order.
			this.featuresByOid.put(Integer.valueOf(oid), feature);
			this.features.remove(oldFeature);
			this.features.add(feature);
		}

		return feature;

	}

	@Override
	public List<IFeature> updateFeatures(List<IFeature> features)

			throws DataSetException {
		// Same batch rules as insertFeatures: unknown features and exceptions are skipped.
		int num = features.size();
		List<IFeature> list = new ArrayList<IFeature>();
		IFeature result = null;
		for (int i = 0; i < num; i++) {
			try {
				result = updateFeature(features.get(i));
				if (result != null) {
					list.add(result);
				}
			} catch (Exception e) {
				continue;
			}
		}
		return list;
	}

	/**
	 * Compares each of the four edges with an absolute tolerance of 1e-6; the rectangle holds
	 * floats, so an envelope minX of 0.1 against a stored 0.1f differs by about 1.5e-9 and still
	 * counts as equal.
	 */
	private boolean isSameBBox(GeoEnvelope env, RTreeRectangle r) {
		if (Math.abs(env.getMinX() - r.minX) > 0.000001) {
			return false;
		}
		if (Math.abs(env.getMinY() - r.minY) > 0.000001) {
			return false;
		}
		if (Math.abs(env.getMaxX() - r.maxX) > 0.000001) {
			return false;
		}
		if (Math.abs(env.getMaxY() - r.maxY) > 0.000001) {
			return false;
		}
		return true;
	}

	@Override
	public boolean addAttributeItem(AttributeItem att) throws DataSetException {
		boolean isNullable = att.isNullable();
		int featureCount = this.features.size();
		// A non-nullable column cannot be added once features exist, because their new slot would
		// hold no value.
		if (isNullable == false && featureCount > 0) {
			throw new DataSetException(MemoryVectorDataSet.class,
					"EngineDataSet0003");// 不可以添加,不能为空但是却具有记录
		}
		// 判断字段是否已经存在
		String name = att.getName();
		name = name.trim();
		int attrCount = this.attributeNames.size();
		// The duplicate check is case-insensitive against the trimmed name.
		for (int i = 0; i < attrCount; i++) {
			String attrName = this.attributeNames.get(i);
			if (attrName.equalsIgnoreCase(name)) {
				throw new DataSetException(MemoryVectorDataSet.class,
						"EngineDataSet0003");// 字段已经存在
			}
		}
		int count = attrCount + 1;
		// Each stored feature's array grows by one with the new slot null, e.g. 3 values become a
		// length-4 array with index 3 null; every feature must already have an attribute array.
		for (int i = 0; i < featureCount; i++) {
			IFeature feature = this.features.get(i);
			AttributeValue[] attrs = feature.getAttributes();
			AttributeValue[] newattrs = new AttributeValue[count];
			System.arraycopy(attrs, 0, newattrs, 0, attrs.length);
			feature.setAttributes(newattrs);
		}
		// Upper-cased as in init and appended to both lists so they stay index-aligned.
		name = name.toUpperCase();
		att.setName(name);
		this.attributeNames.add(name);
		this.attributeInfo.add(att);
		return true;
	}

	@Override
	public boolean deleteAttributeItem(String name) throws DataSetException {
		// Null or blank names return false without touching anything.
		if (name == null) {
			return false;
		}
		name = name.trim();
		if (name.length() == 0) {
			return false;
		}
		name = name.toUpperCase();
		int featureCount = this.features.size();
		int attrCount = this.attributeNames.size();
		int attridx = -1;
		// Removing from both lists at the same index keeps them aligned; attridx keeps the
		// position for shrinking the feature arrays.
		for (int i = 0; i < attrCount; i++) {
			String attrName = this.attributeNames.get(i);
			if (attrName.equalsIgnoreCase(name)) {
				attridx = i;
				this.attributeNames.remove(i);
				this.attributeInfo.remove(i);
				break;
			}
		}
		if (attridx == -1) {
			return false;
		}
		int count = attrCount - 1;
		// When the last remaining column goes, every feature gets an empty array.
		if (count == 0) {
			for (int i = 0; i < featureCount; i++) {
				IFeature feature = this.features.get(i);
				AttributeValue[] newattrs = new AttributeValue[count];
				feature.setAttributes(newattrs);
			}
			return true;
		}
		// First column: copy everything after it, so [A,B,C] becomes [B,C].
		if (attridx == 0) {
			for (int i = 0; i < featureCount; i++) {
				IFeature feature = this.features.get(i);
				AttributeValue[] attrs = feature.getAttributes();
				AttributeValue[] newattrs = new AttributeValue[count];
				System.arraycopy(attrs, 1, newattrs, 0, count);
				feature.setAttributes(newattrs);
			}
			return true;
		} else if (attridx == count) {
			// attridx equal to the new width means the final column, so only the prefix is kept.
			for (int i = 0; i < featureCount; i++) {
				IFeature feature = this.features.get(i);
				AttributeValue[] attrs = feature.getAttributes();
				AttributeValue[] newattrs = new AttributeValue[count];
				System.arraycopy(attrs, 0, newattrs, 0, attridx);
				feature.setAttributes(newattrs);
			}
			return true;
		} else {
			// Middle column: copy the prefix, then the tail shifted left by one; for [A,B,C,D]
			// dropping C (attridx 2, count 3) copies A,B, then D into index 2.
			for (int i = 0; i < featureCount; i++) {
				IFeature feature = this.features.get(i);
				AttributeValue[] attrs = feature.getAttributes();
				AttributeValue[] newattrs = new AttributeValue[count];
				System.arraycopy(attrs, 0, newattrs, 0, attridx);
				System.arraycopy(attrs, (attridx + 1), newattrs, attridx, count
						- attridx);
				feature.setAttributes(newattrs);
			}
			return true;
		}
	}

	@Override
	public boolean updateAttributeItem(AttributeItem att)
			throws DataSetException {
		// Works as delete then add: the column's existing values are discarded and it returns as
		// the last column with null values.
		String attName = att.getName();
		// Checked before the delete so a refused update leaves the schema untouched.
		if (att.isNullable() == false && this.features.size() > 0) {
			throw new DataSetException(MemoryVectorDataSet.class,
					"EngineDataSet0003");
		}
		// False when no column has that name; nothing is added then.
		boolean isOK = deleteAttributeItem(attName);
		if (isOK == false) {
			return isOK;
		}
		isOK = addAttributeItem(att);
		return isOK;
	}

	@Override
	public boolean isDataRoom() {
		return false;
	}

	@Override
	public IFeatureCursor getAllFeatures() throws DataSetException {
		// Cursor over every stored feature in list order.
		return new MemoryFeatureCursor(this.features);
	}

	@Override
	public IFeature getFeature(long oid) throws DataSetException {
		// OIDs are truncated to int, matching how they are stored as keys.
		return this.featuresByOid.get(Integer.valueOf((int) oid));
	}

	@Override
	public IFeatureCursor getFeatures(long... oids) throws DataSetException {
		// OIDs without a feature are skipped, so the cursor may hold fewer features than
		// requested; order follows the request.
		ArrayList<IFeature> found = new ArrayList<IFeature>();
		for (long oid : oids) {
			IFeature feature = getFeature(oid);
			if (feature != null) {
				found.add(feature);
			}
		}
		return new MemoryFeatureCursor(found);
	}

	@Override
	public void deleteAllFeatures() throws DataSetException {
		int size = this.features.size();
		// 无需删除
		if (size == 0) {
			return;
		}
		// 删除
		IFeature feature = null;
		int oid = 0;
		RTreeRectangle rect = null;
		// Walking backwards lets features.remove(i) drop by index without shifting entries still
		// to be visited.
		for (int i = size - 1; i >= 0; i--) {
			feature = this.features.get(i);
			oid = (int) feature.getOID();// 获得feature的id
			rect = this.featureRects.get(oid);
			// 删除索引,然后依次删除所有的要素
			this.spatialIndex.delete(rect, oid);
			this.featureRects.remove(Integer.valueOf(oid));
			this.featuresByOid.remove(Integer.valueOf(oid));
			this.features.remove(i);
		}
	}

	@Override
	public void deleteFeature(long oid) throws DataSetException {
		// Same removal as deleteFeature(IFeature) but keyed by OID and returning nothing; unknown
		// OIDs are ignored.
		int id = (int) oid;
		IFeature oldFeature = null;
		// 判断数据是否已经存在
		oldFeature = this.featuresByOid.get(Integer.valueOf(id));
		if (oldFeature == null) {// 不存在
			return;
		}
		// 删除索引
		RTreeRectangle rect = this.featureRects.get(Integer.valueOf(id));
		this.spatialIndex.delete(rect, id);
		this.featureRects.remove(Integer.valueOf(id));
		this.featuresByOid.remove(Integer.valueOf(id));
		this.features.remove(oldFeature);
	}

	@Override
	public void deleteFeatures(long... oids) throws DataSetException {
		// Each OID is deleted in turn; unlike the list variants, an exception here ends the loop
		// and propagates.
		for (long oid : oids) {
			deleteFeature(oid);
		}
	}

	@Override
	public int getTotalNumber() throws DataSetException {
		return this.features.size();
	}

	public void updateSpatialMetaData(GeoEnvelope envelope)
			throws DataSetException {
		// Always fails; the extent changes only through inserts and updates.
		Exception e = new UnsupportedOperationException();
		throw new DataSetException(getClass(), e);
	}

	@Override
	public StatisticInfo getColumnStatisValue(String attrName)
			throws DataSetException {
		// The one-argument statistic forms pass null as the extra where clause to the two-argument
		// forms, which hand this dataset to DataSetStatisticUtil.
		return this.getColumnStatisValue(attrName, null);
	}

	@Override
	public StatisticInfo getRowStatisValue(String[] attrNames)
			throws DataSetException {
		return this.getRowStatisValue(attrNames, null);
	}

	@Override
	public StatisticInfo getColumnStatisValue(String attrName,
			String addSQLWhere) throws DataSetException {
		return DataSetStatisticUtil.getColumnStatisValue(this, attrName, addSQLWhere);
	}

	@Override
	public StatisticInfo getRowStatisValue(String[] attrNames, String addSQLWhere)
			throws DataSetException {
		return DataSetStatisticUtil.getRowStatisValue(this, attrNames, addSQLWhere);
	}
}
