/*
 * Computes the minimum, maximum and average of one column, or of a per-row sum of columns, in one
 * of two ways. The JDBC methods build an aggregate SQL query, run it on a connection from the
 * named pool of a shared static connection manager, and read back one row. The dataset methods
 * query features through an IFeatureDataSet, turn each row into a number by filling the Analyzer
 * formula with that row's field values, and evaluate it with Calculator. Results come back in a
 * StatisticInfo: the SQL path always sets all three values, while the feature path sets them only
 * when at least one feature was read.
 */
package com.zalnero.core.dataset.impl.dataset;

import com.zalnero.core.common.jdbc.DBConnectionManager;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.IFeatureCursor;
import com.zalnero.core.dataset.IFeatureDataSet;
import com.zalnero.core.dataset.filter.FeatureFilter;
import com.zalnero.core.exception.DataSetException;
import com.zalnero.core.util.ObjectCloser;
import com.zalnero.core.util.formula.Analyzer;
import com.zalnero.core.util.formula.Calculator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class DataSetStatisticUtil {
	/**
	 * Set once by the static initializer below; if getInstance throws, the exception is swallowed
	 * and this stays null, so every JDBC method then fails with EngineDataSet0017.
	 */
	private static DBConnectionManager connectionManager = null;

	static {
		try {
			connectionManager = DBConnectionManager.getInstance();
		} catch (Exception e) {

		}
	}

	
	/**
	 * Column statistics by SQL: attrName and dataName are pasted into the statement text as given,
	 * so attrName may be a column or a SQL expression.
	 */
	public static StatisticInfo getColumnStatisValue(String dataName,
			String poolName, String attrName, String addSQLWhere)
			throws DataSetException {
		if (attrName == null) {
			throw new DataSetException(DataSetStatisticUtil.class, "EngineDataSet0039");
		}
		// Trimming comes before the length check, so an all-blank name is rejected with the same
		// EngineDataSet0039 as null.
		attrName = attrName.trim();
		if (attrName.length() == 0) {
			throw new DataSetException(DataSetStatisticUtil.class, "EngineDataSet0039");
		}
		String innerName = attrName;
		StatisticInfo minmax = new StatisticInfo();
		// Example: attrName "POP" and dataName "T" give "SELECT min(POP) as min_value, max(POP) as
		// max_value, avg(POP) as avg_value FROM T".
		String sql = new StringBuilder()
				.append("SELECT min(")
				.append(innerName)
				.append(") as min_value, max(")
				.append(innerName)
				.append(") as max_value, avg(")
				.append(innerName)
				.append(") as avg_value FROM ")
				.append(dataName).toString();
		if (addSQLWhere != null) {
			addSQLWhere = addSQLWhere.trim();
			if (addSQLWhere.length() > 0) {
				// The test ignores case and needs a space after "where": "POP>0" becomes " WHERE
				// POP>0", while "where POP>0" is appended unchanged.
				if (!addSQLWhere.toLowerCase().startsWith("where ")) {
					sql = sql + " " + "WHERE";
				}
				sql = sql + " " + addSQLWhere;
			}
		}
		Connection conn = null;
		// A missing manager is reported the same way as an unknown pool name.
		conn = connectionManager == null ? null : connectionManager.getConnection(poolName);
		if (conn == null) {
			// 找不到对应的连接池
			Object[] args = { poolName };
			throw new DataSetException(DataSetStatisticUtil.class,
					"EngineDataSet0017", args);
		}
		PreparedStatement ps = null;
		ResultSet rs = null;
		double minValue = 0, maxValue = 0, avgValue = 0;
		try {
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			// An aggregate query returns at most one row; if none comes back the zeros above are
			// stored, and since getDouble returns 0 for SQL NULL, an empty table also yields 0 for
			// all three.
			if (rs.next()) {
				minValue = rs.getDouble("min_value");
				maxValue = rs.getDouble("max_value");
				avgValue = rs.getDouble("avg_value");
			}
			minmax.setMinValue(minValue);
			minmax.setMaxValue(maxValue);
			minmax.setAverageValue(avgValue);
		} catch (SQLException e) {
			throw new DataSetException(DataSetStatisticUtil.class,
					"EngineDataSet0001", e);
		} finally {
			// Result set, statement and connection are handed to ObjectCloser in finally whether
			// the query succeeds or throws, and each call gets its own connection.
			ObjectCloser.close(rs);
			ObjectCloser.close(ps);
			ObjectCloser.close(conn);
		}

		return minmax;
	}

	/**
	 * Row statistics by SQL: the named columns are added per row and the sums are aggregated; a
	 * null or empty array returns an unset StatisticInfo without touching the database, unlike the
	 * column version, which throws.
	 */
	public static StatisticInfo getRowStatisValue(String dataName,
			String poolName, String[] attrNames, String addSQLWhere)
			throws DataSetException {
		StatisticInfo minmax = new StatisticInfo();
		if (attrNames == null) {
			return minmax;
		}
		if (attrNames.length == 0) {
			return minmax;
		}
		// 处理属性字段名称，主要是去掉首尾的空格，
		// 然后构造属性名称字符串，用"+"连接
		// 如 POP_1+POP_2+POP_3
		StringBuffer sb = new StringBuffer();
		boolean hasfirst = false;
		// Null and blank names are skipped, and the caller's array entries are trimmed in place;
		// example [" POP_1", null, "POP_2 "] gives "POP_1+POP_2".
		for (int j = 0; j < attrNames.length; j++) {
			if (attrNames[j] != null) {
				attrNames[j] = attrNames[j].trim();
				if (attrNames[j].length() != 0) {
					if (hasfirst) {
						sb.append("+");
					} else {
						hasfirst = true;
					}
					sb.append(attrNames[j]);
				}
			}
		}
		String innerName = sb.toString();
		String sql = new StringBuilder()
				.append("SELECT min(")
				.append(innerName)
				.append(") as min_value, max(")
				.append(innerName)
				.append(") as max_value, avg(")
				.append(innerName)
				.append(") as avg_value FROM ")
				.append(dataName).toString();
		// Same WHERE handling as in the column variant.
		if (addSQLWhere != null) {
			addSQLWhere = addSQLWhere.trim();
			if (addSQLWhere.length() > 0) {
				if (!addSQLWhere.toLowerCase().startsWith("where ")) {
					sql = sql + " " + "WHERE";
				}
				sql = sql + " " + addSQLWhere;
			}
		}
		Connection conn = null;
		conn = connectionManager == null ? null : connectionManager.getConnection(poolName);
		if (conn == null) {
			// 找不到对应的连接池
			Object[] args = { poolName };
			throw new DataSetException(DataSetStatisticUtil.class,
					"EngineDataSet0017", args);
		}
		PreparedStatement ps = null;
		ResultSet rs = null;
		double minValue = 0, maxValue = 0, avgValue = 0;
		try {
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			if (rs.next()) {
				minValue = rs.getDouble("min_value");
				maxValue = rs.getDouble("max_value");
				avgValue = rs.getDouble("avg_value");
			}
			minmax.setMinValue(minValue);
			minmax.setMaxValue(maxValue);
			minmax.setAverageValue(avgValue);
		} catch (SQLException e) {
			throw new DataSetException(DataSetStatisticUtil.class,
					"EngineDataSet0001", e);
		} finally {
			ObjectCloser.close(rs);
			ObjectCloser.close(ps);
			ObjectCloser.close(conn);
		}

		return minmax;
	}

	/**
	 * Column statistics over features: attrName is a formula, and getUnknownNumber yields the
	 * field names it needs, which are read from each feature and filled back in through
	 * getFormula.
	 */
	public static StatisticInfo getColumnStatisValue(IFeatureDataSet dataSet,
			String attrName, String addSQLWhere) throws DataSetException {
		if (attrName == null) {
			throw new DataSetException(DataSetStatisticUtil.class, "EngineDataSet0039");
		}
		attrName = attrName.trim();
		if (attrName.length() == 0) {
			throw new DataSetException(DataSetStatisticUtil.class, "EngineDataSet0039");
		}
		StatisticInfo statistic = new StatisticInfo();
		Analyzer obj = new Analyzer(attrName);
		String[] attrNames = obj.getUnknownNumber();
		// A formula with no fields is a constant, so it is evaluated once and used as min, max and
		// average without querying the dataset.
		if (attrNames == null || attrNames.length == 0) {
			// 此时无未知数,不需要分析
			double d = Calculator.execute(attrName);
			statistic.setMinValue(d);
			statistic.setMaxValue(d);
			statistic.setAverageValue(d);
			return statistic;
		}
		Double[] ds = new Double[attrNames.length];
		String sql = addSQLWhere;
		// Only the formula's fields are requested, and addSQLWhere is passed through as the
		// filter's condition text.
		FeatureFilter filter = new FeatureFilter(null, sql, null, attrNames);
		IFeatureCursor cursor = null;
		// Starting at the infinities lets the first value replace both bounds; they are stored
		// only when count is above zero, so an empty result leaves the StatisticInfo unset.
		double min = Double.POSITIVE_INFINITY;
		double max = Double.NEGATIVE_INFINITY;
		double sum = 0;
		int count = 0;
		try {

			cursor = dataSet.query(filter);
			while (cursor.hasNext()) {
				IFeature feature = cursor.getNext();
				if (feature == null) {
					continue;
				}
				// 解析内部的数值
				for (int i = 0; i < attrNames.length; i++) {
					// ds is reused for every feature; slot i holds the value of attrNames[i], the
					// order getFormula expects.
					ds[i] = feature.getAttributeValue(attrNames[i]).getDouble();
				}
				// 获取后需要支持通过公式进行统计数据
				String formula = obj.getFormula(ds);
				// Example: rows whose formulas evaluate to 1, 5 and 3 give min 1, max 5 and
				// average 9/3 = 3.
				double d = Calculator.execute(formula);
				if (d < min) {
					min = d;
				}
				if (d > max) {
					max = d;
				}
				sum = sum + d;
				count++;
			}

		} finally {
			// The cursor is closed even when reading or evaluating throws.
			if (cursor != null) {
				cursor.close();
			}
		}
		if (count > 0) {
			statistic.setMinValue(min);
			statistic.setMaxValue(max);
			statistic.setAverageValue(sum / (double) count);
		}
		return statistic;

	}

	/**
	 * Row statistics over features: each entry is its own formula, the formulas are evaluated and
	 * added per feature, and min, max and average are taken over those sums.
	 */
	public static StatisticInfo getRowStatisValue(IFeatureDataSet dataSet,
			String[] attrNames, String addSQLWhere) throws DataSetException {
		if (attrNames == null) {
			throw new DataSetException(DataSetStatisticUtil.class, "EngineDataSet0039");
		}
		if (attrNames.length == 0) {
			throw new DataSetException(DataSetStatisticUtil.class, "EngineDataSet0039");
		}
		StatisticInfo statistic = new StatisticInfo();
		// 每个attrName由多个字段组成，
		// 每个attrName可以转换为一个公式，通过公式赋值，公式内数值可以是表达式，也可以是数字
		int attrCount = attrNames.length;
		Analyzer[] analyzers = new Analyzer[attrCount];
		// Capacity alone creates no elements, so the list is filled with nulls first; set(i, ...)
		// on an empty list would throw IndexOutOfBoundsException.
		ArrayList<String[]> attrNamesList = new ArrayList<String[]>(attrCount);
		for (int i = 0; i < attrCount; i++) {
			attrNamesList.add(null);
		}
		int totalAttrNum = 0;
		for (int i = 0; i < attrCount; i++) {
			analyzers[i] = new Analyzer(attrNames[i]);
			String[] attrs = analyzers[i].getUnknownNumber();
			// Fields are counted across all formulas, and a field used by two formulas is counted
			// twice.
			totalAttrNum = totalAttrNum + attrs.length;
			attrNamesList.set(i, attrs);
		}
		// Flattened in formula order; example formulas "A+B" and "C" give totalAttrs [A, B, C], so
		// one query fetches every field any formula needs.
		String[] totalAttrs = new String[totalAttrNum];
		totalAttrNum = 0;
		for (int i = 0; i < attrCount; i++) {
			String[] attrs = attrNamesList.get(i);
			if (attrs == null) {
				continue;
			}
			// 取出该名称内的所有属性名称
			for (int j = 0; j < attrs.length; j++) {
				totalAttrs[totalAttrNum++] = attrs[j];
			}
		}
		Double[] ds = null;
		String formula = null;
		String sql = addSQLWhere;
		FeatureFilter filter = new FeatureFilter(null, sql, null, totalAttrs);
		IFeatureCursor cursor = null;

		double min = Double.POSITIVE_INFINITY;
		double max = Double.NEGATIVE_INFINITY;
		double sum = 0;
		int count = 0;
		try {
			cursor = dataSet.query(filter);
			while (cursor.hasNext()) {
				IFeature feature = cursor.getNext();
				if (feature == null) {
					continue;
				}
				// 解析该要素内的值
				double d = 0;
				// d is reset for each feature; example: if the first formula evaluates to 3 for a
				// row and a constant formula "10" adds 10, that row contributes 13.
				for (int i = 0; i < attrCount; i++) {
					String[] attrs = attrNamesList.get(i);
					if (attrs == null || attrs.length == 0) {
						// A formula without fields is re-evaluated for every feature and adds the
						// same constant each time.
						formula = analyzers[i].getFormula(null);
						d = d + Calculator.execute(formula);
						continue;
					}
					// A new array per formula, since each formula can use a different number of
					// fields.
					ds = new Double[attrs.length];
					for (int j = 0; j < attrs.length; j++) {
						ds[j] = feature.getAttributeValue(attrs[j])
								.getDouble();
					}
					// 获取后需要支持通过公式进行统计数据
					formula = analyzers[i].getFormula(ds);
					d = d + Calculator.execute(formula);
				}

				if (d < min) {
					min = d;
				}
				if (d > max) {
					max = d;
				}
				sum = sum + d;
				count++;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Same rule as the column variant: with no features read, min, max and average stay unset.
		if (count > 0) {
			statistic.setMinValue(min);
			statistic.setMaxValue(max);
			statistic.setAverageValue(sum / (double) count);
		}
		return statistic;
	}
}
