package com.zalnero.core.dataset;

import com.zalnero.core.util.MortonCode;

/**
 * A single tile addressed by level, row and column, together with its raw bytes and content type.
 */
public class Tile implements ITile {

	// data type defined in the con map
	private TileType type;
	// tile's col
	private int col;
	// tile's level
	private int level;
	// tile's row
	private int row;
	// tile's data
	private byte[] tileData;

	/**
	 * The parameter order is level, col, row, which differs from the level, row, col order used
	 * for the key.
	 */
	public Tile(int level, int col, int row, byte[] tileData, TileType type) {
		setLevel(level);
		setCol(col);
		setRow(row);
		setTileData(tileData);
		setType(type);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalnero.core.dataset.ITile#getCol()
	 */
	@Override
	public int getCol() {
		return col;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalnero.core.dataset.ITile#getLevel()
	 */
	@Override
	public int getLevel() {
		return level;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalnero.core.dataset.ITile#getRow()
	 */
	@Override
	public int getRow() {
		return row;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalnero.core.dataset.ITile#getTileData()
	 */
	@Override
	public byte[] getTileData() {
		return tileData;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalnero.core.dataset.ITile#getTileKey()
	 */
	@Override
	public long getTileKey() {
		// The key is recomputed on each call, so it follows any later change to level, row or col.
		return MortonCode.toMortonCode(level, row, col);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalnero.core.dataset.ITile#getType()
	 */
	@Override
	public TileType getType() {
		return type;
	}

	public void setType(TileType type) {
		this.type = type;
	}

	public void setCol(int col) {
		this.col = col;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public void setTileData(byte[] tileData) {
		// The array reference is stored without a copy, so changes made by the caller remain
		// visible.
		this.tileData = tileData;
	}

}
