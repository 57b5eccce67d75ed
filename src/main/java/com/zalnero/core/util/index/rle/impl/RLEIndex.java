/*
 * Represents one run of set columns as an inclusive start/end pair, with helpers to test
 * membership, compare a column against the run and merge overlapping or adjacent runs.
 */
package com.zalnero.core.util.index.rle.impl;

import com.zalnero.core.util.index.rle.RLE;

public class RLEIndex extends RLE {

  private static final long serialVersionUID = 8463429298965388721L;

  public RLEIndex() {}

  public RLEIndex(int col) {
    this(col, col);
  }

  /**
   * Reversed bounds are swapped, so new RLEIndex(7, 3) covers columns 3 to 7.
   */
  public RLEIndex(int startCol, int endCol) {
    if (startCol > endCol) {
      int temp = startCol;
      startCol = endCol;
      endCol = temp;
    }
    super.setStartCol(startCol);
    super.setEndCol(endCol);
  }

  public RLEIndex(RLE rle) {
    this(rle.getStartCol(), rle.getEndCol());
  }

  public boolean isInRLE(int col) {
    if (col <= super.getEndCol() && col >= super.getStartCol()) {
      return true;
    }
    return false;
  }

  public int size() {
    return getEndCol() - getStartCol() + 1;
  }

  /**
   * True when the runs overlap or touch, e.g. [1,3] with [4,6] but not [1,3] with [5,6]; long
   * arithmetic keeps the plus or minus one from overflowing at the int limits.
   */
  public boolean isConnect(RLE rle) {
    if ((long) rle.getStartCol() > (long) getEndCol() + 1 || (long) rle.getEndCol() < (long) getStartCol() - 1) {
      return false;
    }
    return true;
  }

  /**
   * 比较col和RLE
   *
   * @param col
   * @return <0 col小于RLE的最小值，>0 col大于RLE的最大值，0 col在RLE内
   */
  public int compare(int col) {
    int start = super.getStartCol();
    int end = super.getEndCol();

    // Signed distance to the nearest bound: for run [5,8], col 2 gives -3 and col 10 gives 2.
    return (col < start) ? col - start : (col > end) ? col - end : 0;
  }

  public void union(RLE rle) {
    setStartCol(Math.min(getStartCol(), rle.getStartCol()));
    setEndCol(Math.max(getEndCol(), rle.getEndCol()));
  }

}
