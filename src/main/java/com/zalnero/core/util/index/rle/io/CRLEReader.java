/*
 * Loads a complete CRLEArray from some source in one call.
 */
package com.zalnero.core.util.index.rle.io;

import com.zalnero.core.util.index.rle.CRLEArray;

public interface CRLEReader {

  public CRLEArray read() throws Exception;

}
