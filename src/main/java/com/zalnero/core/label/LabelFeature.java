/*
 * Holds a label's fid and gid identifiers, its text and a grid value as plain properties, with no
 * logic of their own.
 */
package com.zalnero.core.label;

public class LabelFeature {

	private Long fid;
	private String gid;
	private String text;
	private long grid;
	public long getFid() {
		return fid;
	}
	public void setFid(long fid) {
		this.fid = fid;
	}

	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public long getGrid() {
		return grid;
	}
	public void setGrid(long grid) {
		this.grid = grid;
	}

	
	
}
