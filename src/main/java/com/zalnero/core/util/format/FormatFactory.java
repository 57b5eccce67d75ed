/*
 * Keeps a static registry of format converters, keyed by name, and hands out one only when its
 * generic type fits the requested class. The registry is filled once, during class initialization,
 * from the objects configured under the Formatter extension path. Entries that are null or not
 * AbstractFormat instances are dropped. getFormat looks up the key, then compares the class from
 * getGenericsClass against the requested class.
 */
package com.zalnero.core.util.format;

import com.zalnero.core.config.ModelConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 格式转换工厂。所有格式都应该作为扩展配置来配置加载，并由此抽象类来维护。<br />
 * 这样可以使得各种格式按照不同的工厂模式来生产（如单例模式等）。
 */
public abstract class FormatFactory {
    /**
     * Filled only by the static initializer below; keys are the configuration keys under the
     * Formatter path.
     */
    @SuppressWarnings("rawtypes")
    static private Map<String, AbstractFormat> formats = new HashMap<String, AbstractFormat>();

    static {
        String key = "/JMap-Model-Config/ExtendConfig/Formatter";

        Map<String, Object> maps = ModelConfig.getInstance().getObjects(key);

        if (maps != null && !maps.isEmpty()) {
            Set<String> keys = maps.keySet();

            for (String k : keys) {
                Object obj = maps.get(k);

                if (obj != null && obj instanceof AbstractFormat) {
                    FormatFactory.formats.put(k, (AbstractFormat<?>) obj);
                }
            }
        }

    }

    /**
     * 获得一个转换器，用来转换符合type描述的格式（一般用转换类的全称描述 ), 并且转换器的泛型描述能够适用于参数paramType。
     * <p>
     * 1、如果没有发现转换器，返回null；<br>
     * 2、如果存在，但是类型不同，返回null；<br>
     * 3、如果存在，而且类型相同或paramType是该类型的子类，则返回该类型。
     * 
     * @param type 对象的类名，一般转换器的描述符号（完全限定名）。
     * @param paramType 转换器需要转换的对象。
     * @return 能够使用的转换器。
     */
    static public AbstractFormat<?> getFormat(String type, Class<?> paramType) {

        AbstractFormat<?> format = FormatFactory.formats.get(type);

        if (format == null) {
            return null;
        }

        Class<?> formatParamClass = format.getGenericsClass();

        if (paramType == null) {
            return null;
        }

        // Example: a format whose generic type is FeatureFormatParam matches paramType
        // FeatureFormatParam here. A subclass of it passes asSubclass below, while String throws
        // ClassCastException and yields null.
        if (formatParamClass.equals(paramType)) {
            return format;
        }

        try {

            // 不是子类时抛出ClassCastException
            paramType.asSubclass(formatParamClass);

            return format;
        } catch (ClassCastException e) {

            return null;
        }
    }

}
