package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.geom.GeoGeometry;

import java.util.Locale;

/**
 * 定义接口类Where条件执行器
 */
public interface WhereClauseExecutor {
    /**
     * 返回where子句（SQL语句)
     */
    String getWhereClause();

    /**
     * 根据地区语言特性，返回where子句（SQL语句)
     */
    String getWhereClause(Locale locale);

    /**
     * 根据属性及几何对象，测试是否可符合过滤条件
     *
     * @param attributes
     * @param geometry
     */
    boolean testCompare(AttributeValue[] attributes, GeoGeometry geometry);
}
