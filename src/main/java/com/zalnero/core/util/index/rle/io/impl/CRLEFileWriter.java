/*
 * Writes a CRLEArray to a file by building the complete byte image with CRLEBytes and writing it
 * in one call, replacing any existing content.
 */
package com.zalnero.core.util.index.rle.io.impl;

import com.zalnero.core.util.index.rle.CRLEArray;
import com.zalnero.core.util.index.rle.io.CRLEBytes;
import com.zalnero.core.util.index.rle.io.CRLEWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CRLEFileWriter implements CRLEWriter {

  private File file = null;

  public CRLEFileWriter(File file) {
    this.file = file;
  }

  @Override
  public void write(CRLEArray crle) throws Exception {
    OutputStream os = null;
    try {
      os = new FileOutputStream(file);
      CRLEBytes crleBytes = new CRLEBytes(crle);

      os.write(crleBytes.getBytes());
      os.flush();
    } catch (IOException e) {
      // I/O failures are rethrown with a message that keeps the cause, and the stream is closed in
      // finally in both cases.
      throw new IOException("索引文件输出失败", e);
    } finally {
      if (os != null) {
        os.close();
      }
    }
  }

}
