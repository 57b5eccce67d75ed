/*
 * Stores one level's rows, counted from a start row, where each row is a sorted list of column
 * runs. append grows the row list in either direction and inserts, extends or merges runs so each
 * row stays sorted with no touching runs. isExist relies on that order for a bounds check followed
 * by a binary search. range and blockLength scan every row to report extents and the serialized
 * size.
 */
package com.zalnero.core.util.index.rle.impl;

import com.zalnero.core.util.index.rle.RLE;
import com.zalnero.core.util.index.rle.RLEArray;
import com.zalnero.core.util.index.rle.RLERowArray;
import com.zalnero.core.util.index.rle.RowColRange;

import java.util.List;

public class RLERowIndexArray extends RLERowArray {

  private static final long serialVersionUID = -5402822545848750524L;

  @Override
  public RowColRange range() {
    int size = size();
    if (size <= 0) {
      return null;
    }
    // Sentinels that the bounds of any run replace; if every row is empty they are returned
    // unchanged.
    int minCol = 99999;
    int maxCol = -99999;

    for (List<RLEIndex> rles : this) {
      for (RLE rle : rles) {
        minCol = Math.min(rle.getStartCol(), minCol);
        maxCol = Math.max(rle.getEndCol(), maxCol);
      }
    }
    int minRow = getStartRow();
    int maxRow = getStartRow() + size;
    return new RowColRange(minRow, minCol, maxRow, maxCol);
  }

  @Override
  public boolean isExist(int level, int row, int col) {
    if (this.getLevel() != level) {
      return false;
    }
    return isExist(row, col);
  }

  @Override
  public boolean isExist(int row, int col) {
    // Rows outside the stored span, and empty rows, cannot contain the cell.
    int relRow = row - getStartRow();
    if (relRow < 0 || relRow > (this.size() - 1)) {
      return false;
    }
    RLEArray rleIndex = this.get(relRow);
    if (rleIndex.isEmpty()) {
      return false;
    }
    int maxCol = rleIndex.getMaxCol();
    int minCol = rleIndex.getMinCol();
    // 是否在范围里
    if (col > maxCol || col < minCol) {
      return false;
    }
    // 是否存在
    return searchRle(rleIndex, 0, rleIndex.size() - 1, col);
  }

  // 在RLEArray中查找col是否存在
  private boolean searchRle(RLEArray rleIndex, int startIndex, int endIndex, int col) {
    // 没有找到
    int nIndex = endIndex - startIndex + 1;
    if (nIndex <= 0) {
      return false;
    }
    // 折半处理
    int index = startIndex + (nIndex >> 1);
    RLEIndex rle = rleIndex.get(index);
    // 比较是否在rle里
    int ret = rle.compare(col);
    if (ret == 0) {
      return true;
    }
    // col比rle小，在前半部分查找
    if (ret < 0) {
      return searchRle(rleIndex, startIndex, index - 1, col);
    }
    // col比rle大，在后半部分查找
    if (ret > 0) {
      return searchRle(rleIndex, index + 1, endIndex, col);
    }
    return false;
  }

  @Override
  public int blockLength() {
    // Five four-byte header ints; each row then adds a four-byte run count and eight bytes per
    // run, matching what CRLEBytes writes.
    int length = 20; // 块长度、分界、level、起始行、总行数
    for (List<RLEIndex> rle : this) {
      length += 4 + rle.size() * 8;
    }
    return length;
  }

  @Override
  public void append(int row, int col) {
    int relRow = row - getStartRow();
    // 确保存在行
    relRow = ensureRow(relRow);
    RLEArray rleArray = this.get(relRow);

    // rleArray为空
    if (rleArray.isEmpty()) {
      rleArray.add(new RLEIndex(col));
      return;
    }

    // 循环rle保证每个对象都能被访问，并可使得相邻的rle聚合
    for (int i = 0; i < rleArray.size(); i++) {
      RLEIndex rle = rleArray.get(i);
      int nRet = rle.compare(col);

      if (nRet == 0) {
        // RLEIndex中存在该col
        return;
      }

      if (absorbCol(rle, col)) {
        // rle被扩展了，查看是否需要聚合
        if (i == rleArray.size() - 1) {
          // 是最后一个元素，不需要
          return;
        }
        // 查看下一个rle与该rle是否可以合并
        RLEIndex rleComp = rleArray.get(i + 1);
        if (rle.isConnect(rleComp)) {
          rle.union(rleComp);
          rleArray.remove(i + 1);
        }
        return;
      }

      // Col is at least two below this run and no earlier run absorbed it, so a new single-column
      // run goes before this one.
      if (nRet < -1) {
        // 该RLEIndex中不存在该col值，但是需要添加，添加后不需要再循环
        rleArray.add(i, new RLEIndex(col));
        return;
      }
    }

    // col大于所有rle，添加到末尾
    rleArray.add(new RLEIndex(col));
  }

  /**
   * Extends the run by one column when col sits just outside either end; also returns true when
   * col is already inside.
   */
  private boolean absorbCol(RLEIndex rle, int col) {
    // 存在
    if (rle.isInRLE(col)) {
      return true;
    }

    int startCol = rle.getStartCol();
    int endCol = rle.getEndCol();

    // 是否变长
    if (col >= startCol - 1 && col <= endCol + 1) {
      if (col == startCol - 1) {
        rle.setStartCol(col);
      }
      if (col == endCol + 1) {
        rle.setEndCol(col);
      }
      return true;
    }
    return false;
  }

  // 返回相对行
  private int ensureRow(int relRow) {
    int startRow = getStartRow();
    // 小于起始行点
    while (relRow < 0) {
      startRow--;
      this.add(0, new RLEIndexArray());
      relRow++;
    }
    setStartRow(startRow);

    // 大于结束行
    while (relRow >= this.size()) {
      this.add(new RLEIndexArray());
    }

    return relRow;
  }

}
