/*
 * Row index whose append is synchronized on the instance, so concurrent appends to the same level
 * run one at a time.
 */
package com.zalnero.core.util.index.rle.impl.bit;

import com.zalnero.core.util.index.rle.impl.RLERowIndexArray;

public class RLEBitRowIndexArray extends RLERowIndexArray {

  private static final long serialVersionUID = -8426983358225363669L;

  /**
   * 添加方法加同步
   */
  @Override
  public synchronized void append(int row, int col) {
    super.append(row, col);
  }

}
