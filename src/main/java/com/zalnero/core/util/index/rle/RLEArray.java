/*
 * Abstract list of RLEIndex runs for one row number; subclasses supply the lowest and highest
 * column.
 */
package com.zalnero.core.util.index.rle;

import com.zalnero.core.util.index.rle.impl.RLEIndex;

import java.util.ArrayList;

public abstract class RLEArray extends ArrayList<RLEIndex>{

	private static final long serialVersionUID = -8644846693148594444L;

	public abstract int getMinCol();

	public abstract int getMaxCol();

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	private int row = 0;

}
