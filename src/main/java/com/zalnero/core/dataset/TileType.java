/*
 * Lists tile data kinds, each with a fixed index from 0 to 4; getValue returns the constant's name
 * through toString.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.map.IObjectType;

public enum TileType implements IObjectType {
	TILE_DOM(0), TILE_VECTOR(1), TILE_DEM(2), TILE_MODEL(3), TILE_CHM(4);
	private int index;

	private TileType(int index) {
		this.index = index;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalnero.core.map.IObjectType#getIndex()
	 */
	@Override
	public int getIndex() {
		return index;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalnero.core.map.IObjectType#getValue()
	 */
	@Override
	public String getValue() {
		return toString();
	}
}
