/*
 * Reads a feature layer definition into a FeatureLayer. getLayerInstance wraps the element's data
 * set, cast to IFeatureDataSet, in a new layer. setLayerAttributes then adds the inherited
 * attributes, the Queryable flag and an optional DataFilter. readDataFilter builds that filter
 * from a WhereClause text and a PropertyNames list, and an absent element yields a null filter or
 * a null name array.
 */
package com.zalnero.core.map.io;

import com.zalnero.core.dataset.IFeatureDataSet;
import com.zalnero.core.dataset.filter.FeatureFilter;
import com.zalnero.core.dataset.filter.IFeatureFilter;
import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.AbstractLayer;
import com.zalnero.core.map.FeatureLayer;

import java.util.List;

import org.dom4j.Element;

/**
 * <code><b>[map]</b></code> 数据类型图层读取器。
 * 
 * <p>
 * 用于从XML格式的地图定义稳定中读取数据层列表。
 * 
 */
public class GeoFeatureLayerReader extends AbstractDataLayerReader {

	@Override
	protected void setLayerAttributes(AbstractLayer layer, Element e)
			throws ParseException {
		// Inherited attributes are applied first; the cast below relies on getLayerInstance having
		// produced a FeatureLayer.
		super.setLayerAttributes(layer, e);
		//设置是否可查询。
		FeatureLayer featureLayer = (FeatureLayer) layer;
		boolean queryable = this.elementBooleanText(e, "Queryable", true);
		featureLayer.setQueryable(queryable);
		//设置过滤器。
		Element dataFilter = e.element("DataFilter");
		IFeatureFilter featureFilter = readDataFilter(dataFilter);
		featureLayer.setDataFilter(featureFilter);
	}
	/**
	 * Returns null when the layer has no DataFilter element, so the layer gets a null filter
	 * rather than an empty one. Otherwise the where clause and the result attribute names are
	 * copied into a new FeatureFilter.
	 */
	protected IFeatureFilter readDataFilter(Element e) throws ParseException {
		if (e == null) {
			return null;
		}
		String whereClause = this.elementText(e, "WhereClause", false);
		Element propertyNamesEle = e.element("PropertyNames");
		String[] propertyNames = readPropertyNames(propertyNamesEle);
		FeatureFilter filter = new FeatureFilter();
		filter.setPreparedWhereCause(whereClause);
		filter.setResultAttributeNames(propertyNames);
		return filter;
	}
	 
	private String[] readPropertyNames(Element e) {
		if (e == null) {
			return null;
		}
		List<Element> list = e.elements("PropertyName");
		int len = list.size();
		// An empty PropertyNames element is treated like a missing one and yields null.
		if (len <= 0) {
			return null;
		}
		String[] propertyNames = new String[len];
		for (int i = 0; i < len; i++) {
			Element ep = list.get(i);
			propertyNames[i] = ep.getTextTrim();
			// One blank name discards the whole list: for names "A", "", "C" the method returns
			// null, not {"A", "C"}.
			if (propertyNames[i] == null || "".equals(propertyNames[i])) {
				return null;
			}
		}
		return propertyNames;
	}
	
	@Override
	protected AbstractLayer getLayerInstance(Element e) throws ParseException {
		// The data set resolved for this element must be a feature data set, or the cast throws
		// ClassCastException.
		IFeatureDataSet dataSet = (IFeatureDataSet) getLayerDataSet(e);
		return new FeatureLayer(dataSet);
	}

}
