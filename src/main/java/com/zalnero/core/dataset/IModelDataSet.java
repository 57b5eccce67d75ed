/*
 * Extends IDataSet with an IModel lookup by IRasterFilter, texture and model bytes, and
 * getAttibutes.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.dataset.filter.IRasterFilter;

public interface IModelDataSet extends IDataSet {

    IModel getModel(IRasterFilter filter);

    byte[] getTexture();

    byte[] getModelData();

    IFeatureCursor getAttibutes();
}
