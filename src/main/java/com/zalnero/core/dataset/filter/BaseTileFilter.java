/*
 * Describes a block of tiles at one level as a column range and a row range, read through the
 * ITileFilter getters. The constructor takes all five values and the setters can change each one
 * afterwards; each value is stored as given.
 */
package com.zalnero.core.dataset.filter;

public class BaseTileFilter implements ITileFilter {

	private int level = 0;

	private int minCol = 0;

	private int minRow = 0;

	private int maxCol = 0;

	private int maxRow = 0;

	/**
	 * Arguments come as level, then both minimums, then both maximums, with column before row each
	 * time.
	 */
	public BaseTileFilter(int level, int minCol, int minRow, int maxCol,
			int maxRow) {
		this.level = level;
		this.minCol = minCol;
		this.minRow = minRow;
		this.maxCol = maxCol;
		this.maxRow = maxRow;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMinCol(int minCol) {
		this.minCol = minCol;
	}

	public void setMinRow(int minRow) {
		this.minRow = minRow;
	}

	public void setMaxCol(int maxCol) {
		this.maxCol = maxCol;
	}

	public void setMaxRow(int maxRow) {
		this.maxRow = maxRow;
	}

	@Override
	public int getLevel() {
		return this.level;
	}

	@Override
	public int getMaxCol() {
		return this.maxCol;
	}

	@Override
	public int getMaxRow() {
		return this.maxRow;
	}

	@Override
	public int getMinCol() {
		return this.minCol;
	}

	@Override
	public int getMinRow() {
		return this.minRow;
	}

}
