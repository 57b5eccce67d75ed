/*
 * Holds a dataset's field-set description and ID column name, and resolves fields by name or by
 * index against the attribute list in attributeInfo. Both getAttrIndex and getAttrType read that
 * list, so setAttributeInfo must be called before either.
 */
package com.zalnero.core.dataset.info;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;

import java.util.List;

/**
 * <h3>数据集抽象基类</h3>
 */
public abstract class AbstractDataSetInfo implements IDataSetInfo {

    /**
     * 对应的字段集信息
     */
    private AttributeInfo attributeInfo;

    /**
     * ID列名
     */
    private String idColumnName;

    /**
     * 获取对应字段信息
     */
    public AttributeInfo getAttributeInfo() {
        return attributeInfo;
    }

    /**
     * 设置对应字段集信息
     *
     * @param attributeInfo 字段信息集
     */
    public void setAttributeInfo(AttributeInfo attributeInfo) {
        this.attributeInfo = attributeInfo;
    }

    /**
     * 获取ID列名
     */
    public String getIdColumnName() {
        return idColumnName;
    }

    /**
     * 设置ID列名
     *
     * @param idColumnName ID列名
     */
    public void setIdColumnName(String idColumnName) {
        this.idColumnName = idColumnName;
    }

    /**
     * 获取特定属性字段索引（忽略大小写），未找到时返回-1
     *
     * @param name
     */
    public int getAttrIndex(String name) {
        // A null attributeInfo throws NullPointerException here.
        List<AttributeItem> attrItems = this.attributeInfo.getAttributeItems();
        int attrNum = attrItems.size();
        int index = -1;
        for (int i = 0; i < attrNum; i++) {
            String attrName = attrItems.get(i).getName();
            // Only the stored name is trimmed, so stored " Height " matches "height" but stored
            // "Height" does not match " height". When names repeat, the first match wins.
            if (attrName != null && attrName.trim().equalsIgnoreCase(name)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 返回属性类型，索引无效时返回-1
     *
     * @param attrIndex 属性字段索引
     */
    public int getAttrType(int attrIndex) {
        // Negative indexes, including the -1 that getAttrIndex returns for a missing name, give
        // -1.
        if (attrIndex < 0) {
            return -1;
        }
        List<AttributeItem> attrItems = this.attributeInfo.getAttributeItems();
        int attrNum = attrItems.size();
        // With three fields, index 3 is past the end and also gives -1.
        if (attrNum == 0 || attrIndex >= attrNum) {
            return -1;
        }
        return attrItems.get(attrIndex).getType();
    }
}
