/*
 * Pairs an array of feature filters with an array of simple renditions and collects the property
 * names they refer to. getRelatedPropertiesName parses each filter's prepared where clause into a
 * query tree and walks it for field-name nodes. It then adds the names each rendition reports,
 * dropping case-insensitive duplicates through insert. The result is computed once and cached
 * behind isFilterValid, so filters or renditions set afterwards do not change it, and the internal
 * list itself is returned. getFeatureRendition returns null for every feature.
 */
package com.zalnero.core.rendition;

import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.filter.IFeatureFilter;
import com.zalnero.core.dataset.impl.sql.QTreeNode;
import com.zalnero.core.dataset.impl.sql.QueryPropertyParser;
import com.zalnero.core.dataset.impl.sql.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 规则过滤器的渲染.
 * 
 */
public class FilterRendition extends AbstractRuleRendition {
    /**
     * @filterNum 过滤器数量.
     */
    private int filterNum = 0;

    /**
     * @filter 过滤器数组.
     */
    private IFeatureFilter[]  filters;

    /**
     * @renditions 渲染方式,跟过滤器对应.
     */
    private AbstractSimpleRendition[] renditions;

    /**
     * Accumulated property names; for names differing only in case, the first spelling seen is
     * kept.
     */
    private ArrayList<String> nameList = new ArrayList<String>();

    /**
     * Becomes true after the first collection and is never reset, including by setFilter or
     * setRendition.
     */
    private boolean isFilterValid      = false;

    @Override
    public RenditionType getRenditionType() {
        return RenditionType.RENDITION_TYPE_FILTER;
    }

    public IFeatureFilter[] getFilter() {
        return filters;
    }

    public void setFilter(IFeatureFilter[] filter) {
        this.filters = filter;
        if (filter == null) {
            return;
        }
    }

    public AbstractSimpleRendition[] getRendition() {
        return renditions;
    }

    public void setRendition(AbstractSimpleRendition[] renditions) {
        this.renditions = renditions;
    }

    /**
     * Returns null for every feature, whatever the filters hold.
     */
    public AbstractSimpleRendition getFeatureRendition(IFeature feature) {
        return null;
    }

    @Override
    public List<String> getRelatedPropertiesName() {
        // Collection runs only once; later calls return the list built then.
        if (!isFilterValid) {
            // 检查filter
            if (filters != null) {
                int filterSize = filters.length;
                for (int i = 0; i < filterSize; i++) {
                    if (filters[i] == null) {
                        continue;
                    }
                    // Filters whose prepared where clause is null contribute no names.
                    String whereCause = filters[i].getPreparedWhereCause(); // 过滤条件
                    if (whereCause != null) {
                        // A clause that parses to null is skipped, not treated as an error.
                        QTreeNode node = QueryPropertyParser.parse(whereCause);
                        if (node != null) {
                            getPropertyName(node);
                        }
                    }

                }

            }
            // 检查rendition
            if (renditions != null) {
                int renditionSize = renditions.length;
                for (int i = 0; i < renditionSize; i++) {
                    if (renditions[i] == null) {
                        continue;
                    }
                    List<String> names = renditions[i]
                            .getRelatedPropertiesName();
                    if (names != null) {
                        int namesize = names.size();
                        for (int j = 0; j < namesize; j++) {
                            insert(names.get(j));
                        }
                    }
                }
            }
            // Set even when both arrays are null, so an empty result is cached too.
            isFilterValid = true;
        }
        return nameList;
    }

    /**
     * Depth-first walk: field-name nodes add their user object as a name, value nodes end that
     * branch, and other nodes recurse into each child that is a QTreeNode, skipping any other
     * child type.
     */
    private void getPropertyName(QTreeNode node) {
        if (node == null) {
            return;
        }
        int type = node.getNodeType();
        if (type == QTreeNode.IS_FIELD_NAME) { // 属性名节点
            insert((String) node.getUserObject());
        } else if (type == QTreeNode.IS_VALUE) { // 该类节点不再向下查找

        } else {
            // 递归
            int count = node.getChildCount();
            for (int i = 0; i < count; i++) {
                TreeNode n = node.getChildAt(i);
                if (n instanceof QTreeNode) {
                    getPropertyName((QTreeNode) n);
                }
            }
        }
    }

    /**
     * Linear, case-insensitive duplicate check, e.g. "NAME" after "Name" is ignored; a null name
     * is ignored as well.
     */
    private void insert(String name) {
        if (name == null) {
            return;
        }
        int size = nameList.size();
        for (int i = 0; i < size; i++) {
            if (name.equalsIgnoreCase(nameList.get(i))) {
                return;
            }
        }
        nameList.add(name);
    }
}
