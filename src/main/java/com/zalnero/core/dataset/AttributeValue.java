/*
 * Holds one typed attribute value whose type code decides which of several overlapping fields is
 * meaningful. Each set overload rewrites the type, nullFlag and value fields. Numeric kinds keep
 * the number in doubleValue and floatValue, a long also keeps it in longValue, booleans are stored
 * as 1 or 0, dates as milliseconds, and text in stringValue. The getters read back through those
 * fields, and getString formats the value by type code. The (String, int) constructor parses text
 * into the requested type. equals, hashCode and compare all build on the type code, nullFlag and
 * the string form.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.exception.ParseException;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 属性值
 */
public class AttributeValue implements Comparable {

    /** 属性类型 */
    private int type;
    /** 属性值 */
    private long longValue;
    /**
     * The number for every numeric type, 1 or 0 for booleans, and milliseconds for dates; getInt,
     * getByte and getBoolean read it.
     */
    private double doubleValue;
    /**
     * A float copy of the number, returned by getFloat without any null check.
     */
    private float floatValue;
    /**
     * Text for string, char, blob and clob values; most numeric and date setters clear it to null.
     */
    private String stringValue;
    private Date dateValue;
    /**
     * Written only by the byte[] constructor, set(byte[]) and the BLOB/CLOB branch of the String
     * constructor; other setters leave it unchanged.
     */
    private byte[] bytes;
    /** 标识属性值是否为空 */
    private boolean nullFlag = true;

    /**
     * 根据布尔型值创建实例对象
     */
    public AttributeValue(boolean i) {
        set(i);
    }

    /**
     * 根据单精度浮点型值创建实例对象
     */
    public AttributeValue(float i) {
        set(i);
    }

    /**
     * 根据整型值创建实例对象
     */
    public AttributeValue(int i) {
        set(i);
    }

    /**
     * 根据字节型值创建实例对象
     */
    public AttributeValue(byte i) {
        set(i);
    }

    /**
     * 根据长整型值创建实例对象
     */
    public AttributeValue(long i) {
        set(i);
    }

    /**
     * 根据双精度浮点型值创建实例对象
     */
    public AttributeValue(double i) {
        set(i);
    }

    /**
     * 根据字符串值创建实例对象
     */
    public AttributeValue(String i) {
        set(i);
    }

    /**
     * 根据字符型值创建实例对象
     *
     * @param char c :字符型值
     */
    public AttributeValue(char c) {
        set(c);
    }

    /**
     * 根据日期值创建实例对象
     *
     * @param java.util.Date i:日期
     */
    public AttributeValue(Date i) {
        set(i);
    }

    /**
     * 根据日期值,类型创建实例对象
     *
     * @param valueDate :日期
     * @param int type:数值类型
     */
    public AttributeValue(Date i, int type) {
        set(i, type);
    }

    /**
     * 按字节型值创建实例对象
     *
     * @param byte[] i :字节值
     * @param int type:数值类型
     */
    public AttributeValue(byte[] i, int type) {
        // A null array is flagged null and replaced by an empty one, so getBytes returns an empty
        // array rather than null.
        if (i == null) {
            nullFlag = true;
            i = "".getBytes();
        } else {
            nullFlag = false;
        }
        // The text is decoded with the platform default charset.
        stringValue = new String(i);
        bytes = i;
        dateValue = null;
        doubleValue = 0.0;
        floatValue = 0.0f;
        this.type = type;
    }

    /**
     * 按字符串型值创建实例对象
     *
     * @param String :字符串值
     * @param int t:数值类型
     */
    public AttributeValue(String i, int t) {
        // A TYPE_NONE request is treated as a plain string.
        if (t == Constants.TYPE_NONE) {
            t = Constants.TYPE_STRING;
        }
        // For null text nothing is assigned, so type keeps its default of 0 and nullFlag stays
        // true.
        if (i != null) {
            type = t;
            // set(String) then sets type to TYPE_STRING, so a TYPE_CHAR request also ends up with
            // type TYPE_STRING.
            if (t == Constants.TYPE_CHAR || t == Constants.TYPE_STRING) {
                nullFlag = false;
                set(i);
            } else if (i.length() == 0) {
                // Empty text for any non-text type gives a null value that keeps type t. For
                // example ("", TYPE_INTEGER) yields isNull() true and getInt() 0.
                nullFlag = true;
            } else if (t == Constants.TYPE_BOOLEAN) {
                nullFlag = false;
                // Matches "true", "t" or "1" ignoring case; any other text, such as "yes", becomes
                // false.
                if (i.equalsIgnoreCase("true") || i.equalsIgnoreCase("t") || i.equalsIgnoreCase("1")) {
                    set(true);
                } else {
                    set(false);
                }
            } else if (t == Constants.TYPE_DATE || t == Constants.TYPE_TIME || t == Constants.TYPE_TIMESTAMP) {
                nullFlag = false;
                if (i == null || "".equalsIgnoreCase(i)) {
                    Object[] args = new Object[1];
                    args[0] = "Value";
                    throw new ParseException(AttributeValue.class, "EngineParse0003", args);
                }
                // The format is picked by text length: 8 uses compact digits, 10 a dashed date, 19
                // adds time to the second, 23 adds milliseconds. Lengths 20 to 22 and above 23 are
                // cut to their first 19 characters. Any other length, such as 12, leaves format
                // null, so the parse throws and is reported as a format error.
                int length = i.length();
                try {
                    SimpleDateFormat format = null;
                    String dateStr = i;
                    if (length == 8) {
                        format = new SimpleDateFormat("yyyyMMdd");
                    } else if (length == 10) {
                        format = new SimpleDateFormat("yyyy-MM-dd");
                    } else if (length == 19) {
                        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    } else if (length == 23) {
                        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    } else if (length > 19) {
                        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // Anything after the 19th character, such as fractional seconds, is
                        // dropped.
                        dateStr = i.substring(0, 19);
                    }
                    // Parses in the default time zone with SimpleDateFormat's default lenient
                    // rules.
                    dateValue = format.parse(dateStr);
                } catch (Exception e) {
                    Object[] args = new Object[1];
                    args[0] = "时间(" + i + ")";
                    // Every failure, including a missing format, is rethrown as a ParseException
                    // whose argument includes the input text.
                    throw new ParseException(AttributeValue.class, "EngineFormat0001", args);
                }
                if (dateValue != null) {
                    set(dateValue);
                    // set(Date) forces TYPE_DATE, so the requested code is put back to keep TIME
                    // and TIMESTAMP values apart.
                    this.type = t;
                } else {
                    nullFlag = false;
                    set(i);
                }
            } else if (t == Constants.TYPE_BLOB || t == Constants.TYPE_CLOB) {
                nullFlag = i == null ? true : false;
                // Keeps the text and its default-charset bytes together, so getString and getBytes
                // both work.
                stringValue = i;
                bytes = i.getBytes();
                dateValue = null;
                doubleValue = 0.0;
                floatValue = 0.0f;
                this.type = t;
            } else {
                // All remaining type codes are treated as numbers, so the text must first parse as
                // a double or a ParseException names the input and "double".
                nullFlag = false;
                double dval = 0.0;
                try {
                    dval = Double.parseDouble(i);
                } catch (NumberFormatException e) {
                    Object[] args = new Object[2];
                    args[0] = i;
                    args[1] = "double";
                    throw new ParseException(AttributeValue.class, "EngineConversion0001", args);
                }
                switch (t) {
                    // Long.parseLong reads the text again, which keeps full precision beyond
                    // double's 53 bits. A fractional value such as "12.5" passes the double check
                    // yet throws NumberFormatException here.
                    case Constants.TYPE_LONG:
                        set(Long.parseLong(i));
                        break;
                    case Constants.TYPE_INTEGER:
                        set((int) dval);
                        break;
                    case Constants.TYPE_BYTE:
                        set((byte) dval);
                        // A double narrows to byte through int, so "300" gives 300 and then 44.
                        break;
                    case Constants.TYPE_FLOAT:
                        set((float) dval);
                        break;
                    case Constants.TYPE_DOUBLE:
                        set(dval);
                        break;
                    case Constants.TYPE_BOOLEAN:
                        if (i.equalsIgnoreCase("true") || i.equalsIgnoreCase("t")) {
                            set(true);
                        } else {
                            set(false);
                        }
                        break;
                    case Constants.TYPE_DATE:
                        try {
                            dateValue = DateFormat.getInstance().parse(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        set(dateValue);
                        break;
                    // An unlisted type code keeps type t with nullFlag false and zeroed fields;
                    // getString falls into its default branch for it and returns "".
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 按对象型值设置属性值。
     *
     * @param Object :对象值
     */
    public void set(Object i) throws Exception {
        // Dispatches on the runtime class to the typed overloads. Character, byte[] and every
        // other class throw.
        if (i != null) {
            if (i instanceof String) {
                set((String) i);
            } else if (i instanceof Number) {
                set((Number) i);
            } else if (i instanceof Boolean) {
                set((Boolean) i);
            } else if (i instanceof Date) {
                set((Date) i);
            } else {
                throw new Exception("Unsupported datatype: " + i.getClass());
            }
        } else {
            // A null clears the value fields and marks the value null but keeps the current type
            // code.
            stringValue = null;
            dateValue = null;
            doubleValue = 0.0;
            floatValue = 0.0f;
            nullFlag = true;
        }
    }

    /**
     * 按字符型值设置属性值。
     * 
     * @param Character c :字符值
     */
    public void set(Character c) {
        nullFlag = c == null;
        type = Constants.TYPE_CHAR;
        if (nullFlag) {
            stringValue = null;
        } else {
            stringValue = c.toString();
        }
        dateValue = null;
        doubleValue = 0.0;
        floatValue = 0.0f;
    }

    /**
     * 按数值型值设置属性值。
     * 
     * @param Number Integer,Long,Double:数值值
     */
    public void set(Number n) {
        // A null number only sets nullFlag and clears stringValue, so the type and the numeric
        // fields keep their old contents. Short is stored as int, BigInteger as its low 64 bits
        // through longValue(), and any other Number, such as BigDecimal, as a double.
        nullFlag = n == null;
        if (nullFlag) {
            stringValue = null;
        } else if (n instanceof Float) {
            set(n.floatValue());
        } else if (n instanceof Integer) {
            set(n.intValue());
        } else if (n instanceof Byte) {
            set(n.byteValue());
        } else if (n instanceof Long) {
            set(n.longValue());
        } else if (n instanceof BigInteger) {
            set(n.longValue());
        } else if (n instanceof Short) {
            set(n.intValue());
        } else {
            set(n.doubleValue());
        }
    }

    /**
     * 按字节型值设置属性值。
     * 
     * @param byte i :字节值
     */
    public void set(byte i) {
        stringValue = null;
        doubleValue = i;
        floatValue = i;
        dateValue = null;
        nullFlag = false;
        type = Constants.TYPE_BYTE;
    }

    /**
     * 按长整型值设置属性值。
     * 
     * @param long i :长整型值
     */
    public void set(long i) {
        // doubleValue and floatValue also hold the number, so the other numeric getters read it.
        stringValue = null;
        doubleValue = i;
        floatValue = i;
        // Only this setter writes longValue, which is why getLong and getString read it only when
        // the type is TYPE_LONG. floatValue rounds large longs: 16777217 becomes 16777216.0f.
        longValue = i;
        dateValue = null;
        nullFlag = false;
        type = Constants.TYPE_LONG;
    }

    /**
     * 按布尔型值设置属性值。
     * 
     * @param boolean i :逻辑型值
     */
    public void set(boolean i) {
        stringValue = null;
        // Storing 1 or 0 lets getBoolean's "greater than zero" test and the numeric getters work
        // on booleans.
        if (i) {
            doubleValue = 1;
            floatValue = 1.0f;
        } else {
            doubleValue = 0;
            floatValue = 0.0f;
        }
        nullFlag = false;
        dateValue = null;
        type = Constants.TYPE_BOOLEAN;
    }

    /**
     * 按逻辑型值设置属性值。
     * 
     * @param Boolean i :逻辑型值
     */
    public void set(Boolean i) {
        stringValue = null;
        // Unboxing means i must not be null; set(Object) only calls this with a non-null value.
        if (i) {
            doubleValue = 1;
            floatValue = 1.0f;
        } else {
            doubleValue = 0;
            floatValue = 0.0f;
        }
        dateValue = null;
        nullFlag = false;
        type = Constants.TYPE_BOOLEAN;

    }

    /**
     * 按数值型值设置属性值。
     * 
     * @param int i :数值型值
     */
    public void set(int i) {
        stringValue = null;
        dateValue = null;
        doubleValue = i;
        floatValue = i;
        nullFlag = false;
        type = Constants.TYPE_INTEGER;
    }

    /**
     * 按数值型值设置属性值。
     * 
     * @param double i :数值型值
     */
    public void set(double i) {
        stringValue = null;
        dateValue = null;
        doubleValue = i;
        // The float copy rounds to float precision, while doubleValue keeps the exact number.
        floatValue = (float) i;
        nullFlag = false;
        type = Constants.TYPE_DOUBLE;
    }

    /**
     * 按数值型值设置属性值。
     * 
     * @param float i :数值型值
     */
    public void set(float i) {
        stringValue = null;
        dateValue = null;
        doubleValue = i;
        floatValue = i;
        nullFlag = false;
        type = Constants.TYPE_FLOAT;
    }

    /**
     * 按字符串值设置属性值。
     * 
     * @param String i :字符串值
     */
    public void set(String i) {
        // A null string gives a null value that still has type TYPE_STRING.
        nullFlag = i == null;
        stringValue = i;
        dateValue = null;
        doubleValue = 0.0;
        floatValue = 0.0f;
        type = Constants.TYPE_STRING;
    }

    /**
     * 按字符值设置属性值。
     * 
     * @param char i :字符值
     */
    public void set(char i) {
        stringValue = String.valueOf(i);
        dateValue = null;
        doubleValue = 0;
        floatValue = 0;
        nullFlag = false;
        type = Constants.TYPE_CHAR;
    }

    /**
     * 设置属性字节数值。
     * 
     * @param byte[] i :字节值
     */
    public void set(byte[] i) {
        // i must not be null; the text is decoded with the platform default charset.
        stringValue = new String(i);
        dateValue = null;
        doubleValue = 0;
        floatValue = 0;
        nullFlag = false;
        bytes = i;
        type = Constants.TYPE_BLOB;
    }

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * 得到布尔型属性值。
     * 
     * @return boolean true/false
     */
    public boolean getBoolean() {
        boolean v = false;
        // True only for a non-null value with a positive number. For example -1 gives false, and a
        // date after the epoch gives true.
        if (!nullFlag && doubleValue > 0) {
            v = true;
        }
        return v;
    }

    /**
     * 得到字符型属性值。
     * 
     * @return char c :字符值
     */
    public char getChar() {
        char v = 0;
        // Numeric and date values have a null stringValue, so they give 0.
        if (!nullFlag && stringValue != null && stringValue.length() > 0) {
            v = stringValue.charAt(0);
        }
        return v;
    }

    /**
     * 得到字节型属性值。
     * 
     * @return byte t :字节值
     */
    public byte getByte() {
        if (nullFlag) {
            return 0;
        } else {
            // Narrows the same way as the constructor, so 300.0 gives 44.
            return (byte) getDouble();
        }
    }

    /**
     * 得到长整型属性值。
     * 
     * @return long d:长整形值
     */
    public long getLong() {
        // TYPE_LONG reads the exact longValue; every other type truncates doubleValue.
        if (nullFlag) {
            return 0;
        } else if (type == Constants.TYPE_LONG) {
            return longValue;
        } else {
            // Other types hold their number in doubleValue; for dates it is the time in milliseconds.
            return (long) getDouble();
        }
    }

    /**
     * 得到整型属性值。
     * 
     * @return int i:整型值
     */
    public int getInt() {
        if (nullFlag) {
            return 0;
        } else {
            // Truncates doubleValue, so 3e10 saturates to Integer.MAX_VALUE.
            return (int) getDouble();
        }
    }

    /**
     * 得到单精度浮点数型属性值。
     * 
     * @return float:float型值
     */
    public float getFloat() {
        // Returns the field as it is, without checking nullFlag, so callers test isNull() first.
        return floatValue;
    }

    /**
     * 得到双精度浮点数型属性值。
     * 
     * @return double:double型值
     */
    public double getDouble() {
        return doubleValue;
    }

    /**
     * 得到字符串型属性值。
     * 
     * @return String:字符串值
     */
    public String getString() {
        // Null values give "" rather than null; only a date type with no Date gives null.
        String v = "";
        if (!nullFlag) {
            switch (type) {
                case Constants.TYPE_LONG:
                    v = String.valueOf(longValue);
                    break;
                case Constants.TYPE_CHAR:
                case Constants.TYPE_STRING:
                case Constants.TYPE_BLOB:
                case Constants.TYPE_CLOB:
                    v = stringValue;
                    break;
                case Constants.TYPE_DATE:
                case Constants.TYPE_TIME:
                case Constants.TYPE_TIMESTAMP:
                    if (dateValue == null) {
                        v = null;
                    } else if (type == Constants.TYPE_DATE) {
                        // Formats only the date part in the default locale.
                        DateFormat df = DateFormat.getDateInstance();
                        v = df.format(dateValue);
                    } else {
                        // Time and timestamp values keep their clock time, in the 23-character form
                        // the String constructor parses back.
                        v = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(dateValue);
                    }
                    break;
                case Constants.TYPE_INTEGER:
                case Constants.TYPE_BYTE:
                    // Integers and bytes print without a fraction.
                    v = String.valueOf((long) doubleValue);
                    break;
                case Constants.TYPE_DOUBLE:
                    v = String.valueOf(doubleValue);
                    // Drops a trailing ".0": 3.0 prints "3" and 3.5 prints "3.5", but 1.0E10 keeps
                    // its form because it does not end in ".0".
                    if (v.endsWith(".0")) {
                        v = v.substring(0, v.length() - 2);
                    }
                    break;
                case Constants.TYPE_FLOAT:
                    v = String.valueOf(floatValue);
                    if (v.endsWith(".0")) {
                        v = v.substring(0, v.length() - 2);
                    }
                    break;
                case Constants.TYPE_BOOLEAN:
                    if (doubleValue > 0) {
                        v = "true";
                    } else {
                        v = "false";
                    }
                    break;
                default:
                    break;
            }
        }
        return v;
    }

    /**
     * 得到属性值的字符串描述。
     * 
     * @return String:字符串描述,为空时返回"null"
     */
    @Override
    public String toString() {
        String str = null;
        str = this.getString();

        // Only a null result from getString becomes "null"; null values print as "" because
        // getString returns "" for them.
        return (str == null ? "null" : str);
    }

    /**
     * 得到日期型属性值。
     * 
     * @return java.util.Date:日期型值
     */
    public Date getDate() {
        // Numeric and text values have no Date, so they also give null.
        return nullFlag ? null : dateValue;
    }

    /**
     * 按date数值型值设置属性值。
     * 
     * @param Date i :date数值型值
     */
    public void set(Date i) {
        // Always TYPE_DATE. A null date leaves doubleValue and floatValue holding their earlier
        // numbers.
        nullFlag = i == null;
        type = Constants.TYPE_DATE;
        stringValue = null;
        dateValue = i;
        if (i != null) {
            doubleValue = dateValue.getTime();
            floatValue = dateValue.getTime();
        }
    }

    /**
     * 按date数值型值设置属性值。
     * 
     * @param Date i :date数值型值
     * @param int type :DATE 91,TIME 92,TIMESTAMP 93
     */
    public void set(Date i, int type) {
        nullFlag = i == null;
        // Any code other than the three date codes is stored as TYPE_TIMESTAMP.
        if (type != Constants.TYPE_TIME && type != Constants.TYPE_DATE && type != Constants.TYPE_TIMESTAMP) {
            this.type = Constants.TYPE_TIMESTAMP;
        } else {
            this.type = type;
        }
        stringValue = null;
        dateValue = i;
        if (i != null) {
            doubleValue = dateValue.getTime();
            floatValue = dateValue.getTime();
        }
    }

    /**
     * 计算属性值的哈希码
     * 
     * @return int:属性值的哈希码
     */
    @Override
    public int hashCode() {
        String str = getString();
        // Values with the same string form share a hash; for example integer 5 and double 5.0 both
        // hash "5".
        return (str == null ? 0 : str.hashCode());
    }

    /**
     * 判断与其它属性值是否相等
     * 
     * @param Object v:其它属性值类对象
     * @return boolean:属性值是否与其它等相同
     */
    @Override
    public boolean equals(Object v) {
        if (v instanceof AttributeValue) {
            return equals((AttributeValue) v);
        } else {
            try {
                // Converts the other object's text with this value's type, so integer 5 equals
                // both the String "5" and an Integer 5. A null argument throws inside the try and
                // gives false.
                AttributeValue v2 = new AttributeValue(v.toString(), type);
                return equals(v2);
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
    }

    /**
     * 判断与其它属性值是否相等
     * 
     * @param AttributeValue v:其它属性值类对象
     * @return boolean:属性值是否与其它等相同
     */
    public boolean equals(AttributeValue v) {
        // Values are equal only when they share the type code and null flag, and two nulls of the
        // same type are equal.
        if (this == v) {
            return true;
        } else if (v == null) {
            return false;
        } else if (type != v.type) {
            return false;
        } else if (nullFlag != v.nullFlag) {
            return false;
        } else if (nullFlag) {
            return true; // both are null
        }
        switch (type) {
            case Constants.TYPE_CHAR:
            case Constants.TYPE_STRING:
                return stringValue.equals(v.stringValue);
            case Constants.TYPE_INTEGER:
            case Constants.TYPE_BYTE:
            case Constants.TYPE_BOOLEAN:
            case Constants.TYPE_DATE:
            case Constants.TYPE_TIME:
            case Constants.TYPE_TIMESTAMP:
                // Compares truncated longs, so dates match by millisecond, booleans by 1 or 0, and
                // doubles 2.3 and 2.9 under an integer code would both count as 2.
                return ((long) doubleValue == (long) v.doubleValue);

            case Constants.TYPE_LONG:
                return longValue == v.longValue;
            case Constants.TYPE_DOUBLE:
                // Exact comparison, so a NaN value equals only itself as the same object.
                return (doubleValue == v.doubleValue);
            case Constants.TYPE_FLOAT:
                return (floatValue == v.floatValue);
        }
        // BLOB, CLOB and unlisted types reach here and count as equal only when they are the same
        // object.
        return false;
    }

    /**
     * 与其它属性值相比较
     * 
     * @param AttributeValue v:其它属性值类对象
     * @return int:比较结果
     */
    public int compare(AttributeValue v) {
        int result = 0;
        
        if (v == null) {
            // A null argument sorts first, and a null value sorts before a non-null one.
            return 1;
        } else if (this == v) {
            return 0;
        } else if (nullFlag || v.nullFlag) {
            if(nullFlag != v.nullFlag)
                return nullFlag ? -1 : 1;// null vs non-null
            return 0;// null vs null
        }

        // Numbers are compared when this value's string form parses as a number. Float.MIN_VALUE is
        // about 1.4e-45, so the tolerance is practically exact equality.
        if (v.isNumeric() && parsesAsNumber(getString())) {
            // 以本值的字符串重新解析出数值后再比较
            double d = Double.parseDouble(getString());
            // For example, a string value "10" compared with integer 9 parses to 10.0, which is
            // greater, so the result is 1.
            if (java.lang.Math.abs(d - v.doubleValue) < Float.MIN_VALUE) {
                result = 0;
            } else {
                result = d >= v.doubleValue ? 1 : -1;
            }
        } else if (type == Constants.TYPE_BOOLEAN && v.type == Constants.TYPE_BOOLEAN) {
            boolean v1 = getBoolean();
            boolean v2 = v.getBoolean();
            if (v1 == v2) {
                result = 0;
            } else {
                // When both values are booleans, true sorts after false.
                result = v1 ? 1 : -1;
            }
        } else if ((type == Constants.TYPE_DATE || type == Constants.TYPE_TIME || type == Constants.TYPE_TIMESTAMP)
                && (v.type == Constants.TYPE_DATE || v.type == Constants.TYPE_TIME || v.type == Constants.TYPE_TIMESTAMP)) {
            // Date, time and timestamp codes compare with each other by their Date.
            result = dateValue.compareTo(v.dateValue);
        } else {
            String str1 = getString();
            String str2 = v.getString();
            // The reference check covers two null strings; a null first string sorts first.
            if (str1 == str2) {
                result = 0;
            } else {
                result = str1 == null ? -1 : str1.compareTo(str2);
            }
        }
        return result;
    }

    /**
     * 判断属性值是否为数值型数据。
     * 
     * @return boolean :是/否为数值型数据
     */
    public boolean isNumeric() {
        // Booleans and dates are not numeric here, even though they hold a number in doubleValue.
        if (type == Constants.TYPE_BYTE || type == Constants.TYPE_INTEGER
                || type == Constants.TYPE_LONG
                || type == Constants.TYPE_FLOAT || type == Constants.TYPE_DOUBLE) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean parsesAsNumber(String s) {
        try {
            // Accepts anything Double.parseDouble takes, including "1e3", "NaN" and text with
            // surrounding spaces; null throws and gives false.
            Double.parseDouble(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断属性值是否为空
     * 
     * @return boolean :是/否为空
     */
    public boolean isNull() {
        return nullFlag;
    }

    /**
     * 与其它属性值相比较
     * 
     * @param Object obj:其它属性值类对象
     * @return int:比较结果
     */
    @Override
    public int compareTo(Object obj) {
        if (obj == null || !(obj instanceof AttributeValue)) {
            // Null and non-AttributeValue arguments compare as equal (0).
            return 0;
        }
        AttributeValue v = (AttributeValue) obj;
        return compare(v);
    }

    /**
     * 获得属性值类型
     * 
     * @return int:属性值类型
     */
    public int getType() {
        return type;
    }
}
