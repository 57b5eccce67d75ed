/*
 * Serializable start and end column of one run; both default to 0, and the protected constructor
 * limits creation to this package and subclasses.
 */
package com.zalnero.core.util.index.rle;

import java.io.Serializable;

/**
 * 单个列索引类
 *
 */
public class RLE implements Serializable{

	private static final long serialVersionUID = 939058027727401587L;

	private int startCol = 0;
	private int endCol = 0;

	protected RLE(){

	}

	public int getStartCol() {
		return startCol;
	}

	public void setStartCol(final int startCol) {
		this.startCol = startCol;
	}

	public int getEndCol() {
		return endCol;
	}

	public void setEndCol(final int endCol) {
		this.endCol = endCol;
	}


}
