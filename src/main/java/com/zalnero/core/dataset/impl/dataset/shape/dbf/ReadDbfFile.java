/*
 * Reads a dbf attribute table through a RandomAccessFile. initDBFMetaInfo opens the file and
 * parses the header and field descriptors into a DbfField list and parallel arrays of types,
 * names, lengths and decimal counts. The two getRecord methods then seek to fixed-size records and
 * decode each field's bytes into AttributeValue objects. The second constructor reuses another
 * reader's parsed header for a different path, and the file stays open until close().
 */
package com.zalnero.core.dataset.impl.dataset.shape.dbf;

import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.util.ByteEndian;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Vector;

public class ReadDbfFile implements ByteEndian.ByteEndianInstance {


    /**
     * Reads the record count as a little-endian int at byte 4 and the header length as a
     * little-endian short at byte 8. The rest of the header is made of 32-byte field descriptors.
     */
    private void readHeader(RandomAccessFile input) throws IOException {
        byte[] tempbyte = new byte[32];
        // 读取文件头32个字节
        input.read(tempbyte);
        // 获得dbf里记录的个数
        recordCount = LittleEndian.getInteger(tempbyte, 4);
        headerLength = LittleEndian.getShort(tempbyte, 8);

        fieldList = new Vector(0, 1);

        recordLength = 0;
        fieldCount = 0;
        DbfField dbffile = null;

        // 总共的字节数,读住消息头后其表示消息所有域的总字节
        int bytenumber = headerLength - 32;
        // 以32字节为长度分段获取消息信息，
        while (bytenumber >= 32) {
            // With a 129-byte header, 97 bytes remain: three descriptors are read, and the final
            // byte is never read because fewer than 32 bytes are left. The 0x0d test only ends the
            // loop early when more descriptor space remains.
            input.read(tempbyte);
            bytenumber -= 32;
            // 字节0x0d，13用来表示消息域的结束
            if (tempbyte[0] == 13) {
                break;
            }
            // 创建域信息
            dbffile = new DbfField(tempbyte, recordLength);
            // 每条记录的长度，每条记录的长度就是所有域的总长度
            recordLength += dbffile.fieldLength;
            // 类型为0x30的域不计入域列表
            if (dbffile.fieldTypeName != 0x30) {
                // recordLength has already counted this field's bytes, so later fields keep
                // correct offsets even when a 0x30 field is left out of the list.
                fieldCount++;
                fieldList.add(dbffile);
            }
        }
        initFieldArrays();
    }


    /**
     * Builds arrays aligned by index with fieldList, so index i in each array, and in a record's
     * AttributeValue array, refers to the same field.
     */
    private void initFieldArrays() {
        fieldTypes = new byte[fieldCount];
        attrNames = new String[fieldCount];
        fieldLengths = new int[fieldCount];
        fieldDecLengths = new int[fieldCount];
        DbfField field = null;
        for (int index = 0; index < fieldCount; index++) {
            field = (DbfField) fieldList.elementAt(index);
            fieldTypes[index] = field.getFieldtype();
            attrNames[index] = field.getFieldName();
            fieldLengths[index] = field.getFieldLength();
            fieldDecLengths[index] = field.getFieldDecLength();
        }
    }

    /**
     * 初始化 设置记录数目，
     */
    public void initDBFMetaInfo() throws IOException {
        // Only a missing file becomes an empty table with zero records and fields; any other
        // IOException propagates. With fieldCount at 0, both getRecord methods return before
        // touching the field list.
        try {
            this.openFileChannel();
            readHeader(randomFile);
        } catch (FileNotFoundException ex) {
            this.recordCount= 0;
            this.attrNames = new String[0];
            this.fieldDecLengths = new int[0];
            this.fieldLengths = new int[0];
            this.fieldTypes = new byte[0];
        }
    }

    /**
     * Must run before any record is read, since readHeader and both getRecord methods use
     * randomFile.
     */
    public void openFileChannel() throws IOException {
        randomFile = new RandomAccessFile(filePath, "r");
    }

    public ReadDbfFile(String path) {
        filePath = path;
    }

    /**
     * 构造方法，复用已读取的dbf的域信息
     *
     * @param path String
     * @param dbf ReadDbfFile
     */
    public ReadDbfFile(String path, ReadDbfFile dbf) {
        // The field list and arrays are shared with dbf by reference, not copied. No file is
        // opened here, so openFileChannel must be called before any record is read.
        filePath = path;
        this.recordCount = dbf.recordCount;
        this.headerLength = dbf.headerLength;
        this.fieldList = dbf.fieldList;
        this.recordLength = dbf.recordLength;
        this.fieldCount = dbf.fieldCount;
        this.fieldTypes = dbf.fieldTypes;
        this.attrNames = dbf.attrNames;
        this.fieldLengths = dbf.fieldLengths;
        this.fieldDecLengths = dbf.fieldDecLengths;
    }

    /**
     * 获得域的个数
     *
     * @return int
     */
    public int getFieldNum() {
        return fieldCount;
    }

    /**
     * 读取所有记录，以第一个域的整数值为键
     */
    public Hashtable getRecord() {
        // Each record takes recordLength + 1 bytes because of the leading deletion-flag byte, so
        // record objID starts at headerLength + objID * (recordLength + 1).
        Hashtable attrTable = new Hashtable();
        AttributeValue[] attr;
        if (fieldCount > 0) {
            int temp;
            for (int objID = 0; objID < this.recordCount; objID++) {
                try {
                    temp = recordLength + 1;
                    byte bx[] = new byte[temp];
                    randomFile.seek(headerLength + objID * temp);
                    randomFile.read(bx);
                    // While the flag byte is 0x2a, the next record is read into the same buffer.
                    // This repeats until an unflagged record appears or the file ends.
                    while (bx[0] == 0x2a) { // 0x2a是删除标志,如果这条记录被删除继续读下一条记录
                        if (randomFile.read(bx) < 0) {
                            throw new IOException("end of file");
                        }
                    }
                    attr = new AttributeValue[fieldCount];
                    DbfField dbfField = null;
                    byte[] tbyte = null;
                    String s;
                    for (int i = 0; i < fieldCount; i++) {
                        dbfField = (DbfField) fieldList.elementAt(i);
                        switch (dbfField.getFieldTypeName()) {
                        case 'C':
                        case 'c':
                        case 'D':
                        case 'd':
                        case 'G':
                        case 'g':
                        case 'L':
                        case 'l':
                        case 'M':
                        case 'm':
                            tbyte = new byte[dbfField.fieldLength];
                            for (int ii = 0; ii < dbfField.fieldLength; ii++) {
                                tbyte[ii] = bx[dbfField.offset + ii];
                            }
                            // Character-like types are decoded as GBK, matching how DbfField
                            // decodes names, and keep the field's Types code.
                            attr[i] = new AttributeValue((new String(tbyte, "GBK")).trim(), fieldTypes[i]);
                            break;
                        case 'F':
                        case 'f':
                            tbyte = new byte[dbfField.fieldLength];
                            for (int ii = 0; ii < dbfField.fieldLength; ii++) {
                                tbyte[ii] = bx[dbfField.offset + ii];
                            }
                            s = new String(tbyte).trim();
                            // The values 6 and 8 equal java.sql.Types.FLOAT and DOUBLE, the codes
                            // DbfField assigns to F and N fields.
                            attr[i] = new AttributeValue(s, 6);
                            break;
                        case 'N':
                        case 'n':
                            tbyte = new byte[dbfField.fieldLength];
                            for (int ii = 0; ii < dbfField.fieldLength; ii++) {
                                tbyte[ii] = bx[dbfField.offset + ii];
                            }
                            s = new String(tbyte).trim();
                            attr[i] = new AttributeValue(s, 8);
                            break;
                        case 'I':
                        case 'i':
                            int ival = LittleEndian.getInteger(bx, dbfField.offset);
                            attr[i] = new AttributeValue(ival);
                            break;
                        case 'B':
                        case 'b':
                            double dd = LittleEndian.getDouble(bx, dbfField.offset);
                            attr[i] = new AttributeValue(dd);
                            break;
                        default:
                            // Unhandled types leave attr[i] null.
                            break;
                        }
                    }

                    // Records are keyed by the integer value of their first field, so when two
                    // records share that value only the last one read is kept. Any Throwable while
                    // a record is decoded or keyed drops that record alone.
                    attrTable.put(new Integer(attr[0].getInt()), attr);
                } catch (Throwable t) {
                }
            }
            return attrTable;
        } else {
            return attrTable;
        }
    }

    /**
     * 按记录号读取一条记录，记录号从1开始
     *
     * @return AttributeValue[]
     * @param recNo long
     */
    public AttributeValue[] getRecord(long recNo) {
        // recNo starts at 1. With recordLength 20 the stride is 21 bytes, so record 3 begins at
        // headerLength + 42.
        if (fieldCount == 0) {
            return new AttributeValue[0];
        }
        AttributeValue[] attr;
        try {
            long temp = recordLength + 1;
            byte bx[] = new byte[(int) temp];
            randomFile.seek(headerLength + (recNo - 1) * temp);
            randomFile.read(bx);
            while (bx[0] == 0x2a) { // 0x2a是删除标志,如果这条记录被删除继续读下一条记录
                if (randomFile.read(bx) < 0) {
                    throw new IOException("end of file");
                }
            }
            attr = new AttributeValue[fieldCount];
            DbfField dbfField = null;
            byte[] tbyte = null;
            for (int i = 0; i < fieldCount; i++) {
                dbfField = (DbfField) fieldList.elementAt(i);
                switch (dbfField.getFieldTypeName()) {
                case 'C':
                case 'c':
                case 'D':
                case 'd':
                case 'G':
                case 'g':
                case 'L':
                case 'l':
                case 'M':
                case 'm':
                    tbyte = new byte[dbfField.fieldLength];
                    for (int ii = 0; ii < dbfField.fieldLength; ii++) {
                        tbyte[ii] = bx[dbfField.offset + ii];
                    }

                    attr[i] = new AttributeValue((new String(tbyte, "GBK")).trim(), fieldTypes[i]);
                    break;
                case 'N':
                case 'n':
                    tbyte = new byte[dbfField.fieldLength];
                    for (int ii = 0; ii < dbfField.fieldLength; ii++) {
                        tbyte[ii] = bx[dbfField.offset + ii];
                    }
                    String s = new String(tbyte).trim();
                    // A numeric field whose text is exactly "N" is stored as a plain string
                    // instead of a typed number; the all-records getRecord has no such case.
                    if (s.equals("N")) {
                        attr[i] = new AttributeValue(s);
                    } else {
                        attr[i] = new AttributeValue(s, 8);
                    }
                    break;
                case 'F':
                case 'f':
                    tbyte = new byte[dbfField.fieldLength];
                    for (int ii = 0; ii < dbfField.fieldLength; ii++) {
                        tbyte[ii] = bx[dbfField.offset + ii];
                    }
                    s = new String(tbyte).trim();
                    attr[i] = new AttributeValue(s, 6);
                    break;
                case 'I':
                case 'i':
                    int ival = LittleEndian.getInteger(bx, dbfField.offset);
                    attr[i] = new AttributeValue(ival);
                    break;
                case 'B':
                case 'b':
                    double dd = LittleEndian.getDouble(bx, dbfField.offset);
                    attr[i] = new AttributeValue(dd);
                    break;
                default:
                    break;
                }

            }
        } catch (Throwable t) {
            t.printStackTrace();
            // On failure the caller still gets an array with one slot per field, but every slot is
            // null.
            attr = new AttributeValue[getFieldNum()];
        }
        return attr;
    }

    /**
     * 获得记录数
     *
     * @return int
     */
    public int getRecordNum() {
        return recordCount;
    }

    /**
     * 读取dbf获得各个域的类型
     *
     * @return byte[]
     */
    public byte[] getTypes() {
        return fieldTypes;
    }

    /**
     * 获得域的名称
     *
     * @return String[]
     */
    public String[] getAttrNames() {
        return attrNames;
    }

    /**
     * 获得域的长度
     *
     * @return int[]
     */
    public int[] getFieldLength() {
        return fieldLengths;
    }

    public int[] getFieldDecLength() {
        return fieldDecLengths;
    }

    /**
     * 关闭
     */
    public void close() throws IOException {
        // Setting randomFile to null makes a second close call do nothing.
        if (randomFile != null) {
            randomFile.close();
            randomFile = null;
        }

    }

    /** dbf文件的路径 */
    private String filePath;

    /** dbf文件流 */
    private RandomAccessFile randomFile = null;

    /** 域的个数 */
    private int fieldCount;
    /** 域的列表 */
    private Vector fieldList;
    /** 记录的大小 */
    private int recordLength;
    /** dbf头消息的大小 */
    private short headerLength;
    /** dbf中记录的个数 */
    private int recordCount;
    /** 域的类型 */
    private byte[] fieldTypes;
    /** 域的名称 */
    private String[] attrNames;
    /** 域的小数位长度 */
    private int[] fieldDecLengths;

    /** 域的长度 */
    private int[] fieldLengths;
}
