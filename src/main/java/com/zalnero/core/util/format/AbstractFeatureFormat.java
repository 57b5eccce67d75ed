package com.zalnero.core.util.format;

import com.zalnero.core.exception.FormatException;

import java.io.Reader;
import java.io.Writer;

/**
 * 要素格式转换器。所有要素格式转换都应该继承本类。本类主要定义了如下几种抽象方法以实现各种定制和扩展： <li>readFeature(Reader) :
 * 从流中生成一个要素。 <li>readFeature(String) : 从字符串对象中生成一个要素。
 * <li>writeFeature(FeatureFormatParam, Writer) :
 * 将一个要素输出到指定的流中。 <li>writeFeature(FeatureFormatParam) : 将一个要素输出到字符串中。
 * <p>
 * 本类以{@link FeatureFormatParam}作为泛型参数继承了抽象类{@link AbstractFormat}。所以完全可以使用
 * {@link AbstractFormat#read(String)}
 * {@link AbstractFormat#readObject(Object)}
 * {@link AbstractFormat#write(Object)}
 * {@link AbstractFormat#writeObject(Object)}
 * {@link AbstractFormat#write(Object, Writer)}
 * {@link AbstractFormat#read(Reader)}
 * {@link #writeFeature(FeatureFormatParam)}
 * {@link #readFeature(String)}
 * {@link #writeFeature(FeatureFormatParam, Writer)}
 * {@link #readFeature(Reader)}
 * 等方法，轻松应对不同流式、字符类型的输入输出需求。
 * 
 * <h4>结构规定</h4> 规定，无论输入与输出流或字符串中，关于要素的结构如下。
 * <p>
 * 任何一个要素必然有：
 * <ul>
 *     <li><strong>属性列表</strong>: 表征要素的属性，如姓名、提示值等。</li>
 *     <li><strong>几何对象</strong>: 表征要素所对应的矢量图形。</li>
 * </ul>
 * <p>
 * 可选的属性有：
 * <ul>
 *     <li><strong>要素标识</strong></li>
 *     <li><strong>图层名</strong>: 如"SITE"等。</li>
 *     <li><strong>空间坐标系</strong>: 指定要素的几何对象的空间坐标参考系。</li>
 * </ul>
 * <p>
 * 这些信息都可以由{@link FeatureFormatParam}保存携带。
 *
 * @see AbstractFormat
 * @see AbstractGeometryFormat
 * @see FeatureFormatParam
 */
public abstract class AbstractFeatureFormat extends
                                           AbstractFormat<FeatureFormatParam> {

    /**
     * A null reader yields null without calling readFeature, so implementations never get null
     * through this path.
     */
    @Override
    public FeatureFormatParam read(Reader reader) throws FormatException {
        if (reader == null) {
            return null;
        }
        return this.readFeature(reader);
    }

    /**
     * 从指定的Reader流实例中读取一个要素实例的信息。
     * 
     * @param reader 指定的Reader流实例对象。
     * @return 读取到的要素信息。
     * @throws FormatException 当格式出错时。
     */
    public abstract FeatureFormatParam readFeature(Reader reader)
        throws FormatException;

    /**
     * Null data or a null writer writes nothing and raises no error. Through
     * AbstractFormat.write(E) this makes the string result null.
     */
    @Override
    public void write(FeatureFormatParam fParam, Writer writer)
        throws FormatException {
        // Both arguments are checked here, so writeFeature(FeatureFormatParam, Writer) may assume
        // they are non-null when reached through write.
        if (writer == null || fParam == null) {
            return;
        }
        this.writeFeature(fParam, writer);
    }

    /**
     * 将一个要素输出到指定的Writer流中。
     * 
     * @param fParam 包含要写出的要素信息的实例对象。
     * @param writer 指定的Writer流实例对象。
     * @throws FormatException 当格式出错时。
     */
    public abstract void writeFeature(FeatureFormatParam fParam,
                                      Writer writer)
        throws FormatException;

    /**
     * 从字符串中读取一个要素的数据。
     * 
     * @param cntnt 字符串内容。
     * @return 读取到的要素信息。
     * @throws FormatException 当格式出错时。
     */
    public abstract FeatureFormatParam readFeature(String cntnt)
        throws FormatException;

    /**
     * 将一个要素输出为字符串。
     * 
     * @param featureParam 包含要写出的要素信息的实例对象。
     * @return 输出的字符串。
     * @throws FormatException 当格式发生错误时。
     */
    public abstract String writeFeature(FeatureFormatParam featureParam)
        throws FormatException;
}
