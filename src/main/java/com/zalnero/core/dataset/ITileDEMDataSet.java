/*
 * Combines IDEMDataSet and ITileDataSet into one type with no extra members.
 */
package com.zalnero.core.dataset;

public interface ITileDEMDataSet extends IDEMDataSet, ITileDataSet {
}
