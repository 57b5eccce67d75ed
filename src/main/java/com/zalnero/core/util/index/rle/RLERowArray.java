/*
 * Abstract list of RLEArray rows tagged with a start row and a level. Subclasses answer existence
 * checks for a cell or column span, report the covered RowColRange and block length, and append
 * row spans.
 */
package com.zalnero.core.util.index.rle;

import java.util.ArrayList;

public abstract class RLERowArray extends ArrayList<RLEArray> {

	private static final long serialVersionUID = 2347739595898531828L;

	public abstract RowColRange range();

	public abstract boolean isExist(int row, int startCol, int endCol);

	public abstract boolean isExist(int row, int col);

	public abstract int blockLength();

	public abstract void append(int startRow, int endRow);

	public int getStartRow() {
		return startRow;
	}

	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	private int startRow = 0;

	private int level = 0;

}
