/*
 * Tests CRLEIndexArray, which records which tiles exist by level, row and column, built from
 * RLERowIndexArray rows. An index is built and queried with isExist, then written with
 * CRLEFileWriter and with CRLEBytes and read back with CRLEFileReader and CRLEByteReader.
 * assertSameTiles compares the copies tile by tile over a window. The second test covers wide and
 * negative numbers and data whose header was changed.
 */
package com.zalnero.core.util.index.rle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zalnero.core.util.index.rle.impl.CRLEIndexArray;
import com.zalnero.core.util.index.rle.impl.RLERowIndexArray;
import com.zalnero.core.util.index.rle.io.CRLEBytes;
import com.zalnero.core.util.index.rle.io.impl.CRLEByteReader;
import com.zalnero.core.util.index.rle.io.impl.CRLEFileReader;
import com.zalnero.core.util.index.rle.io.impl.CRLEFileWriter;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CRLEIndexArrayTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static CRLEArray build() {
        CRLEIndexArray crle = new CRLEIndexArray();
        RLERowIndexArray level3 = new RLERowIndexArray();
        level3.setLevel(3);
        level3.setStartRow(4);
        // Cells are (row, col) pairs and are not in row order; the last one, row 2, lies below the
        // start row 4, yet (3, 2, 5) is expected to exist.
        for (int[] cell : new int[][] { { 4, 1 }, { 4, 2 }, { 4, 3 }, { 4, 7 }, { 6, 0 }, { 2, 5 } }) {
            level3.append(cell[0], cell[1]);
        }
        RLERowIndexArray level5 = new RLERowIndexArray();
        level5.setLevel(5);
        level5.setStartRow(10);
        level5.append(10, 20);
        level5.append(11, 21);
        // Level 5 is added before level 3, so the index must not depend on rows being added in
        // level order.
        crle.add(level5);
        crle.add(level3);
        // Metadata bytes must survive the byte round trip.
        crle.setMetadata(new byte[] { 9, 8, 7 });
        return crle;
    }

    private static void assertSameTiles(CRLEArray expected, CRLEArray actual) {
        // The window covers levels 2 to 6, rows 0 to 12 and columns -1 to 22: every set cell (up
        // to row 11, column 21), their neighbours, and levels 2, 4 and 6, which hold nothing. That
        // is 5 * 13 * 24 = 1560 checks per copy.
        for (int level = 2; level <= 6; level++) {
            for (int row = 0; row <= 12; row++) {
                for (int col = -1; col <= 22; col++) {
                    assertEquals("level " + level + " row " + row + " col " + col,
                            expected.isExist(level, row, col), actual.isExist(level, row, col));
                }
            }
        }
    }

    @Test
    public void indexWrittenToFileAndBytesReadsBackWithTheSameTiles() throws Exception {
        CRLEArray crle = build();
        assertEquals(true, crle.isExist(3, 4, 2));
        assertEquals(true, crle.isExist(3, 2, 5));
        // Column 5 falls in the gap between columns 3 and 7 of row 4.
        assertEquals(false, crle.isExist(3, 4, 5));
        assertEquals(true, crle.isExist(5, 11, 21));

        File file = folder.newFile("tiles.rle");
        new CRLEFileWriter(file).write(crle);
        CRLEArray fromFile = new CRLEFileReader(file).read();

        byte[] bytes = new CRLEBytes(crle).getBytes();
        // blockLength must equal the size of the encoded bytes.
        assertEquals(crle.blockLength(), bytes.length);
        CRLEArray fromBytes = new CRLEByteReader(bytes).read();

        assertSameTiles(crle, fromFile);
        assertSameTiles(crle, fromBytes);
        assertArrayEquals(new byte[] { 9, 8, 7 }, fromBytes.getMetadata());
    }

    @Test
    public void wideAndNegativeNumbersSurviveAndDataWithoutHeaderIsRejected() throws Exception {
        CRLEIndexArray crle = new CRLEIndexArray();
        RLERowIndexArray row = new RLERowIndexArray();
        // The level has four different bytes, so reading them in the wrong order gives a different
        // level. The row and column are negative, and -70000 is outside the 16-bit range.
        row.setLevel(0x01020304);
        row.setStartRow(-3);
        row.append(-3, -70000);
        crle.add(row);
        byte[] encoded = new CRLEBytes(crle).getBytes();

        CRLEArray read = new CRLEByteReader(encoded).read();
        assertEquals(true, read.isExist(0x01020304, -3, -70000));
        // The neighbouring column must stay absent, so the decoded value is exact.
        assertEquals(false, read.isExist(0x01020304, -3, -69999));

        // Changing the first byte spoils the header, and the reader must refuse the data with an
        // IOException.
        encoded[0] = 'X';
        try {
            new CRLEByteReader(encoded).read();
            fail("read data without the RLE header");
        } catch (IOException expected) {
            // rejected
        }
    }
}
