/*
 * Combines IDataRoom and IModelDataSet into one type with no extra members.
 */
package com.zalnero.core.dataset;

public interface IModelDataRoom extends IDataRoom, IModelDataSet {
}
