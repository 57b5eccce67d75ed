/*
 * Declares a tile level and the column and row bounds of a query.
 */
package com.zalnero.core.dataset.filter;

public interface ITileFilter {

	public int getLevel();

	public int getMinCol();

	public int getMaxCol();

	public int getMinRow();

	public int getMaxRow();
}
