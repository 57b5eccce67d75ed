/*
 * Mutable record pairing a row and column index with pixel x and y; all fields public.
 */
package com.zalnero.core.util.index.rle;

public class RowColIndexPixel {

	public  RowColIndexPixel(){

	}

	public RowColIndexPixel(int row, int col, int pixelX, int pixelY){

		this.nRow = row;
		this.nCol = col;

		this.pixelX = pixelX;
		this.pixelY = pixelY;

	}

	public int nRow;
	public int nCol;

	public int pixelX;
	public int pixelY;
}
