package com.zalnero.core.rendition.label;

import com.zalnero.core.dataset.impl.sql.QTreeNode;
import com.zalnero.core.dataset.impl.sql.QueryPropertyParser;
import com.zalnero.core.dataset.impl.sql.TreeNode;
import com.zalnero.core.rendition.RenditionType;
import com.zalnero.core.rendition.TextRendition;

import java.util.ArrayList;
import java.util.List;

/**
 * 一般标签的渲染
 */
public class SimpleLabelRendition extends AbstractLabelRendition {
    /**
     * 文本渲染
     */
    private TextRendition textRendition;


    /**
     * 标签背景的渲染。
     */
    private BackGroundRendition backGroundRendition;


    private double rotation;

    /**
     * 标签对应的属性名
     */
    private String propertyName;

    /**
     * 标签序号
     */
    private int labelIndex;


    /**
     * 标签每行最大字数。
     */
    private int maxCharactersPerLine = 0;

    /**
     * 标签是否需要抽稀
     */
    private boolean needRarefying = false;
    /**
     * 标签间最大间隔距离
     */
    private double interval = 0;

    /**
     * Parsed only when getRelatedPropertiesName fills the cache; a null filter skips parsing.
     */
    private String viewFilter = null;

    /**
     * 障碍层名称
     */
    private String barrierSetName = null;

    /**
     * 标签换行最大行数
     */
    private int maxLineNumber = 0;

    /**
     *  标签换行最大行数是否启用
     */
    private boolean isMaxLineNumberEnable = false;
    /**
     * 标签换行符定义
     */
    private String wrapSeparator = null;


    /**
     *  换行符是否启用
     */
    private boolean isWrapSeparatorEnable = false;

    /**
     *  每行最大字数是否启用
     */
    private boolean isMaxCharactersPerLineEnable = false;



    /**
     * Cache of related property names. Only getRelatedPropertiesName fills it, and only while it
     * is empty; nothing clears it.
     */
    private ArrayList<String> nameList = new ArrayList<String>();

    public RenditionType getRenditionType() {
        return RenditionType.RENDITION_TYPE_LABEL;
    }


    /**
     * @return the textRendition
     */
    public TextRendition getTextRendition() {
        return textRendition;
    }

    /**
     * Names found in viewFilter come first, then propertyName. Once the list is non-empty it is
     * returned as is, even if viewFilter or propertyName change later. If neither yields a name,
     * the list stays empty and is rebuilt on every call. The cached list itself is returned, not a
     * copy.
     */
    public List<String> getRelatedPropertiesName() {
        if (nameList.isEmpty()) {

            if (viewFilter != null) {

                // A null parse result leaves propertyName as the only source.
                QTreeNode node = QueryPropertyParser.parse(viewFilter);
                if (node != null) {
                    getPropertyName(node);
                }
            }

            // Added last, and skipped if the filter already named it in any letter case.
            insert(propertyName);
        }

        return nameList;
    }

    /**
     * Overloads the public getter by parameter type. It walks the filter tree depth-first and adds
     * names to nameList in visit order.
     */
    private void getPropertyName(QTreeNode node) {
        if (node == null) {
            return;
        }

        int type = node.getNodeType();

        // 属性名节点
        if (type == QTreeNode.IS_FIELD_NAME) {
            // Children of this node are not visited.
            insert((String) node.getUserObject());

            return;
        }

        // 该类型节点不含属性名
        if (type == QTreeNode.IS_VALUE) {
            return;
        }

        int count = node.getChildCount();

        for (int i = 0; i < count; ++i) {
            TreeNode n = node.getChildAt(i);

            // Children that are not QTreeNode are skipped, along with their subtrees.
            if (n instanceof QTreeNode) {
                getPropertyName((QTreeNode) n);
            }
        }
    }

    /**
     * @param textRendition the textRendition to set
     */
    public void setTextRendition(TextRendition textRendition) {
        this.textRendition = textRendition;
    }


    /**
     * @return the rotation
     */
    public double getRotation() {
        return rotation;
    }

    /**
     * @param rotation the rotation to set
     */
    public void setRotation(double rotation) {
        this.rotation = rotation;
    }

    /**
     *
     * @return the  propertyName
     */
    public String getPropertyName() {
        return propertyName;
    }


    /**
     *
     * @param  propertyName  the propertyName to set
     */
    public void setPropertyName(String propertyName) {
        // After the name cache is filled, a new property name is not added to it.
        this.propertyName = propertyName;
    }

    /**
     *
     * @return the   labelIndex
     */
    public int getLabelIndex() {
        return labelIndex;
    }

    /**
     *
     * @param  labelIndex    the labelIndex to set
     */
    public void setLabelIndex(int labelIndex) {
        this.labelIndex = labelIndex;
    }

    /**
     *
     * @return the maxCharactersPerLine
     */
    public int getMaxCharactersPerLine() {
        return maxCharactersPerLine;
    }

    /**
     *
     * @param maxCharactersPerLine the maxCharactersPerLine
     */
    public void setMaxCharactersPerLine(int maxCharactersPerLine) {
        // Set apart from isMaxCharactersPerLineEnable; setting one leaves the other unchanged.
        this.maxCharactersPerLine = maxCharactersPerLine;
    }

    /**
     *
     * @return the needRarefying
     */
    public boolean isNeedRarefying() {
        return needRarefying;
    }

    /**
     *
     * @param needRarefying the needRarefying to set
     */
    public void setNeedRarefying(boolean needRarefying) {
        this.needRarefying = needRarefying;
    }

    /**
     * @return the interval
     */
    public double getInterval() {
        return interval;
    }

    /**
     * @param interval the interval to set
     */
    public void setInterval(double interval) {
        this.interval = interval;
    }

    /**
     * @return the backGroundRendition
     */
    public BackGroundRendition getBackGroundRendition() {
        return backGroundRendition;
    }

    /**
     * @param backGroundRendition the backGroundRendition to set
     */
    public void setBackGroundRendition(BackGroundRendition backGroundRendition) {
        this.backGroundRendition = backGroundRendition;
    }

    /**
     * @return the viewFilter
     */
    public String getViewFilter() {
        return viewFilter;
    }

    /**
     * @param viewFilter the viewFilter to set
     */
    public void setViewFilter(String viewFilter) {
        // After the name cache is filled, a new filter is not parsed again.
        this.viewFilter = viewFilter;
    }

    /**
     * Ignores null and case-insensitive duplicates, keeping the first spelling: adding "Name" then
     * "NAME" leaves only "Name". Each call scans the whole list.
     */
    private void insert(String name) {
        if (name == null) {
            return;
        }

        int size = nameList.size();

        for (int i = 0; i < size; ++i) {
            if (name.equalsIgnoreCase(nameList.get(i))) {
                return;
            }
        }

        nameList.add(name);
    }

    /**
     * @return the barrierSetName
     */

    public String getBarrierSetName() {
        return barrierSetName;
    }

    /**
     * @param barrierSetName the barrierSetName to set
     */

    public void setBarrierSetName(String barrierSetName) {
        this.barrierSetName = barrierSetName;
    }

    /**
     * @return the maxLineNumber
     */
    public int getMaxLineNumber() {
        return maxLineNumber;
    }

    /**
     * @param maxLineNumber the maxLineNumber to set
     */
    public void setMaxLineNumber(int maxLineNumber) {
        // Set apart from isMaxLineNumberEnable; the defaults are 0 and false.
        this.maxLineNumber = maxLineNumber;
    }

    /**
     * @return the isMaxLineNumberEnable
     */
    public boolean isMaxLineNumberEnable() {
        return isMaxLineNumberEnable;
    }

    /**
     * @param isMaxLineNumberEnable the isMaxLineNumberEnable to set
     */
    public void setMaxLineNumberEnable(boolean isMaxLineNumberEnable) {
        this.isMaxLineNumberEnable = isMaxLineNumberEnable;
    }

    /**
     * @return the wrapSeparator
     */
    public String getWrapSeparator() {
        return wrapSeparator;
    }

    /**
     * @param wrapSeparator the wrapSeparator to set
     */
    public void setWrapSeparator(String wrapSeparator) {
        this.wrapSeparator = wrapSeparator;
    }

    /**
     * @return the isWrapSeparatorEnable
     */
    public boolean isWrapSeparatorEnable() {
        return isWrapSeparatorEnable;
    }

    /**
     * @param isWrapSeparatorEnable the isWrapSeparatorEnable to set
     */
    public void setWrapSeparatorEnable(boolean isWrapSeparatorEnable) {
        this.isWrapSeparatorEnable = isWrapSeparatorEnable;
    }

    /**
     * @return the isMaxCharactersPerLineEnable
     */
    public boolean isMaxCharactersPerLineEnable() {
        return isMaxCharactersPerLineEnable;
    }

    /**
     * @param isMaxCharactersPerLineEnable the isMaxCharactersPerLineEnable to set
     */
    public void setMaxCharactersPerLineEnable(boolean isMaxCharactersPerLineEnable) {
        this.isMaxCharactersPerLineEnable = isMaxCharactersPerLineEnable;
    }

}
