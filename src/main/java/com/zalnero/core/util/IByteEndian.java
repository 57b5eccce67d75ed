/*
 * Declares how short, float, double, int and char values are written to and read from byte arrays
 * in a chosen byte order. Each type has four methods: a bulk put and get that move len values
 * between a typed array at its offset and a byte array at its offset, and a single-value put and
 * get at one byte-array offset.
 */
package com.zalnero.core.util;

/**
 * 大小字节序转换接口
 *
 */
interface IByteEndian {
    void putShort(byte[] dst, int dstOff, short[] src, int srcOff, int len);

    void putShort(byte[] dst, int dstOff, short src);

    void getShort(byte[] src, int srcOff, short[] dst, int dstOff, int len);

    short getShort(byte[] src, int srcOff);

    void putFloat(byte[] dst, int dstOff, float[] src, int srcOff, int len);

    void putFloat(byte[] dst, int dstOff, float src);

    void getFloat(byte[] src, int srcOff, float[] dst, int dstOff, int len);

    float getFloat(byte[] src, int srcOff);

    void putDouble(byte[] dst, int dstOff, double[] src, int srcOff, int len);

    void putDouble(byte[] dst, int dstOff, double src);

    void getDouble(byte[] src, int srcOff, double[] dst, int dstOff, int len);

    double getDouble(byte[] src, int srcOff);

    void putInteger(byte[] dst, int dstOff, int[] src, int srcOff, int len);

    void putInteger(byte[] dst, int dstOff, int src);

    void getInteger(byte[] src, int srcOff, int[] dst, int dstOff, int len);

    int getInteger(byte[] src, int srcOff);

    void putChar(byte[] dst, int dstOff, char[] src, int srcOff, int len);

    void putChar(byte[] dst, int dstOff, char src);

    void getChar(byte[] src, int srcOff, char[] dst, int dstOff, int len);

    char getChar(byte[] src, int srcOff);
}
