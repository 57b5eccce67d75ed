/*
 * Holds a full spatial feature query: the attribute parts also found in FeatureFilter plus query
 * geometries, a spatial relation for each, a tolerance, a distance and search flags. Geometries
 * and relations are kept as two lists that addSpatial grows together, so index i of one pairs with
 * index i of the other; setGeometries and setSpatialRelations replace either list on its own.
 * Getters return the stored lists themselves, which ComplexFilter appends to. combineFilter does
 * nothing here; ComplexFilter overrides it.
 */
package com.zalnero.core.dataset.filter;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.spatialreference.ICoordRefSystem;
import com.zalnero.core.util.GeoGeometryUtils;

import java.util.ArrayList;
import java.util.List;

public class SpatialFeatureFilter implements ISpatialFilter {

	private ICoordRefSystem coordRef = null;

	private List<?> preparedObjects = null;

	private String preparedWhereCause = null;

	private boolean preparedStatementSupported = true;

	/**
	 * 是否支持投影变化
	 */
	private boolean coordTransferSupported = true;

	/**
	 * 过滤排序依据
	 */
	private String orderCause = null;

	/**
	 * 查询返回的字段名数组 如果有需要返回字段名请赋值 null为默认返回所有字段
	 */
	private String[] resultAttributeNames = null;

	private List<GeoGeometry> geometries = null;

	// 空间查询容差
	private float tolerance = (float) (1.192092896 * Math.pow(10, -7));

	private List<SpatialRelationType> spatialRelations = null;

	private boolean spatialSearchFirst = true;

	/**
	 * Copied and overwritten by ComplexFilter but not exposed by ISpatialFilter; it is read
	 * through getDistance on this class.
	 */
	private double distance = 0;

	private boolean preciseSearch = true;

	@Override
	public boolean isPreciseSearch() {
		return preciseSearch;
	}

	public void setPreciseSearch(boolean isPreciseSearch) {
		this.preciseSearch = isPreciseSearch;
	}

	/**
	 * Leaves geometries and relations null, unlike the single-geometry constructors, which create
	 * empty lists.
	 */
	public SpatialFeatureFilter() {
		super();
	}

	/**
	 * A null geometry or relation still leaves both lists created but empty.
	 */
	public SpatialFeatureFilter(GeoGeometry geometry,
			SpatialRelationType spatialRelation) {
		addSpatial(geometry, spatialRelation);
	}

	/**
	 * Stores both lists by reference as given.
	 */
	public SpatialFeatureFilter(List<GeoGeometry> geometries,
			List<SpatialRelationType> spatialRelations) {
		setGeometries(geometries);
		setSpatialRelations(spatialRelations);
	}

	public SpatialFeatureFilter(ICoordRefSystem coordRef, String whereStr,
			String orderCause, String[] resultAttributeNames,
			List<GeoGeometry> geometries,
			List<SpatialRelationType> spatialRelations) {
		setCoordRef(coordRef);
		setPreparedWhereCause(whereStr);
		setOrderCause(orderCause);
		setResultAttributeNames(resultAttributeNames);
		setGeometries(geometries);
		setSpatialRelations(spatialRelations);
	}

	public SpatialFeatureFilter(ICoordRefSystem coordRef, String whereStr,
			String orderCause, String[] resultAttributeNames,
			GeoGeometry geometry, SpatialRelationType spatialRelation) {
		setCoordRef(coordRef);
		setPreparedWhereCause(whereStr);
		setOrderCause(orderCause);
		setResultAttributeNames(resultAttributeNames);
		addSpatial(geometry, spatialRelation);
	}

	/**
	 * Example: calls with (g1, INTERSECTS) then (g2, WITHIN) give geometries [g1, g2] and
	 * relations [INTERSECTS, WITHIN]. The lists are created first so they exist even when the call
	 * adds nothing; each call adds one entry to each list only when both arguments are non-null,
	 * otherwise none.
	 */
	public void addSpatial(GeoGeometry geometry,
			SpatialRelationType spatialRelation) {

		// 构造几何图形集合
		if (this.geometries == null) {
			this.geometries = new ArrayList<>();
		}

		// 构造空间关系
		if (this.spatialRelations == null) {
			this.spatialRelations = new ArrayList<>();
		}

		if (geometry == null || spatialRelation == null) {
			return;
		}

		this.geometries.add(geometry);
		this.spatialRelations.add(spatialRelation);
	}

	public void setGeometries(List<GeoGeometry> geometries) {
		this.geometries = geometries;
	}

	/**
	 * Replaces the default tolerance, which works out to about 1.19e-7.
	 */
	public void setTolerance(float tolerance) {
		this.tolerance = tolerance;
	}

	public void setSpatialRelations(List<SpatialRelationType> spatialRelations) {
		this.spatialRelations = spatialRelations;
	}

	public void setSpatialSearchFirst(boolean isSpatialSearchFirst) {
		this.spatialSearchFirst = isSpatialSearchFirst;
	}

	public void setCoordRef(ICoordRefSystem coordRef) {
		this.coordRef = coordRef;
	}

	public void setPreparedObjects(List<?> preparedObjects) {
		this.preparedObjects = preparedObjects;
	}

	public void setPreparedWhereCause(String preparedWhereCause) {
		this.preparedWhereCause = preparedWhereCause;
	}

	public void setPreparedStatementSupported(
			boolean isPreparedStatementSupported) {
		this.preparedStatementSupported = isPreparedStatementSupported;
	}

	public void setCoordTransferSupported(boolean isCoordTransferSupported) {
		this.coordTransferSupported = isCoordTransferSupported;
	}

	public void setOrderCause(String orderCause) {
		this.orderCause = orderCause;
	}

	public void setResultAttributeNames(String[] resultAttributeNames) {
		this.resultAttributeNames = resultAttributeNames;
	}

	@Override
	public List<GeoGeometry> getGeometries() {
		return this.geometries;
	}

	/**
	 * Converts the stored geometries with GeoGeometryUtils.geometryTransform from this filter's
	 * coordRef to target.
	 */
	@Override
	public List<GeoGeometry> getGeometries(ICoordRefSystem target) {
		List<GeoGeometry> listGeoGeometry = GeoGeometryUtils.geometryTransform(
				this.getCoordRef(), target, this.geometries, true);
		return listGeoGeometry;
	}

	@Override
	public List<SpatialRelationType> getSpatialRelations() {
		return this.spatialRelations;
	}

	@Override
	public float getTolerance() {
		return this.tolerance;
	}

	@Override
	public boolean isSpatialSearchFirst() {
		return this.spatialSearchFirst;
	}

	@Override
	public void combineFilter(IFeatureFilter filter) {

	}

	@Override
	public ICoordRefSystem getCoordRef() {
		return this.coordRef;
	}

	@Override
	public List<?> getPreparedObjects() {
		return this.preparedObjects;
	}

	@Override
	public String getPreparedWhereCause() {
		return this.preparedWhereCause;
	}

	@Override
	public boolean isCoordTransferSupported() {
		return this.coordTransferSupported;
	}

	/**
	 * Not on ISpatialFilter; ComplexFilter reads it when merging the prepared-statement flag.
	 */
	protected boolean isPreparedStatementSupported() {
		return this.preparedStatementSupported;
	}

	@Override
	public String orderCause() {
		return this.orderCause;
	}

	@Override
	public String[] resultAttributeNames() {
		return this.resultAttributeNames;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	// 是不是查询几何图形
	private boolean queryGeometry = true;

	/**
	 * Always true here, as no member of this class assigns queryGeometry.
	 */
	@Override
	public boolean isQueryGeometry() {
		return this.queryGeometry;
	}

}
