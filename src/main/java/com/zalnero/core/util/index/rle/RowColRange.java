/*
 * Mutable row and column bounds; the four-argument constructor takes minRow, minCol, maxRow,
 * maxCol in that order.
 */
package com.zalnero.core.util.index.rle;

public class RowColRange {

	public RowColRange() {

	}

	public RowColRange(int minRow, int minCol, int maxRow, int maxCol) {

		this.nMinRow = minRow;
		this.nMinCol = minCol;

		this.nMaxRow = maxRow;
		this.nMaxCol = maxCol;

	}

	public int nMinRow;
	public int nMinCol;
	public int nMaxRow;
	public int nMaxCol;

}
