package com.zalnero.core.util.format;

import com.zalnero.core.exception.FormatException;
import com.zalnero.core.geom.GeoGeometry;

import java.io.Reader;
import java.io.Writer;

/**
 * 几何对象格式转换器。所有几何对象格式转换都应该继承本类。<br>
 * <li>本类主要定义了如下几种抽象方法以实现各种定制和扩展：
 * <li>readGeometry(Reader) : 从流中生成一个几何对象。
 * <li>readGeometry(String) : 从字符串对象中生成一个几何对象。
 * <li>writeGeometry(GeoGeometry, Writer) : 将一个几何对象输出到指定的流中。
 * <li>writeGeometry(GeoGeometry) : 将一个几何对象输出到字符串中。<br>
 * 
 * <li>本抽象类继承了抽象类{@link AbstractFormat}。所以完全可以使用
 * {@link AbstractFormat#read(String)}
 * {@link AbstractFormat#readObject(Object)}
 * {@link AbstractFormat#write(Object)}
 * {@link AbstractFormat#writeObject(Object)}
 * {@link AbstractFormat#write(Object, Writer)}
 * {@link AbstractFormat#read(Reader)}
 * {@link #writeGeometry(GeoGeometry)}
 * {@link #readGeometry(String)}
 * {@link #writeGeometry(GeoGeometry, Writer)}
 * {@link #readGeometry(Reader)}
 * 等方法，轻松应对不同流式、字符类型的输入输出需求。<br>
 *
 * @see AbstractFormat
 * @see AbstractFeatureFormat
 * @see FeatureFormatParam
 */
public abstract class AbstractGeometryFormat extends
                                           AbstractFormat<GeoGeometry> {

    /**
     * A null reader yields null without calling readGeometry.
     */
    @Override
    public GeoGeometry read(Reader reader) throws FormatException {
        if (reader == null) {
            return null;
        }
        return this.readGeometry(reader);
    }

    /**
     * 从指定的Reader流实例中读取一个几何对象实例的信息。
     * 
     * @param reader 指定的Reader流实例对象。
     * @return 新构造的几何对象。
     * @throws FormatException 当数据提取出现问题时抛出。
     * @see AbstractGeometryFormat#readGeometry(String)
     */
    public abstract GeoGeometry readGeometry(Reader reader)
        throws FormatException;

    /**
     * A null geometry or writer writes nothing and throws nothing. Through AbstractFormat.write(E)
     * a null geometry therefore gives a null string.
     */
    @Override
    public void write(GeoGeometry geometry, Writer writer)
        throws FormatException {
        // Because of this check, writeGeometry(GeoGeometry, Writer) only receives non-null
        // arguments when reached through write.
        if (writer == null || geometry == null) {
            return;
        }
        this.writeGeometry(geometry, writer);
    }

    /**
     * 将一个几何对象输出到指定的Writer流中。
     * 
     * @param geometry 包含要写出的几何对象信息的实例对象。
     * @param writer 指定的Writer流实例对象。
     * @throws FormatException 当输出出错时。
     */
    public abstract void writeGeometry(GeoGeometry geometry,
                                       Writer writer)
        throws FormatException;

    /**
     * 从字符串中读取一个几何对象的数据。
     * 
     * @param string 字符串类型的输入参数。
     * @return 读取到的几何对象。
     */
    public abstract GeoGeometry readGeometry(String string)
        throws FormatException, Exception;

    /**
     * 将一个几何对象输出为字符串。
     * 
     * @param geometry 几何类型输入对象。
     * @return 输出的字符串。
     * @throws FormatException 当格式发生错误时。
     */
    public abstract String writeGeometry(GeoGeometry geometry)
        throws FormatException;
}
