package com.zalnero.core.dataset;

import com.zalnero.core.dataset.impl.dataset.StatisticInfo;
import com.zalnero.core.exception.DataSetException;

/**
 * Column and row statistics over a table. Each method has an overload taking a condition string
 * that limits which records count, and all may throw DataSetException.
 */
public interface ITableDataSet {

    /**
     * 统计某一列的统计信息
     * @param field 字段
     * @return 统计信息
     */
    StatisticInfo getColumnStatisValue(String field) throws DataSetException;

    /**
     * 统计多列的统计信息
     * @param fields 字段
     * @return 统计信息
     */
    StatisticInfo getRowStatisValue(String[] fields)throws DataSetException;
    /**
     * 统计符合条件的多列的统计信息
     * @param fields 字段
     * @param condition 条件
     * @return 统计信息
     */
    StatisticInfo getRowStatisValue(String[] fields, String condition)throws DataSetException;

    /**
     * 统计符合条件的某一列的统计信息
     * @param field 字段
     * @param condition 条件
     * @return 统计信息
     * @throws DataSetException
     */
    StatisticInfo getColumnStatisValue(String field, String condition) throws DataSetException;


}
