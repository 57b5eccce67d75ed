package com.zalnero.core.util;

import java.io.Serializable;

/**
 * 单位抽象层。在类中实现单位转换等方法。单位种类主要包括距离、角度（含经纬度）等。
 */
public abstract class Unit
        implements Serializable {
	/**
	 * A fixed value keeps serialized units readable as long as the class shape stays compatible.
	 */
	private static final long serialVersionUID = 3894568395696378057L;

	/**
     * 单位名称。
     */
    protected String name;

    /**
     * 单位缩写。
     */
    protected String abbreviation = "";

    /**
     * 构造单位对象。
     * 
     * @param name
     *            名称。
     */
    protected Unit(String name) {
        this.name = name;
    }

    /**
     * 构造一个空的名称。
     */
    protected Unit() {
        // The name starts as an empty string, and setName ignores null, so name stays non-null
        // unless a subclass passes null to Unit(String).
        this("");
    }

    /**
     * 返回该单位的名称。
     * 
     * @return 名称。
     */
    public String getName() {
        return this.name;
    }

    /**
     * 设置单位名称，为null时不做修改。
     * 
     * @param name
     *            名称。
     */
    protected void setName(String name) {
        if (name != null) {
            this.name = name;
        }
    }

    /**
     * 返回该单位的缩写。
     * 
     * @return 缩写。
     */
    public String getAbbreviation() {
        return this.abbreviation;
    }

    /**
     * 设置该单位的缩写，为null时不做修改。
     * 
     * @param abbreviation
     *            缩写。
     */
    protected void setAbbreviation(String abbreviation) {
        if (abbreviation != null) {
            this.abbreviation = abbreviation;
        }
    }

    /**
     * 将指定的数值在“this”单位与给定单位之间进行转换。
     *
     * @param amount      数值。
     * @param sourceUnits 参与转换的另一单位。
     * @return 转换后的数值。
     * @see #convertArray(double[], int, double[], int, int, Unit)
     */
    public abstract double convert(double amount, Unit sourceUnits);

    /**
     * 在原数组上逐个转换坐标对的值。它等价于：
     * <p>
     * <code>
     * for (int i=0; i &lt; count*2; i++) {
     * <br>&nbsp;&nbsp;&nbsp;&nbsp;array[offset+i] = convert(array[offset+i], target);
     * <br>
     * }
     * </code>
     *
     * @param array  数值数组，转换结果写回其中。
     * @param offset 起始偏移量。
     * @param count  要转换的坐标对个数。
     * @param target 参与转换的另一单位。
     * @see #convert(double, Unit)
     */
    public void convertArray(double[] array, int offset, int count,
                             Unit target) {
        // This works in place because each slot is read before it is written and both cursors
        // advance together.
        convertArray(array, offset, array, offset, count, target);
    }

    /**
     * 逐个转换坐标对的值，并写入目标数组。它等价于：
     * <p>
     * <code>
     * for (int i=0; i &lt; count*2; i++) {
     * <br>&nbsp;&nbsp;&nbsp;&nbsp;target[i+targetOffset] = convert(amount[i+amountOffset], to);
     * <br>
     * }
     * </code>
     *
     * @param amount       源数组。
     * @param amountOffset 源数组的起始偏移量。
     * @param target       目标数组。
     * @param targetOffset 目标数组的起始偏移量。
     * @param count        要转换的坐标对个数。
     * @param to           参与转换的另一单位。
     * @see #convert(double, Unit)
     */
    public void convertArray(double[] amount, int amountOffset,
                             double[] target, int targetOffset,
                             int count, Unit to) {
        // Each pass converts one coordinate pair, so two values. For example, count 3 at offset 4
        // touches indexes 4 to 9. A count of zero or less converts nothing. An array that is too
        // short throws only after the earlier slots have been written.
        while (count-- > 0) {
            target[targetOffset++] = convert(amount[amountOffset++], to);
            target[targetOffset++] = convert(amount[amountOffset++], to);
        }
    }
}
