/*
 * Converts between an int and a 4-byte array through one shared big-endian ByteEndian, always at
 * offset 0, so intToBytes and bytesToInt round-trip a value.
 */
package com.zalnero.core.util.index.rle.util;

import com.zalnero.core.util.ByteEndian;

/**
 * int 与 4 字节数组互转, 读写都用大端字节序
 */
public class ByteConvert {

  private static final ByteEndian ENDIAN = ByteEndian.ByteEndianInstance.BigEndian;

  public static byte[] intToBytes(int value) {
    byte[] bytes = new byte[4];
    ENDIAN.putInteger(bytes, 0, value);
    return bytes;
  }

  public static int bytesToInt(byte[] bytes) {
    return ENDIAN.getInteger(bytes, 0);
  }
}
