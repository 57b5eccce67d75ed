/*
 * Serializable, comparable identifier pairing an integer ID with a source string.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

import java.io.Serializable;

public interface ShapeDataID extends Serializable, Comparable
{
    public int getID();
    public String getSource();
}
