/*
 * Reads a CRLEArray from a file; the constructor opens the stream and fails at once if the file
 * cannot be opened.
 */
package com.zalnero.core.util.index.rle.io.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class CRLEFileReader extends AbstractCRLEReader {

  public CRLEFileReader(File file) throws FileNotFoundException {
    InputStream inStream = new FileInputStream(file);
    setInStream(inStream);
  }

}
