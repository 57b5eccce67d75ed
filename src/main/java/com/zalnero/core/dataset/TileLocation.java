/*
 * Holds one tile's level and x/y position together with source (sx/sy) and destination (dx/dy)
 * pixel bounds that pair input-image pixels with output-tile pixels. All fields are public and set
 * by the constructor.
 */
package com.zalnero.core.dataset;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class TileLocation {

	public int l;
	
	public int x;
	
	public int y;
	
	//以下表示原始图像像素和目标图像像素的对应关系，便于之后切图
	public int sx1;
	
	public int sx2;
	
	public int sy1;
	
	public int sy2;
	
	public int dx1;
	
	public int dx2;
	
	public int dy1;
	
	public int dy2;
	
	
	public TileLocation(int l, int x, int y, int sx1, int sx2, int sy1,
			int sy2, int dx1, int dx2, int dy1, int dy2) {
		this.l=l;
		this.x=x;
		this.y=y;
		this.sx1 = sx1;
		this.sx2 = sx2;
		this.sy1 = sy1;
		this.sy2 = sy2;
		this.dx1 = dx1;
		this.dx2 = dx2;
		this.dy1 = dy1;
		this.dy2 = dy2;
	}

	@Override
	public String toString() {
		// Prints only level, row (y) and column (x); the pixel bounds are left out.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
		.append("层",l).append("行",y).append("列",x).toString();
	}		

	
}
