/*
 * Pairs a long key with one model's bytes and the ModelTexture entries attached to it; each setter
 * stores the reference it is given.
 */
package com.zalnero.core.dataset.impl;

public class ModelGeometry {
	
	private long key;
	private byte[] model;
	
	public long getKey() {
		return key;
	}

	public void setKey(long key) {
		this.key = key;
	}

	public byte[] getModel() {
		return model;
	}

	public void setModel(byte[] model) {
		this.model = model;
	}

	public ModelTexture[] getModelTexture() {
		return modelTexture;
	}

	public void setModelTexture(ModelTexture[] modelTexture) {
		this.modelTexture = modelTexture;
	}

	private ModelTexture[] modelTexture;
}
