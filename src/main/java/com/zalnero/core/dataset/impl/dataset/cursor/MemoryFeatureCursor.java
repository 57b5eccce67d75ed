/*
 * Serves features already held in memory through a forward-only cursor. When an id list is given,
 * each id is resolved through the id-to-feature map in list order, and the feature is optionally
 * kept only if it intersects the query geometry. Otherwise the feature list is walked by index.
 * Every candidate then passes the where-clause executor, if one is set. hasNext finds and stores
 * the next accepted feature and getNext returns it, so hasNext must come first; skip and
 * getFeatureAll are built on that pair.
 */
package com.zalnero.core.dataset.impl.dataset.cursor;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.IFeatureCursor;
import com.zalnero.core.dataset.filter.IFeatureFilter;
import com.zalnero.core.dataset.impl.BaseFeature;
import com.zalnero.core.dataset.impl.sql.WhereClauseExecutor;
import com.zalnero.core.dataset.info.impl.VectorDataSetInfo;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.util.GeoGeometryUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 虚拟地理数据集中当前只读游标的实现</br>
 *
 */
public class MemoryFeatureCursor implements IFeatureCursor {
    /**
     * When non-null this list selects id mode in hasNext; idCount is its size and position indexes
     * into it.
     */
    private ArrayList<Integer> idList;

    /**
     * Ids from idList are resolved here; an id with no entry yields null and is skipped.
     */
    private HashMap<Integer, IFeature> featureIdMap = null;

    private ArrayList<IFeature> features = null;

    /**
     * 若在数据库中进行了过滤，则需要过滤的过滤器
     */
    private WhereClauseExecutor whereExecutor = null;

    protected AttributeInfo geoAttributeInfo;

    /**
     * Attribute names the cursor reports; getAttributeInfo matches them case-insensitively against
     * geoAttributeInfo.
     */
    protected ArrayList<String> querryAttr;

    protected boolean isquerygeometry;

    protected boolean isqueryattr;

    protected boolean isInclude;

    protected byte querytype = ALL_QUERY;

    protected float[] coord;

    protected GeoEnvelope rect = null;

    protected GeoGeometry queryGeometry = null;

    protected IFeature feature;

    private boolean preciseSearch = true;

    protected boolean isFull = false;

    public static final byte ALL_QUERY = 0;

    public static final byte RECT_QUERY = 1;

    public static final byte REGION_QUERY = 2;

    public static final byte CIRCLE_QUERY = 3;

    public static final byte LINE_QUERY = 4;

    public static final byte POINT_QUERY = 5;

    public static final byte SPATIAL_CONTAINS_QUERY = 7;

    public static final byte SPATIAL_WITHIN_QUERY = 8;

    public static final byte SPATIAL_INTERSECTS_QUERY = 9;

    public static final byte ATTRIBUTE_QUERY = 10;

    /**
     * position and idCount drive id mode; idCount of -1 means no id list, so the feature list is
     * used instead.
     */
    private int position = 0;

    private int idCount = -1;

    private int featureIndex = 0;

    /**
     * A featureCount of -1 (no list) makes featureIndex < featureCount false, so list mode yields
     * nothing.
     */
    private int featureCount = -1;

    VectorDataSetInfo dataInfo;

    IFeatureFilter filter;
    
    /**
     * A null list leaves both counts at -1, so hasNext returns false at once. An empty list leaves
     * geoAttributeInfo and querryAttr null, so getAttributeInfo returns an empty info. The schema
     * is taken from the first feature only.
     */
    public MemoryFeatureCursor(ArrayList<IFeature> features) {
    	if(features == null)
    		return;
    
    	this.features = features;
    	
    	featureCount = features.size();
    	
    	Iterator<IFeature> iterator = features.iterator();

		if (iterator.hasNext()) {
			IFeature feature = iterator.next();

			this.geoAttributeInfo = feature.getAttributeInfo();
		}
		
		if (geoAttributeInfo == null) {
			return;
		}
		
    	querryAttr = new ArrayList<String>();
    	
    	for(AttributeItem item:geoAttributeInfo){
    		querryAttr.add(item.getName());
    	}
    	
	}

   /**
    * dataInfo and filter are only set here; the shorter constructor leaves them null, and
    * hasNext's precise branch uses both.
    */
   public MemoryFeatureCursor(AttributeInfo geoAttributeInfo, HashMap<Integer, IFeature> idFeatureMap,
			ArrayList<IFeature> features, ArrayList<String> querryAttr, WhereClauseExecutor whereExecutor,
			ArrayList<Integer> idList, boolean isquerygeometry, boolean isqueryattr,
			boolean isInclude, boolean isPreciseSearch,
			float[] coordinates, GeoGeometry queryGeometry, byte querytype, VectorDataSetInfo dataInfo,IFeatureFilter filter) {
		this(geoAttributeInfo, idFeatureMap, features,  querryAttr,
				 whereExecutor, idList,  isquerygeometry,  isqueryattr,
				 isInclude,  isPreciseSearch,  coordinates,  queryGeometry,  querytype);
	
		this.dataInfo = dataInfo;
		this.filter = filter;
	}

    public MemoryFeatureCursor(AttributeInfo geoAttributeInfo, HashMap<Integer, IFeature> idFeatureMap,
			ArrayList<IFeature> features, ArrayList<String> querryAttr, WhereClauseExecutor whereExecutor,
			ArrayList<Integer> idList,boolean isquerygeometry, boolean isqueryattr,
			boolean isInclude, boolean isPreciseSearch,
			float[] coordinates, GeoGeometry queryGeometry, byte querytype) {

		this.geoAttributeInfo = geoAttributeInfo;
		
		this.querryAttr = querryAttr;

		this.whereExecutor = whereExecutor;

		this.isquerygeometry = isquerygeometry;

		this.isqueryattr = isqueryattr;
		
		this.isInclude = isInclude;

		this.preciseSearch = isPreciseSearch;

		this.querytype = querytype;

		this.featureIdMap = idFeatureMap;
		
		this.features = features; 	
		
		switch (querytype) {
			case RECT_QUERY:
				this.coord = coordinates;		
				// RECT_QUERY needs at least four coordinates, passed as coord[0], coord[2],
				// coord[1], coord[3]; fewer throws ArrayIndexOutOfBoundsException.
				this.rect = new GeoEnvelope(coord[0], coord[2], coord[1], coord[3]);
				this.queryGeometry = queryGeometry;
				break;
			case REGION_QUERY:	
				this.queryGeometry= queryGeometry;
				break;			
			case CIRCLE_QUERY:
				this.queryGeometry = queryGeometry;
				break;
			case LINE_QUERY:
				this.queryGeometry = queryGeometry;
				break;
			case POINT_QUERY:
				this.coord = coordinates;
				this.queryGeometry = queryGeometry;
				break;
			case SPATIAL_CONTAINS_QUERY:
			case SPATIAL_WITHIN_QUERY:
			case SPATIAL_INTERSECTS_QUERY:
				this.queryGeometry = queryGeometry;
				break;
			// ALL_QUERY, ATTRIBUTE_QUERY and any unlisted code keep only the coordinates, so
			// queryGeometry stays null and no precise test runs.
			default:
				this.coord = coordinates;
				break;
		}
		
		this.idList = idList;

		// An empty idList gives idCount 0, which still picks id mode and yields nothing even if
		// features is non-empty.
		if (this.idList != null) {
			this.idCount = this.idList.size();
		}

		if (this.features != null) {
			this.featureCount = this.features.size();
		}
	}

    @Override
	public boolean hasNext() {
		IFeature result =  null;
		// Each pass finds one candidate and returns only if the executor accepts it; a rejection
		// loops back for the next candidate.
		do {
			result = null;
			
			if(this.idCount != -1){
				while (this.position < this.idCount) {
					try {
						Integer id = idList.get(position);
	
						position++;
	
						result = featureIdMap.get(id);
					} catch (Exception e) {
					}
					
					// Ids missing from the map are passed over without ending the scan.
					if(result == null)
						continue;
				
					// //  是否需要进行精细检索
					GeoGeometry geom = result.getGeometry();
					
					// The intersection test runs only when precise search is on and a query
					// geometry exists; a miss clears result so the while loop tries the next id,
					// and running out of ids leaves result null.
					if (this.preciseSearch && this.queryGeometry != null){
						if (queryGeometry.intersects(geom)){
							geom = GeoGeometryUtils.geometryTransform(dataInfo.getCoordRef(), filter.getCoordRef(), geom, true);
							break;
						}
						result = null;
					}else{
						break;
					}
					
				}
			} else if(featureIndex < featureCount){
				try {
					result = this.features.get(featureIndex);
					
					featureIndex++;
				} catch (Exception e) {
				}
			}
			
			// 如果不存在，则结束
			if (result == null)
				return false;
	
			if (whereExecutor == null) {
				this.feature = result;
				return true;
			}

			// The executor sees both the attribute values and the geometry of the candidate.
			AttributeValue[] values = result.getAttributes();
			if (whereExecutor.testCompare(values, result.getGeometry())) {
				this.feature = result;
				
				return true;
			}
			//没找到时，继续查询
		} while (true);
	}

    @Override
	public void close() {
    }

    @Override
	public void skip(int step) {
		// Each step consumes one accepted feature and stops early at the end; afterwards getNext
		// returns the last skipped feature.
		for (int i = 0; i < step; i++) {
			boolean hasnext = this.hasNext();

			if (!hasnext)
				break;
		}
	}

    @Override
	public IFeature getNext() {
		// Returns the feature stored by the last true hasNext; repeated calls return the same one,
		// and null before any hasNext.
		return this.feature;
	}

    @Override
	public IFeature[] getFeatureAll() {
		// Drains only what remains from the current position. Every collected feature must be a
		// BaseFeature, or toArray into a BaseFeature array throws ArrayStoreException.
		List<IFeature> resultList = new ArrayList<IFeature>();

		while (this.hasNext()) {
			resultList.add(this.getNext());
		}

		this.close();

		BaseFeature[] featureArray = new BaseFeature[resultList.size()];

		return resultList.toArray(featureArray);
	}

    @Override
	public AttributeInfo getAttributeInfo() {
		// Builds a new info each call in querryAttr order, taking the first case-insensitive match
		// and dropping unknown names; for example querryAttr [name, AREA] over schema [ID, Area,
		// Name] gives [Name, Area].
		AttributeInfo info = this.geoAttributeInfo;

		AttributeInfo attrinfo = new AttributeInfo();

		if (info == null || this.querryAttr == null)
			return attrinfo;

		int num = info.getAttributeNumber();
		int size = this.querryAttr.size();
		
		for(int i =0;i<size;i++){
			String name = this.querryAttr.get(i);
			for(int j = 0;j<num;j++){
				AttributeItem item = info.getAttribute(j);
				if(item.getName().equalsIgnoreCase(name)){
					attrinfo.add(item);
					break;
				}
			}
		}
		
		return attrinfo;
	}
}
