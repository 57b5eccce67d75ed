/*
 * Stores a complete CRLEArray to some destination in one call.
 */
package com.zalnero.core.util.index.rle.io;

import com.zalnero.core.util.index.rle.CRLEArray;

public interface CRLEWriter {

  public void write(CRLEArray crleArray) throws Exception;

}
