/*
 * An ICursor over ITile items, adding no members of its own.
 */
package com.zalnero.core.dataset;

public interface ITileCursor extends ICursor<ITile> {
}
