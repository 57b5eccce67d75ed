package com.zalnero.core.util;

/**
 * 此类定义了常用的字符编码名称
 */
public interface UnicodeType {
    
    /**
     * 可以传输任何文档内容的 Unicode 字符编码
     */
    public static final String UTF8 = "UTF-8";
    
    /**
     * 西欧语言的标准字符编码
     */
    public static final String ISO_8859_1 = "ISO-8859-1";
    
    /**
     * 中文标准的扩展内码(GBKCode)
     */
    public static final String GBK = "GBK";
    /**
     * 简体中文内码
     */
    public static final String GB_2312 = "GB2312";
}
