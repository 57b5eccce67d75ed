/*
 * Joins IFeature and ITile into one type; it adds no members.
 */
package com.zalnero.core.dataset;

public interface IModel extends IFeature, ITile{
}
