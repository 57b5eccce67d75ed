package com.zalnero.core.dataset;

/**
 * 矢量要素属性信息定义类
 *
 */
public class AttributeItem {

    /**
     * 属性名
     */
    private String name;

    /**
     * 属性类型
     */
    private int type;

    /**
     * 如果属性数据类型是定长或者不定长的情况下,属性的长度
     */
    private int length;

    /**
     * 是否可以为空
     */
    private boolean nullable;

    /**
     * 属性的默认值
     */
    private String defaultValue;

    /**
     * Leaves name and default value null, type and length 0, and nullable false.
     */
    public AttributeItem() {}

    /** 
     * 根据属性名获得实例化对象,属性类型为字符串类型(12)
     *
     * @param :name 属性名
     */
    public AttributeItem(String name) {
        // Only type 12 is defaulted; length stays 0 and nullable false.
        this(name, 12);
    }

    /**
     * 根据属性名、属性类型定义获得实例化对象
     *
     * @param :name 属性名
     * @param :type 属性类型
     */
    public AttributeItem(String name, int type) {
        // Goes through the setters, which do no checking, so a null name or any int type is stored
        // as given.
        setName(name);
        setType(type);
    }

    /**
     * 获得属性名
     *
     * @return String :属性名
     */
    public String getName() {
        return name;
    }

    /**
     * 设置属性名
     *
     * @param String name:属性名
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获得属性的类型
     *
     * @return int :属性类型
     */
    public int getType() {
        return type;
    }

    /**
     * 设置属性类型
     *
     * @param int type :属性类型
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 获得属性长度
     *
     * @return int :属性长度
     */
    public int getLength() {
        return length;
    }

    /**
     * 设置属性长度
     *
     * @param int length :属性长度
     */
    public void setLength(int length) {
        this.length = length;
    }

     /**
     * 判断属性能否为空
     *
     * @return boolean :属性能否为空标记
     */
    public boolean isNullable() {
        return nullable;
    }

    /**
     * 设置属性能否为空
     *
     * @param boolean isNullable :属性能否为空标记
     */
    public void setNullable(boolean isNullable) {
        this.nullable = isNullable;
    }

    /**
     * 得到属性默认值
     *
     * @return String:属性默认值
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * 设置属性默认值
     *
     * @param defaultValue :属性默认值
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}
