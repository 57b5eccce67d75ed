/*
 * Row of runs whose column bounds come from the first and last runs, which assumes the runs are
 * stored in ascending, non-overlapping order; an empty row reports -1 for both.
 */
package com.zalnero.core.util.index.rle.impl;

import com.zalnero.core.util.index.rle.RLE;
import com.zalnero.core.util.index.rle.RLEArray;

public class RLEIndexArray extends RLEArray {

  private static final long serialVersionUID = 8655328459460732293L;

  @Override
  public int getMaxCol() {
    if (this.isEmpty()) {
      return -1;
    }
    RLE rle = this.get(this.size() - 1);
    return rle.getEndCol();
  }

  @Override
  public int getMinCol() {
    if (this.isEmpty()) {
      return -1;
    }
    RLE rle = this.get(0);
    return rle.getStartCol();
  }

}
