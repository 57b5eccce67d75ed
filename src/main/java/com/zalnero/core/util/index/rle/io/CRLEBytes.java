/*
 * Serializes a CRLEArray into a byte array: a four-byte "RLE\0" header, a length-prefixed metadata
 * section, then one block per level in list order. Each block holds its length, a zero separator,
 * level, start row and row count, followed for each row by a run count and start/end column pairs.
 * AbstractCRLEReader reads the same layout back.
 */
package com.zalnero.core.util.index.rle.io;

import com.zalnero.core.util.index.rle.CRLEArray;
import com.zalnero.core.util.index.rle.RLEArray;
import com.zalnero.core.util.index.rle.RLERowArray;
import com.zalnero.core.util.index.rle.impl.RLEIndex;
import com.zalnero.core.util.index.rle.util.ByteConvert;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CRLEBytes {

  private CRLEArray crleArray = null;

  public CRLEBytes(CRLEArray crle) {
    this.crleArray = crle;
  }

  public byte[] getBytes() throws IOException {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    try {
      // 写头标识
      byte[] head = { 'R', 'L', 'E', '\0' };
      os.write(head);
      writeArray(os, crleArray);

      os.flush();
      return os.toByteArray();
    } catch (IOException e) {
      throw new IOException(e);
    } finally {
      if (os != null) {
        os.close();
      }
    }
  }

  private void writeArray(OutputStream os, CRLEArray crle) throws IOException {
    // 元数据
    writeMetadata(os, crle.getMetadata());
    for (RLERowArray rleRowArray : crle) {
      writeRow(os, rleRowArray);
    }
  }

  private void writeRow(OutputStream os, RLERowArray rleRowArray) throws IOException {
    // The length covers the whole block including this field, as blockLength computes it; one row
    // with two runs gives 20 + 4 + 16 = 40.
    int blockLength = rleRowArray.blockLength();
    os.write(ByteConvert.intToBytes(blockLength));
    // Four zero bytes as the separator, which the reader skips.
    os.write(new byte[4]);

    int level = rleRowArray.getLevel();
    os.write(ByteConvert.intToBytes(level));

    int startRow = rleRowArray.getStartRow();
    os.write(ByteConvert.intToBytes(startRow));

    int totalRow = rleRowArray.size();
    os.write(ByteConvert.intToBytes(totalRow));

    for (RLEArray rleArray : rleRowArray) {
      writeRLEArray(os, rleArray);
    }
  }

  private void writeRLEArray(OutputStream os, RLEArray rleArray) throws IOException {
    int len = rleArray.size();
    // 个数
    os.write(ByteConvert.intToBytes(len));
    for (RLEIndex rle : rleArray) {
      int startCol = rle.getStartCol();
      int endCol = rle.getEndCol();

      // 写入到os中
      os.write(ByteConvert.intToBytes(startCol));
      os.write(ByteConvert.intToBytes(endCol));
    }
  }

  private void writeMetadata(OutputStream os, byte[] metadata) throws IOException {
    // Null metadata is written as length 0 with no bytes, which the reader treats as no metadata.
    int mdLength = 0;
    if (metadata == null) {
      os.write(ByteConvert.intToBytes(mdLength));
    } else {
      mdLength = metadata.length;
      os.write(ByteConvert.intToBytes(mdLength));
      os.write(metadata);
    }
  }

}
