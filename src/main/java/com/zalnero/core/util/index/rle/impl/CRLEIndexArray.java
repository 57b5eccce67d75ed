/*
 * Holds one row-index block per level, kept in a list ordered by level, and answers whether a
 * (level, row, col) cell is set by finding that level's block and delegating to it. add puts each
 * block at its offset from the lowest level and inserts the level into the parallel index list at
 * the same position. blockLength sums the serialized size of the whole structure.
 */
package com.zalnero.core.util.index.rle.impl;

import com.zalnero.core.util.index.rle.CRLEArray;
import com.zalnero.core.util.index.rle.RLERowArray;

public class CRLEIndexArray extends CRLEArray {

  private static final long serialVersionUID = 7781578279226749245L;

  @Override
  public boolean isExist(int level, int row, int col) {
    RLERowArray rleRow = levelIndex(level);
    if (rleRow == null) {
      return false;
    }
    if (rleRow.isExist(level, row, col)) {
      return true;
    }
    return false;
  }

  @Override
  public RLERowArray levelIndex(int level) {
    if (!isExist(level)) {
      return null;
    }
    // 得到level的索引
    int index = getLevelIndex(level);
    if (index < 0) {
      return null;
    }
    return this.get(index);
  }

  @Override
  public boolean add(RLERowArray e) {
    int level = e.getLevel();
    // 更新最大的层级和最小的层级信息
    super.resetLevel(level);

    /* ============ 添加至列表 ========= */
    // 当前level的索引
    int i = level - getMinLevel();
    if (i < 0) {
      i = 0;
    }
    int size = this.size();
    if (i > this.size()) {
      i = size;
    }

    // 添加到List
    super.add(i, e);

    // 添加到索引
    super.getIndexList().add(i, level);
    return true;
  }

  @Override
  public boolean isExist(int level) {
    if (level >= getMinLevel()
        && level <= getMaxLevel()) {
      return true;
    }
    return false;
  }

  @Override
  public int blockLength() {
    // Four header bytes plus the four-byte metadata length that precedes the metadata.
    int length = 8; // 头标识和元数据长度
    byte[] md = this.getMetadata();
    if (md != null) {
      length += md.length;
    }

    for (RLERowArray array : this) {
      length += array.blockLength();
    }
    return length;
  }

}
