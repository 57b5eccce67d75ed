/*
 * Abstract list of RLERowArray entries with a running minimum and maximum level, a list of level
 * numbers whose positions getLevelIndex returns, and raw metadata bytes. Subclasses implement the
 * existence, level lookup and block length queries.
 */
package com.zalnero.core.util.index.rle;

import java.util.ArrayList;
import java.util.List;

public abstract class CRLEArray extends ArrayList<RLERowArray>{

	private static final long serialVersionUID = -1674237667355570003L;


	protected int getLevelIndex(int level) {
		// Linear search; -1 when the level was never recorded.
		return indexList.indexOf(Integer.valueOf(level));
	}


	/**
	 * Widens the range to include level; because min starts at 999 and max at -999, a first call
	 * with level 5 sets both to 5.
	 */
	protected void resetLevel(int level) {

		if (level < getMinLevel()) {
			this.setMinLevel(level);
		}

		if (level > getMaxLevel()) {
			this.setMaxLevel(level);
		}

	}

	public abstract boolean isExist(int col, int startLevel, int endLevel);

	public abstract boolean isExist(int col);

	public abstract RLERowArray levelIndex(int level);

	public abstract int blockLength();

	protected List<Integer> getIndexList() {
		return indexList;
	}

	public int getMinLevel() {
		return minLevel;
	}

	public void setMinLevel(int minLevel) {
		this.minLevel = minLevel;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public byte[] getMetadata() {
		return metadata;
	}

	public void setMetadata(byte[] metadata) {
		this.metadata = metadata;
	}

	/**
	 * Sentinels with min above max, meaning no level has been seen yet.
	 */
	private int	 minLevel = 999;

	private int	 maxLevel = -999;

	private List<Integer> indexList = new ArrayList<Integer>();

	private byte[] metadata = null;

}
