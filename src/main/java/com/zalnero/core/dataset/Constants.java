package com.zalnero.core.dataset;

/**
 * Title: Constants<br>
 * Description: 常量定义类.<br>
 */
public class Constants {
	/**
	 * Read once at class load. It is not final, so any caller can reassign it.
	 */
	public static String fileSeparator = System.getProperty("file.separator");

	/**
	 * 地球半径（米）.
	 */
	public static final double r = 6378137;
	/**
	 * <code>TYPE_NONE</code> 表示无类型，java.sql.Types.NULL.
	 */
	public static final int TYPE_NONE = 0;

	/**
	 * <code>TYPE_BOOLEAN</code> 表示逻辑类型值， java.sql.Types.BOOLEAN.
	 */
	public static final int TYPE_BOOLEAN = 16;

	/**
	 * <code>TYPE_INTEGER</code> 表示数值类型值，4字节整型 java.sql.Types.INTEGER.
	 */
	public static final int TYPE_INTEGER = 4;

	/**
	 * <code>TYPE_LONG</code> 表示长整型值，data type for longinteger ， 8字节整型，范围：（-2的63次方到2的63次-1）. BIGINT.
	 */
	public static final int TYPE_LONG = -5;

	/**
	 * <code>TYPE_BYTE</code> 字节类型 .
	 */
	public static final int TYPE_BYTE = 5;

	/**
	 * <code>TYPE_FLOAT</code> 表示浮点类型 data type for floating point.
	 */
	public static final int TYPE_FLOAT = 6;

	/**
	 * <code>TYPE_DOUBLE</code> 表示双精度类型 data type for doubles.
	 */
	public static final int TYPE_DOUBLE = 8;

	/**
	 * <code>TYPE_REAL</code> 表示float数据类型 java.sql.Types.REAL.
	 */
	public static final int TYPE_REAL = 7;

	/**
	 * <code>TYPE_STRING</code> 表示字符串类型 java.sql.Types.VARCHAR.
	 */
	public static final int TYPE_STRING = 12;

	/**
	 * <code>TYPE_CHAR</code>  表示字符类型 java.sql.Types.CHAR.
	 */
	public static final int TYPE_CHAR = 1;

	/**
	 * <code>TYPE_DATE</code>  表示日期类型，只带日期的时间 java.sql.Types.DATE.
	 */
	public static final int TYPE_DATE = 91;

	/**
	 * <code>TYPE_TIME</code>  表示时间类型，只带时间的日期 java.sql.Types.TIME.
	 */
	public static final int TYPE_TIME = 92;

	/**
	 * <code>TYPE_TIMESTAMP</code>  表示时间戳类型，带时间的日期 java.sql.Types.TIMESTAMP.
	 */
	public static final int TYPE_TIMESTAMP = 93;

	/**
	 * <code>TYPE_BLOB</code>  表示二进制类型，相当于byte[].
	 */
	public static final int TYPE_BLOB = 104;

	/**
	 * <code>TYPE_CLOB</code>  表示文本类型.
	 */
	public static final int TYPE_CLOB = 105;

	/**
	 * 空间参考定义,字段SRID为null或-1
	 */
	public static final int SRID_NULL = -1;


	/**
	 * Geometry type codes matching the last two digits of an Oracle Spatial SDO_GTYPE, e.g. 3 for
	 * polygon and 7 for multipolygon.
	 */
	public static final class SDO_GTEMPLATE {
		public static final int POINT = 1;
	    public static final int LINE = 2;
	    public static final int POLYGON = 3;
	    public static final int COLLECTION = 4;
	    public static final int MULTIPOINT = 5;
	    public static final int MULTILINE = 6;
	    public static final int MULTIPOLYGON = 7;
	}

	/**
	 * Element type codes used in SDO_ELEM_INFO.
	 */
	public static final class SDO_ETYPE {
		public static final int POINT = 1;
	    public static final int LINE = 2;
	    public static final int POLYGON = 3;
	    /**
	     * The leading digit marks the ring role, 1 for exterior and 2 for interior, and the
	     * trailing 003 marks a polygon ring.
	     */
	    public static final int POLYGON_EXTERIOR = 1003;
	    public static final int POLYGON_INTERIOR = 2003;
	}
}
