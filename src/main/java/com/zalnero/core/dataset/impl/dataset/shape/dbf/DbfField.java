/*
 * Parses one 32-byte dbf field descriptor into the field's name, type letter, length, decimal
 * count and its byte offset inside a record buffer. It also maps the type letter to an Oracle type
 * name and a java.sql.Types code. ReadDbfFile builds one per descriptor and passes the running sum
 * of the earlier field lengths. It later reads the offset and fieldLength fields directly to cut
 * each field's bytes out of a record.
 */
package com.zalnero.core.dataset.impl.dataset.shape.dbf;

public class DbfField  {


    /**
     * 构造方法，把dbf中的表信息写入内存
     *
     * @param header byte[]域头的数据
     * @param offset int当前域在记录中的起始偏移量
     */
    public DbfField(byte[] header, int offset) {
        int byteSize;
        byte[] nameByte = null;
        // The name fills at most bytes 0 to 10 and ends at the first zero byte. If none of those
        // 11 bytes is zero, fieldName keeps its empty default.
        for (byteSize = 0; byteSize <= 10; byteSize++) {
            if (header[byteSize] == 0) {
                nameByte = new byte[byteSize];
                System.arraycopy(header, 0, nameByte, 0, byteSize);
                // This default-charset result is kept only when the GBK decoding below throws.
                fieldName = new String(nameByte);
                try {
                    // 注意编码方式要和shape文件一致
                    fieldName = new String(nameByte, "GBK");
                } catch (Exception e) {
                }
                break;
            }
        }
        // 域类型的名称为一个字节
        fieldTypeName = (char) header[11];
        mapOracleType();
        // 每个域的偏移量是从0，但是却与其他域都有1个字节的偏移
        this.offset = offset + 1;

        fieldLength = header[16];
        // Java bytes are signed, so lengths above 127 come back negative: a stored 0xFE reads as
        // -2 and becomes 254.
        if (fieldLength < 0) {
            fieldLength += 256;
        }

        // Byte 17 holds the decimal count and gets the same unsigned correction as the length.
        fieldDecLength = header[17];
        if (fieldDecLength < 0) {
            fieldDecLength += 256;
        }
    }

    /**
     * 获得域的名称
     *
     * @return String
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * 获得域的类型
     *
     * @return char
     */
    public char getFieldTypeName() {
        return fieldTypeName;
    }

    /**
     * 获得域转化为在数据库中的类型
     *
     * @return String
     */
    public String getFieldTypeNameInOracle() {
        return fieldTypeNameInOracle;
    }

    /**
     * 获得域的长度
     *
     * @return int
     */
    public int getFieldLength() {
        return fieldLength;
    }

    /**
     * 获得域的DEC长度
     *
     * @return int
     */
    public int getFieldDecLength() {
        return fieldDecLength;
    }

    /**
     * 获得域在数据库中的类型代码
     *
     * @return byte
     */
    public byte getFieldtype() {
        return fieldtype;
    }

    /**
     * 把dbf的类型转化为在数据库中的类型
     */
    private void mapOracleType() {
        // Letters match in either case, and any unlisted letter falls through to VARCHAR2 and
        // VARCHAR. Every code used fits in the byte field: VARCHAR 12, DOUBLE 8, FLOAT 6, INTEGER
        // 4, CHAR 1 and DATE 91.
        switch (fieldTypeName) {
        case 'C':
        case 'c':
            fieldTypeNameInOracle = "VARCHAR2";
            fieldtype = java.sql.Types.VARCHAR;
            break;
        case 'N':
        case 'n':
            fieldTypeNameInOracle = "NUMBER";
            fieldtype = java.sql.Types.DOUBLE;
            break;
        case 'L':
        case 'l':
            fieldTypeNameInOracle = "CHAR";
            fieldtype = java.sql.Types.CHAR;
            break;
        case 'D':
        case 'd':
            fieldTypeNameInOracle = "DATE";
            fieldtype = java.sql.Types.DATE;
            break;
        case 'F':
        case 'f':
            fieldTypeNameInOracle = "NUMBER";
            fieldtype = java.sql.Types.FLOAT;
            break;
        case 'I':
        case 'i':
            fieldTypeNameInOracle = "NUMBER";
            fieldtype = java.sql.Types.INTEGER;
            break;
        case 'M':
        case 'm':
            fieldTypeNameInOracle = "VARCHAR2";
            fieldtype = java.sql.Types.VARCHAR;
            break;
        case 'B':
        case 'b':
            fieldTypeNameInOracle = "NUMBER";
            fieldtype = java.sql.Types.FLOAT;
            break;
        case 'P':
        case 'p':
            fieldTypeNameInOracle = "VARCHAR2";
            fieldtype = java.sql.Types.VARCHAR;
            break;
        case 'G':
        case 'g':
            fieldTypeNameInOracle = "VARCHAR2";
            fieldtype = java.sql.Types.VARCHAR;
            break;
        default:
            fieldTypeNameInOracle = "VARCHAR2";
            fieldtype = java.sql.Types.VARCHAR;
        }
    }

    /** 域的名称 */
    protected String fieldName = "";
    /** 域的类型 */
    protected char fieldTypeName;
    /** 域的类型的库中类型*/
    protected byte fieldtype;
    /** 域的类型的库中类型*/
    protected String fieldTypeNameInOracle;
    /** 域的长度 */
    protected int fieldLength;
    /** 域的小数位长度 */

    protected int fieldDecLength;

    /** 当前域的偏移量 */
    protected int offset;
}
