/*
 * Chooses one rendition for a feature from a filter-based thematic rendition and draws it. Filters
 * and renditions are paired by index. The first filter whose where clause is blank or evaluates
 * true picks its rendition, testing the feature's attributes with its OID appended. drawRendition
 * then sends that rendition to the label renderer or to the driver's renderer. Each where clause
 * is compiled into a WhereClauseExecutor and cached with the attribute schema it was compiled
 * against.
 */
package com.zalnero.core.renderer;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.filter.IFeatureFilter;
import com.zalnero.core.dataset.impl.sql.QSyntaxException;
import com.zalnero.core.dataset.impl.sql.QTreeNode;
import com.zalnero.core.dataset.impl.sql.QueryParse;
import com.zalnero.core.dataset.impl.sql.WhereClauseExecutor;
import com.zalnero.core.rendition.AbstractRendition;
import com.zalnero.core.rendition.AbstractSimpleRendition;
import com.zalnero.core.rendition.FilterRendition;

/**
 * 功能：过滤式专题图渲染
 */
public class FilterRenderer extends AbstractRuleRenderer

{
	public FilterRenderer(RenderDriver driver) {
		super(driver);
	}

	/**
	 * Cache of the last compiled clause. ex is null when there is no clause or it failed to
	 * compile, attributes is the compile schema (feature attributes plus a trailing OID), and
	 * featureAttributes is the feature schema it was copied from.
	 */
	private WhereClauseExecutor ex = null;
	private AttributeInfo attributes = null;
	private String whereClause = null;
	private AttributeInfo featureAttributes = null;

	/**
	 * 功能 ：获取条件表达式的语法
	 * 
	 * @param filter
	 *            String 条件表达式
	 * @param tmpAttributes
	 *            AttributeInfo 表达式中属性字段的集合
	 */
	private void getWhereClauseExecutor(String filter, AttributeInfo tmpAttributes) {
		// A blank filter clears the whole cache.
		if (filter == null || filter.trim().length() == 0) {
			ex = null;
			whereClause = null;
			attributes = null;
			return;
		}

		// ex is reused only when the clause text matches and it is the same AttributeInfo
		// instance; the cache holds one clause, so switching between several filters recompiles
		// each time.
		if (filter.equals(whereClause) && tmpAttributes == featureAttributes) {
		} else {
			// 转换前，先转换属性信息
			if (tmpAttributes != null || featureAttributes != null || attributes == null) {
				if (tmpAttributes != null) {
					attributes = new AttributeInfo();
					int size = tmpAttributes.getAttributeNumber();
					for (int i = 0; i < size; i++) {
						AttributeItem item = tmpAttributes.get(i);
						AttributeItem itemi = new AttributeItem(item.getName(),item.getType());
						attributes.add(itemi);
					}
					featureAttributes = tmpAttributes;
					// OID goes last so that its column lines up with the OID value drawFeature
					// appends after the attribute values.
					AttributeItem itemi = new AttributeItem("OID",java.sql.Types.BIGINT);
					attributes.add(itemi);
				} else {
					// 要素没有属性信息时只加入OID字段
					featureAttributes = null;
					attributes = new AttributeInfo();
					AttributeItem itemi = new AttributeItem("OID",java.sql.Types.BIGINT);
					attributes.add(itemi);
				}
			}

			whereClause = filter;
			ex = null;
			// A null parse result or a syntax error leaves ex null, so this filter matches
			// nothing; the error is only printed.
			QTreeNode node = QueryParse.parse(whereClause);
			if (node != null) {
				try {
					ex = QueryParse.compile(node, attributes, null, null);
				} catch (QSyntaxException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 功能 ：渲染要素对象
	 * 
	 * @param feature
	 *            IFeature 图形要素对象
	 * @param rendition
	 *            AbstractRendition 渲染集合对象
	 * @param params
	 *            RenderParam 渲染参数集合
	 */
	public void drawFeature(IFeature feature, AbstractRendition rendition, RenderParam params)
			throws com.zalnero.core.exception.RenderException {
		FilterRendition filterRendition = (FilterRendition)rendition;
		// 期望的是一个渲染结果利用一个filter
		IFeatureFilter[] filters = filterRendition.getFilter();
		AbstractSimpleRendition[] renditions = filterRendition.getRendition();
		if (filters == null || renditions == null) {
			return;
		}
		int size1 = filters.length;
		int size2 = renditions.length;
		// 2个应该相等
		int size = Math.min(size1, size2);
		if (size == 0) {
			// 矛盾的东西不渲染
			return;
		}
		if (feature == null) {
			return;
		}
		AbstractSimpleRendition ren = null;
		AttributeInfo tmpAttributes = feature.getAttributeInfo();
		for (int i = 0; i < size; i++) {
			if (filters[i] == null) {
				// 如果点找不到属性字段值，而用default会错，不用默认
				continue;
			}
			// A filter with a null or blank prepared clause matches every feature, so entries
			// after it are never tested.
			String filter = (filters[i]).getPreparedWhereCause();
			if (filter == null) {
				ren = renditions[i];
				break;
			}
			filter = filter.trim();
			if (filter.length() == 0) {
				// 为空可以提前结束后面可能的矛盾的判断，提前进行渲染
				ren = renditions[i];
				break;
			}
			getWhereClauseExecutor(filter, tmpAttributes);
			// 一个矢量图层，属性组集总是固定的。这是一个矢量图层，不应该出现一个图层属性组集合在变化
			if (ex != null) {
				boolean isvalid = false;
				AttributeValue[] v = null;
				AttributeValue oid2 = null;
				if (filter != null) {// 根据具体的filter判断需要处理提取的属性
					// 这是处理fid的地方：要素属性后追加OID
					AttributeValue[] v1 = feature.getAttributes();
					int attrsize = 0;
					if (v1 != null){
						attrsize = v1.length;
					}
					// One extra slot holds the OID, so 3 attribute values give 4 slots with the
					// OID at index 3, matching the compiled schema.
					v = new AttributeValue[attrsize + 1];
					if (v1 != null){
						System.arraycopy(v1, 0, v, 0, v1.length);
					}
					// 得到地物对象的唯一标识
					oid2 = new AttributeValue(feature.getOID());
					v[attrsize] = oid2;
				}
				isvalid= ex.testCompare(v, null);
				if (isvalid) {
					ren = renditions[i];
					break;
				}
			}
		}
		// When no filter matches, nothing is drawn; no default rendition is used here.
		if (ren == null) {
			// 类似的，找不到渲染的，也不默认渲染
			return;
		}
		drawRendition(feature, ren, params);

	}
}
