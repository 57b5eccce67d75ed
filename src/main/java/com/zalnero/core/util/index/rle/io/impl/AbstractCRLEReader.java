/*
 * Parses the layout written by CRLEBytes from a stream, which subclasses must set before read is
 * called. read checks the header, then readArray takes the metadata and reads level blocks until
 * the stream reports no bytes left; each block yields rows of runs. One four-byte buffer is reused
 * for every integer read. checkLength rejects any count that would need more bytes than remain,
 * before an array is sized from it.
 */
package com.zalnero.core.util.index.rle.io.impl;

import com.zalnero.core.util.index.rle.CRLEArray;
import com.zalnero.core.util.index.rle.RLEArray;
import com.zalnero.core.util.index.rle.RLERowArray;
import com.zalnero.core.util.index.rle.impl.CRLEIndexArray;
import com.zalnero.core.util.index.rle.impl.RLEIndex;
import com.zalnero.core.util.index.rle.impl.RLEIndexArray;
import com.zalnero.core.util.index.rle.impl.RLERowIndexArray;
import com.zalnero.core.util.index.rle.io.CRLEReader;
import com.zalnero.core.util.index.rle.util.ByteConvert;

import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractCRLEReader implements CRLEReader {

  private InputStream inStream = null;

  @Override
  public CRLEArray read() throws Exception {
    byte[] buf = new byte[4];
    // read头标识，4个字节
    inStream.read(buf);
    // The header must be the bytes 'R','L','E',0 as written by CRLEBytes.
    if (!checkHeader(buf)) {
      throw new IOException("加载的文件头格式必须为“RLE\0”");
    }
    return readArray(inStream, buf);
  }

  /**
   * 读取CRLEArray
   *
   * @param input 输入流
   * @param buf byte[4]
   * @return CRLEArray
   * @throws IOException ioexception
   */
  private CRLEArray readArray(InputStream input, byte[] buf) throws IOException {
    CRLEArray cRLEArray = new CRLEIndexArray();
    int mdLen = readInt(buf, input);
    if (mdLen > 0) {
      // 有元数据
      checkLength(input, mdLen);
      byte[] md = new byte[mdLen];
      input.read(md);
      cRLEArray.setMetadata(md);
    }

    // 读取RLEArray
    while (input.available() > 0) {
      RLERowArray rleRowArray = readRow(input, buf);
      if (rleRowArray != null) {
        cRLEArray.add(rleRowArray);
      }
    }

    return cRLEArray;
  }

  private RLERowArray readRow(InputStream input, byte[] buf) throws IOException {
    RLERowArray rleRowArray = new RLERowIndexArray();
    int indexLen = readInt(buf, input);
    // index长度
    if (20 > indexLen) {

      return null;
    }

    // 分界线
    input.read(buf);

    // level
    int level = readInt(buf, input);
    rleRowArray.setLevel(level);

    // 起始行
    int startRow = readInt(buf, input);
    rleRowArray.setStartRow(startRow);

    // 总行数
    int totalRow = readInt(buf, input);
    if (totalRow > 0) {
      // 每行至少包含4个字节的行程个数
      checkLength(input, (long) totalRow * 4);
    }

    // 读取每行的RLE
    for (int i = 0; i < totalRow; i++) {
      RLEArray rleArray = readRLEArray(input, buf);
      // Rows are numbered consecutively from the stored start row.
      rleArray.setRow(i + startRow);
      rleRowArray.add(rleArray);
    }
    return rleRowArray;
  }

  private RLEArray readRLEArray(InputStream input, byte[] buf) throws IOException {
    // 读取总数
    int count = readInt(buf, input);
    // Zero is allowed and yields an empty row; only negative counts fail.
    if (count < 0) {
      throw new IOException("读取的行程个数必须大于0");
    }
    // 每个行程包含起始列和结束列，共8个字节
    checkLength(input, (long) count * 8);
    RLEArray rleArray = new RLEIndexArray();
    for (int i = 0; i < count; i++) {
      int startCol = readInt(buf, input);
      int endCol = readInt(buf, input);

      // Bounds read in reverse order are swapped by the constructor.
      RLEIndex rle = new RLEIndex(startCol, endCol);
      rleArray.add(rle);
    }
    return rleArray;
  }

  private boolean checkHeader(byte[] buf) {
    // 头标识
    if (buf[0] == 0x52 && buf[1] == 0x4c && buf[2] == 0x45 && buf[3] == 0x00) {
      return true;
    } else {
      return false;
    }
  }

  private int readInt(byte[] buf, InputStream input) throws IOException {
    input.read(buf);
    return ByteConvert.bytesToInt(buf);
  }

  private void checkLength(InputStream input, long length) throws IOException {
    if (length < 0 || length > input.available()) {
      throw new IOException("读取的数据长度超出输入的剩余长度");
    }
  }

  protected InputStream getInStream() {
    return inStream;
  }

  protected void setInStream(InputStream inStream) {
    this.inStream = inStream;
  }

}
