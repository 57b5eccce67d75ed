/*
 * Carries a tile level with its column and row bounds together with a version number and a
 * use-recent flag. Only the implicit no-argument constructor exists, so every value starts at zero
 * or false and is set through setters.
 */
package com.zalnero.core.dataset.filter;

public class VersionTileFilter implements ITileFilter, IVersionFilter {

	private long version;

	/**
	 * Unlike VersionBaseRasterFilter, starts false when no setter is called.
	 */
	private boolean useRecent;

	private int level = 0;

	private int minCol = 0;

	private int minRow = 0;

	private int maxCol = 0;

	private int maxRow = 0;

	@Override
	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	@Override
	public boolean isUseRecent() {
		return useRecent;
	}

	public void setUseRecent(boolean isUseRecent) {
		this.useRecent = isUseRecent;
	}

	@Override
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public int getMaxCol() {
		return maxCol;
	}

	public void setMaxCol(int maxCol) {
		this.maxCol = maxCol;
	}

	@Override
	public int getMaxRow() {
		return maxRow;
	}

	public void setMaxRow(int maxRow) {
		this.maxRow = maxRow;
	}

	@Override
	public int getMinCol() {
		return minCol;
	}

	public void setMinCol(int minCol) {
		this.minCol = minCol;
	}

	@Override
	public int getMinRow() {
		return minRow;
	}

	public void setMinRow(int minRow) {
		this.minRow = minRow;
	}
}
