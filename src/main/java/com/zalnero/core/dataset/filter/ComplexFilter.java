/*
 * Merges two feature filters into one spatial filter, joining where clauses, parameters, sort
 * clauses, result fields, flags and spatial parts under an AND or OR relation. The constructor
 * copies the first filter's state, then folds the second in through combineFilter, which passes
 * each part to a private combine helper. Each helper takes the incoming value when the current one
 * is null and ignores a null incoming value. Calling combineFilter again merges further filters.
 */
package com.zalnero.core.dataset.filter;

import com.zalnero.core.geom.GeoGeometry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ComplexFilter extends SpatialFeatureFilter {

	/**
	 * Read by every combine helper at merge time; LOGIC_RELATION_NOT reaches only their default
	 * branches.
	 */
	private LogicRelationType logicRelation;

	public ComplexFilter(IFeatureFilter filter1, IFeatureFilter filter2) {
		this(filter1, filter2, LogicRelationType.LOGIC_RELATION_AND);
	}

	/**
	 * When filter1 is null the state of filter2 is copied and nothing is combined, so filter2 must
	 * then be non-null.
	 */
	public ComplexFilter(IFeatureFilter filter1, IFeatureFilter filter2,
			LogicRelationType logicRelation) {

		this.logicRelation = logicRelation;

		if (filter1 != null) {
			// 复制第一个属性过滤器的状态
			copyFilterState(filter1);

			// 组合两个过滤器
			combineFilter(filter2);
		} else {
			copyFilterState(filter2);
		}
	}

	/**
	 * The lists are taken by reference, so later combine steps append into lists the source filter
	 * still holds. A spatial source must be a SpatialFeatureFilter, since its distance is read
	 * through that cast.
	 */
	private void copyFilterState(IFeatureFilter filter) {
		setCoordRef(filter.getCoordRef());
		setCoordTransferSupported(filter.isCoordTransferSupported());
		setOrderCause(filter.orderCause());
		setPreparedWhereCause(filter.getPreparedWhereCause());
		setResultAttributeNames(filter.resultAttributeNames());
		setPreparedObjects(filter.getPreparedObjects());
		if (filter instanceof ISpatialFilter) {
			ISpatialFilter sFilter = (ISpatialFilter) filter;
			setGeometries(sFilter.getGeometries());
			setSpatialSearchFirst(sFilter.isSpatialSearchFirst());
			setTolerance(sFilter.getTolerance());
			setPreciseSearch(sFilter.isPreciseSearch());
			setSpatialRelations(sFilter.getSpatialRelations());
			setDistance(((SpatialFeatureFilter) sFilter).getDistance());
		}
	}

	/**
	 * Passing true to combinePreparedStatementSupported leaves the flag as is under AND and sets
	 * it under OR. Preciseness and distance are not merged: the incoming spatial filter's values
	 * replace the current ones. A filter that is not an ISpatialFilter changes only the attribute
	 * parts.
	 */
	@Override
	public void combineFilter(IFeatureFilter filter) {

		if (filter == null) {
			return;
		}

		if (getCoordRef() == null) {
			setCoordRef(filter.getCoordRef());
		}

		// 合并where子句
		combinePreparedWhereCause(filter.getPreparedWhereCause());

		// 合并预查询支持状态
		combinePreparedStatementSupported(true);

		// 合并支持坐标系转换状态
		combineCoordTransferSupported(filter.isCoordTransferSupported());

		// 合并排序子句
		combineOrderCause(filter.orderCause());

		// 合并记录中的参数值
		combinePreparedObjects(filter.getPreparedObjects());

		// 合并结果记录中的属性字段
		combineResultAttributeNames(filter.resultAttributeNames());

		// 合并属性中的空间过滤器部分的数据
		if (filter instanceof ISpatialFilter) {
			ISpatialFilter sFilter = (ISpatialFilter) filter;

			// 合并空间查询范围的几何要素
			combineGeometries(sFilter.getGeometries());

			// 采用传入过滤器的精确查询设置
			setPreciseSearch(sFilter.isPreciseSearch());

			// 合并空间是否先查询的状态
			combineSpatialSearchFirst(sFilter.isSpatialSearchFirst());

			// 合并空间查询关系
			combineSpatialRelations(sFilter.getSpatialRelations());
			setDistance(((SpatialFeatureFilter) sFilter).getDistance());
		}
	}

	/**
	 * Appends in place to the current list, so it grows by the incoming list's size; duplicates
	 * are kept.
	 */
	private void combineSpatialRelations(List<SpatialRelationType> relationType) {

		List<SpatialRelationType> srt = getSpatialRelations();

		if (srt == null) {
			setSpatialRelations(relationType);
			return;
		}

		if (relationType == null) {
			return;
		}

		srt.addAll(relationType);
	}

	/**
	 * Example: current true and incoming false give false under AND and true under OR; under NOT
	 * the current value stays.
	 */
	private void combineSpatialSearchFirst(boolean isFirst) {

		boolean flag = isSpatialSearchFirst();

		switch (logicRelation) {
		case LOGIC_RELATION_AND:
			flag = flag && isFirst;
			break;
		case LOGIC_RELATION_OR:
			flag = flag || isFirst;
			break;
		default:
			break;
		}

		setSpatialSearchFirst(flag);
	}

	private void combineGeometries(List<GeoGeometry> geoms) {

		List<GeoGeometry> gList = getGeometries();

		if (gList == null) {
			setGeometries(geoms);
			return;
		}

		if (geoms == null) {
			return;
		}

		gList.addAll(geoms);
	}

	/**
	 * Incoming parameters go after the current ones, the same order in which
	 * combinePreparedWhereCause places the incoming clause after the current one.
	 */
	private void combinePreparedObjects(List preparedObjects) {

		List poList = getPreparedObjects();

		if (poList == null) {
			setPreparedObjects(preparedObjects);
			return;
		}
		if (preparedObjects == null) {
			return;
		}

		for (Object o : preparedObjects) {
			poList.add(o);
		}

		setPreparedObjects(poList);
	}

	/**
	 * Example: [a, b] and [b, c] give {a, b, c} under AND and {b} under OR; if either array is
	 * empty, or under NOT, nothing is added and the result is an empty array. Order is not kept,
	 * as the names pass through a HashSet.
	 */
	private void combineResultAttributeNames(String[] attributeNames) {

		String[] aNames = resultAttributeNames();

		if (aNames == null) {
			setResultAttributeNames(attributeNames);
			return;
		}

		if (attributeNames == null) {
			return;
		}

		// 合并结果属性字段
		Set<String> combineList = new HashSet<String>();

		for (String name : aNames) {

			for (String aName : attributeNames) {

				switch (logicRelation) {
				case LOGIC_RELATION_AND:
					combineList.add(name);
					combineList.add(aName);
					break;
				case LOGIC_RELATION_OR:
					if (name.equals(aName)) {
						combineList.add(aName);
					}
					break;
				default:
					break;
				}
			}
		}

		int size = combineList.size();
		String[] narray = new String[size];

		narray = combineList.toArray(narray);

		setResultAttributeNames(narray);
	}

	/**
	 * Example: "name" and "id DESC" give "name , id DESC" whatever the logic relation.
	 */
	private void combineOrderCause(String orderClause) {

		String oc = orderCause();

		if (oc == null) {
			setOrderCause(orderClause);
			return;
		}
		if (orderClause == null) {
			return;
		}

		setOrderCause(oc + " , " + orderClause);
	}

	/**
	 * An empty current clause counts as unset and is replaced. Example under AND: "a=1" and "b=2"
	 * give "(a=1) AND (b=2)"; the parentheses keep an OR inside either side to that side.
	 */
	private void combinePreparedWhereCause(String whereClause) {

		String pwc = getPreparedWhereCause();

		if (pwc == null || "".equalsIgnoreCase(pwc)) {
			setPreparedWhereCause(whereClause);
			return;
		}
		if (whereClause == null) {
			return;
		}

		// Under LOGIC_RELATION_NOT neither case matches and the current clause is kept, dropping
		// the incoming one.
		switch (logicRelation) {
		// 执行与操作
		case LOGIC_RELATION_AND:
			pwc = "(" + pwc + ") AND (" + whereClause + ")";
			break;
		// 执行或操作
		case LOGIC_RELATION_OR:
			pwc = "(" + pwc + ") OR (" + whereClause + ")";
			break;
		default:
			break;
		}

		setPreparedWhereCause(pwc);
	}

	private void combinePreparedStatementSupported(boolean isPreparedSupported) {
		boolean flag = isPreparedStatementSupported();

		switch (logicRelation) {
		case LOGIC_RELATION_AND:
			flag = flag && isPreparedSupported;
			break;
		case LOGIC_RELATION_OR:
			flag = flag || isPreparedSupported;
			break;
		default:
			break;
		}

		setPreparedStatementSupported(flag);
	}

	private void combineCoordTransferSupported(boolean isCoordTransSupported) {

		boolean flag = isCoordTransferSupported();

		switch (logicRelation) {
		case LOGIC_RELATION_AND:
			flag = flag && isCoordTransSupported;
			break;
		case LOGIC_RELATION_OR:
			flag = flag || isCoordTransSupported;
			break;
		default:
			break;
		}

		setCoordTransferSupported(flag);
	}

	/**
	 * 返回逻辑查询方式(与查询/或查询)
	 */
	public LogicRelationType getLogicRelation() {
		return logicRelation;
	}

	/**
	 * 设置是取那种逻辑查询
	 */
	public void setLogicRelation(LogicRelationType logicRelation) {
		this.logicRelation = logicRelation;
	}
}
