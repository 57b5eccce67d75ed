/*
 * A plain holder describing one index: its name, IndexType, covered attribute names, extra
 * parameter strings and table name.
 */
package com.zalnero.core.dataset;

public class IndexInfo {

    private String name;
    private IndexType type;
    /**
     * The arrays are stored and returned by reference, so changing one after a setter call also
     * changes what this object returns.
     */
    private String[] attributeNames;
    private String[] indexParams;
    private String tableName;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public IndexType getType() {
        return type;
    }

    public void setType(IndexType type) {
        this.type = type;
    }

    public String[] getAttributeNames() {
        return attributeNames;
    }

    public void setAttributeNames(String[] attributeNames) {
        this.attributeNames = attributeNames;
    }

    public String[] getIndexParams() {
        return indexParams;
    }

    public void setIndexParams(String[] indexParams) {
        this.indexParams = indexParams;
    }
}
