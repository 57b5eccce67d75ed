/*
 * Packs a tile's level, row and column into a 56-bit number and unpacks it, working through binary
 * digit strings where index 0 is the most significant bit. Level fills the top 8 bits; below it
 * row and column bits alternate, row first, each 24 bits wide from their most significant bit.
 * parseMortonCode inverts toMortonCode, so a round trip needs level 0–255 and row and column
 * 0–16777215.
 */
package com.zalnero.core.util;

import java.util.Arrays;

/**
 * 描述：瓦块的层、行、列与MortonCode之间的转换
 * 
 * MortonCode对应的56位二进制格式：
 * 0~7:level；8，10，...:row；9，11，...:col；
 * level占8位，row与col各占24位且交错排列
 **/
public final class MortonCode {

    /**
     * 根据瓦块的层、行、列计算出对应的MortonCode
     * 0~7:level；8，10，...:row；9，11，...:col；
     * @param level 层
     * @param row 行
     * @param col 列
     * @return long
     */
    public static long toMortonCode(int level, int row, int col) {
        char[] layerbinary = Integer.toBinaryString(level).toCharArray();
        char[] rowbinary = Integer.toBinaryString(row).toCharArray();
        char[] columnbinary = Integer.toBinaryString(col).toCharArray();

        char[] mortonbits = new char[56];
        char[] layerbits = new char[8];
        char[] rowbits = new char[24];
        char[] columnbits = new char[24];

        int layerlen = layerbinary.length;
        int rowlen = rowbinary.length;
        int columnlen = columnbinary.length;

        Arrays.fill(mortonbits, '0');
        Arrays.fill(layerbits, '0');
        Arrays.fill(rowbits, '0');
        Arrays.fill(columnbits, '0');

        // Right-aligns each binary string in its fixed-width buffer; a level above 255, a row or
        // column above 16777215, or any negative value makes the offset negative and arraycopy
        // throws IndexOutOfBoundsException.
        System.arraycopy(layerbinary, 0, layerbits, 8 - layerlen, layerlen);
        System.arraycopy(rowbinary, 0, rowbits, 24 - rowlen, rowlen);
        System.arraycopy(columnbinary, 0, columnbits, 24 - columnlen,
                columnlen);

        // 0~7:level；8，10，...:row；9，11，...:col
        for (int i = 0; i <= 23; i++) {
            // Row bit i goes to position 8+2i and column bit i to 9+2i, so positions 8–55
            // alternate row, column.
            int pos = 2 * i;
            mortonbits[9 + pos] = columnbits[i];
            mortonbits[8 + pos] = rowbits[i];
        }

        // Example: level 1, row 0, col 1 sets position 7 and position 55, giving 2^48 + 1 =
        // 281474976710657.
        System.arraycopy(layerbits, 0, mortonbits, 0, 8);

        String mortonstr = new String(mortonbits);
        // Fifty-six binary digits always fit in a positive long, so parsing cannot overflow.
        long mortonnum = Long.parseLong(mortonstr, 2);

        return mortonnum;
    }

    /**
     * 解析mortonCode，获得对应的层、行、列信息
     * @param mortonCode 瓦块的MortonCode
     * @return int[] 数组对应的元素为level、row、col
     */
    public static int[] parseMortonCode(long mortonCode) {
        // The binary string drops leading zeros and is padded back to 56; any code of 2^56 or
        // more, including every negative code, is longer and returns null.
        char[] codeBinaryOrig = Long.toBinaryString(mortonCode).toCharArray();
        int codelen = codeBinaryOrig.length;

        int[] lrc = null;

        if ((codelen >= 0) && (codelen <= 56)) {
            char[] codeBinary = new char[56];
            Arrays.fill(codeBinary, '0');

            System.arraycopy(codeBinaryOrig, 0, codeBinary, 56 - codelen,
                    codelen);

            lrc = new int[3];
            char[] layerbinary = new char[8];
            char[] rowbinary = new char[24];
            char[] columnbinary = new char[24];
            Arrays.fill(layerbinary, '0');
            Arrays.fill(rowbinary, '0');
            Arrays.fill(columnbinary, '0');

            // 0~7:level；8，10，...:row；9，11，...:col;level=0~255;row=0~16777215;col=0~16777215
            for (int i = 23; i >= 0; i--) {

                // Odd positions 9+2i feed the column and even positions 8+2i the row, reversing
                // the packing.
                columnbinary[i] = codeBinary[9 + (2 * i)];
                rowbinary[i] = codeBinary[8 + (2 * i)];
            }

            String rStr = new String(rowbinary);
            String cStr = new String(columnbinary);
            lrc[1] = Integer.parseInt(rStr, 2);
            lrc[2] = Integer.parseInt(cStr, 2);

            // Level bits appear only when the code is at least 2^48; shorter codes had level 0,
            // which lrc[0] already holds. Example: 281474976710657 has 49 digits and parses to 1,
            // 0, 1.
            if (codelen >= 49) {
                for (int i = 7; i >= 0; i--) {
                    layerbinary[i] = codeBinary[i];
                }

                String lStr = new String(layerbinary);

                lrc[0] = Integer.parseInt(lStr, 2);
            }
        }
        return lrc;
    }
}
