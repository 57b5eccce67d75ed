/*
 * Reads a CRLEArray from an in-memory byte array by wrapping it in a stream for the shared parser.
 */
package com.zalnero.core.util.index.rle.io.impl;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class CRLEByteReader extends AbstractCRLEReader {

  public CRLEByteReader(byte[] bytes) {
    InputStream inStream = new ByteArrayInputStream(bytes);
    setInStream(inStream);
  }

}
