/*
 * Pairs a long key with one texture's bytes, as referenced from ModelGeometry.
 */
package com.zalnero.core.dataset.impl;

public class ModelTexture {
	
	private long key;
	private byte[] texture;
	
	public long getKey() {
		return key;
	}

	public void setKey(long key) {
		this.key = key;
	}

	public byte[] getTexture() {
		return texture;
	}

	public void setTexture(byte[] texture) {
		this.texture = texture;
	}


}
