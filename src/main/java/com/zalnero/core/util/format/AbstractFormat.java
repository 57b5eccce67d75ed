package com.zalnero.core.util.format;

import com.zalnero.core.exception.FormatException;
import com.zalnero.core.util.ObjectCloser;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.ParameterizedType;

/**
 * 格式转换抽象类。所有格式在转换时都应该实现此抽象类。
 * 本抽象类已经定义了读写方法的规则，以便使用相同的方法，对各种类型的输入流、字符串进行读写。
 * 这些方法包括
 * {@link #read(String)}
 * {@link #readObject(Object)}
 * {@link #write(Object)}
 * {@link #writeObject(Object)}
 * {@link #write(Object, Writer)}
 * {@link #read(Reader)}
 * 它们已经可以满足绝大部分输入和输出需求。
 * 其中{@link #read(Reader)} 和{@link #write(Object, Writer)} 是仅有的两个“没有提供实现”的抽象方法，
 * 因为不同的子类，面对不同的类型的输入，必然采取不同的操作手段，以得到泛型类对应的示例对象。
 * 
 * <h4>异常抛出规则</h4>
 * <li>凡对上述方法的调用有可能抛出异常的，一律抛出{@link FormatException}以提示数据的错误。</li>
 * <li>如出现工具库方法的异常，一律转化为{@link FormatException} </li>
 */
public abstract class AbstractFormat<E> {


    /**
     * 从字串生成一个泛型类型实例。
     * <P>
     * 
     * @param string 包含输入数据的字串。
     * @return E
     * @throws FormatException 当格式有误时抛出。
     * @see AbstractFormat#read(Reader)
     */
    public E read(String string) throws FormatException, Exception {

        // Only null short-circuits here. An empty string is still passed to read(Reader).
        if (string == null) {
            return null;
        }

        return this.read(new StringReader(string));
    }

    /**
     * 将一个泛型实例对象输出为字符串。
     * 
     * @param data 要写出的泛型对象数据。
     * @return String
     * @throws FormatException 
     * @see AbstractFormat#write(Object, Writer)
     */
    public String write(E data) throws FormatException {

        StringWriter writer = new StringWriter();

        try {
            
            // Any exception from the subclass, a FormatException included, is wrapped again under
            // EngineConversion0002.
            this.write(data, writer);

            // Output with no characters comes back as null, so writing nothing cannot be told
            // apart from a null result.
            return this.toStringOrNull(writer);
            
        } catch (Exception e) {

            Object[] params = { "泛型", "String" };

            throw new FormatException(AbstractFormat.class,
                                      "EngineConversion0002", params, e);

        } finally {
            ObjectCloser.close(writer);
        }
    }

    /**
     * 从IN对象生成一个泛型实例。<br>
     * <li>支持Reader和String类型，其他类型返回null，由子类扩展。
     * 
     * <li>本方法只作为简化的输入方法存在。
     * 
     * @param in 包含信息的任意类型对象。
     * @return Object
     * @throws FormatException 当参数为null时抛出。
     */
    public E readObject(Object in) throws Exception {
        // Null is an error here, unlike read(String) and read(Reader), which return null.
        if (in == null) {
            throw new FormatException(AbstractFormat.class,
                    "EngineConversion0003");
        }
        if (in instanceof Reader) {
            return this.read((Reader) in);
        } else if (in instanceof String) {
            return this.read((String) in);
        }
        // Other input types give null. Subclasses override this to accept more types, such as a
        // dom4j Element.
        return null;
    }

    /**
     * 将一个对象输出为字符串。
     * <p>
     * <STRONG>本方法中，调用的是\ {@link #writeObject(Object, Writer)}</STRONG>
     * 
     * @param data 输入数据实例对象。
     * @return String
     * @throws FormatException 
     * @see #writeObject(Object, Writer)
     */
    public final String writeObject(Object data) throws FormatException {

        StringWriter sWriter = new StringWriter();

        try {

            this.writeObject(data, sWriter);

            return this.toStringOrNull(sWriter);

        } catch (Exception e) {

            Object[] params = { "Object", "String" };

            throw new FormatException(AbstractFormat.class,
                                      "EngineConversion0002", params, e);

        } finally {
            ObjectCloser.close(sWriter);
        }
    }

    /**
     * 将一个对象输出到流中。<br>
     * <li>只检查一个对象是否为泛型类型的实例。但具体输出规则由子类描述。
     * <p>
     * <STRONG>本方法中，调用的是\ {@link #write(Object, Writer)}</STRONG>
     * 
     * <li>本方法只作为简化的输出方法存在。
     * 
     * @param data 要写出的泛型对象数据。
     * @param writer 输出流
     * @see AbstractFormat#write(Object, Writer)
     */
    public void writeObject(Object data, Writer writer) throws FormatException {

        if (data == null || writer == null) {
            return;
        }

        Class<E> type = this.getGenericsClass();

        // Data that is not an instance of E is skipped silently. The writer stays untouched and
        // writeObject(Object) then returns null.
        if (type.isInstance(data)) {
            @SuppressWarnings("unchecked")
            E value = (E) data;

            this.write(value, writer);
        }
    }

    /**
     * 返回本格式应该支持的泛型类型，用来区分应该使用那种重载方法进行输入输出。
     * <p>
     * 
     * @return Class
     */
    public Class<E> getGenericsClass() {

        Class<?> clazz = this.getClass();

        ParameterizedType type = null;

        // Walks up the class chain until a superclass is declared with type arguments. For
        // GMLFeatureFormat, the casts for AbstractGMLFeatureFormat and AbstractFeatureFormat fail
        // and are swallowed. The third step reaches AbstractFormat<FeatureFormatParam>.
        do {
            try {
                type = (ParameterizedType) clazz.getGenericSuperclass();
            } catch (Exception e) {
            }
            clazz = clazz.getSuperclass();
        } while (type == null && clazz != null);

        if (type == null) {
            return null;
        }

        // The first type argument must be a concrete class. A type variable or parameterized
        // argument fails this cast with ClassCastException.
        @SuppressWarnings("unchecked")
        Class<E> result = (Class<E>) type.getActualTypeArguments()[0];

        return result;
    }

    /**
     * 将一个泛型实例对象输出到输出流实例中。
     * 
     * @param data 要写出的对象。
     * @param result 要输出的Writer实例。
     * @throws FormatException 当格式有误时抛出。
     */
    public abstract void write(E data, Writer result)
        throws FormatException;

    /**
     * 从读取流生成一个泛型实例对象。
     * 
     * @param reader 输入流实例。
     * @return E
     * @exception FormatException 当格式有误时抛出。
     */
    public abstract E read(Reader reader) throws FormatException;

    /**
     * 如果参数Writer一个元素也没有输出，则返回null，否则返回 writer.toString()。
     * 
     * @param writer
     * @return String
     */
    private String toStringOrNull(StringWriter writer) {

        String cntnt = writer.toString();

        // An empty result becomes null.
        cntnt = "".equals(cntnt) ? null : cntnt;

        writer.flush();

        return cntnt;
    }
    
    
}
