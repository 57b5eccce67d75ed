/*
 * Builds the TextResourcesFactory subclass named by messageFactoryClassPath through reflection.
 * The loaded Class is cached in a static field until the path changes, and the factory then
 * creates the TextResources. The named class needs a public no-argument constructor and must
 * extend this type.
 */
package com.zalnero.core.exception.config;

import android.util.Log;

import java.io.Serializable;

/**
 * 抽象工厂类，用于工厂类子类创建文本资源
 * 
 */
public abstract class TextResourcesFactory implements Serializable {

    protected static transient Class<?> clazz = null;

    protected static String messageFactoryClassPath = "com.zalnero.core.exception.config.PropertyTextResourcesFactory";

    public static String getMessageFactoryClassPath() {
        return messageFactoryClassPath;
    }

    /**
     * 设置工厂类路径,同时也将clazz空置
     *
     * @param messageFactoryClassPath
     */
    public static void setMessageFactoryClassPath(String messageFactoryClassPath) {
        TextResourcesFactory.messageFactoryClassPath = messageFactoryClassPath;
        // Clearing the cache makes the next createFactory load the newly named class instead of
        // reusing the old one.
        clazz = null;
    }

    public abstract TextResources createResources(String messagePackagePath);

    /**
     * 根据工厂类路径创建工厂对象,失败时返回null
     *
     * @return  工厂对象
     */
    public static TextResourcesFactory createFactory() {
        TextResourcesFactory factory;
        try {
            if (clazz == null) {
                clazz = applicationClass(messageFactoryClassPath, null);
            }
            // A new factory is built on every call; only the Class is reused.
            factory = (TextResourcesFactory) clazz.newInstance();
        } catch (Throwable t) {
            Log.e("Log", "MessageResourcesFactory.createFactory", t);
            return null;
        }

        return factory;
    }

    /**
     * 加载类
     *
     * @param className 类的全名
     * @param classLoader
     * @return 加载的类
     * @throws ClassNotFoundException 找不到指定的类异常
     */
    public static Class<?> applicationClass(String className, ClassLoader classLoader) throws ClassNotFoundException {
        Class<?> clazz = null;

        if (classLoader == null) {
            classLoader = Thread.currentThread().getContextClassLoader();
            if (classLoader == null) {
                classLoader = TextResourcesFactory.class.getClassLoader();
            }
        }
        clazz = classLoader.loadClass(className);

        return clazz;
    }
}
