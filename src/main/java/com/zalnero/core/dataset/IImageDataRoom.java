/*
 * Combines IDataRoom and IImageDataSet into one type without adding members.
 */
package com.zalnero.core.dataset;

public interface IImageDataRoom extends IDataRoom, IImageDataSet {
}
