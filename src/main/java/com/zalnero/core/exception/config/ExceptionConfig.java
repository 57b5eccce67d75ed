/*
 * Reads the exception settings once, when the class initialises, from a classpath properties file.
 * It exposes them through static getters: the text resource path, the locale name, the dev-mode
 * switch and the factory class name. TextResourcesCollection and BaseException read these values.
 * A failed load is printed, not thrown, which leaves the defaults in place: null path and locale,
 * and dev mode off.
 */
package com.zalnero.core.exception.config;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;

/**
 * EXCEPTION 配置信息
 * 
 */
public class ExceptionConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String EXCEPTION_CONFIG_PATH = "com/zalnero/core/exception/config/exception-config.properties";

    /**
     * Public and mutable. Later changes are seen by getMessageFactoryClassPath, which reads this
     * object on each call, but not by the fields cached by loadSettings.
     */
    public static final Properties properties = new Properties();

    /**
     * 文本资源文件存放的包路径
     */
    private static final String NAME_KEY = "exception.resource.name";
    private static String textFilesPath = null;

    /**
     * 语言编号
     */
    private static final String LOCALE_KEY = "exception.resource.locale";
    private static String locale = null;

    /**
     * 开发模式(开关)
     */
    private static final String DVMODE_KEY = "exception.resource.dvmode";
    private static boolean devModeEnabled = false;

    /**
     * 资源工厂类名
     */
    private static final String FACTORY_KEY = "exception.resource.factory";

    public static InputStream getResourceAsStream(String name) {
        // Class loaders expect names without a leading slash. Class.getResourceAsStream treats a
        // slash-led name as absolute and any other name as relative to this class's package. That
        // is why both the stripped and the raw forms are tried.
        String stripped = name.startsWith("/") ? name.substring(1) : name;
        InputStream stream = null;
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        if (classLoader != null) {
            stream = classLoader.getResourceAsStream(stripped);
        }
        if (stream == null) {
            stream = ExceptionConfig.class.getResourceAsStream(name);
        }
        if (stream == null) {
            stream = ExceptionConfig.class.getClassLoader().getResourceAsStream(stripped);
        }
        return stream;
    }

    static {
        InputStream in = null;
        try {
            in = getResourceAsStream(EXCEPTION_CONFIG_PATH);
            // A missing file leaves the stream null, so this load throws. The catch then prints
            // the error and loadSettings is skipped.
            properties.load(in);
            loadSettings();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static void loadSettings() {
        textFilesPath = properties.getProperty(NAME_KEY);
        locale = properties.getProperty(LOCALE_KEY);
        boolean retBoolean = false;
        try {
            // parseBoolean yields true only for "true" in any letter case, so an absent key or a
            // value such as "yes" leaves dev mode off.
            retBoolean = Boolean.parseBoolean(properties.getProperty(DVMODE_KEY));
        } catch (Exception exc) {}
        devModeEnabled = retBoolean;
    }

    /**
     * 获取文本化管理资源类型
     *
     * @return 文本化管理资源类型
     */
    public static String getMessageFactoryClassPath() {
        return properties.getProperty(FACTORY_KEY);
    }

    /**
     * 获取语言编号
     *
     * @return 语言编号
     */
    public static String getLocale() {
        return locale;
    }

    /**
     * 获取资源路径
     *
     * @return 资源路径
     */
    public static String getTextFilesPath() {
        return textFilesPath;
    }

    /**
     * 获取开发模式(开关)状态
     *
     * @return 开发模式(开关)状态
     */
    public static boolean isDevModeEnabled() {
        return devModeEnabled;
    }

    public static Properties getProperties() {
        return properties;
    }
}
