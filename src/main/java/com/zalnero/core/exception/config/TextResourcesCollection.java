/*
 * Static entry point that turns a message key into text. It builds the configured factory once and
 * gets a single TextResources for the configured files. Every lookup is answered in the one locale
 * named by ExceptionConfig, with parameters filled in by MessageFormat.
 */
package com.zalnero.core.exception.config;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * 语言配置类
 *
 */
public class TextResourcesCollection {

    /**
     * The locale setting must be present: new Locale(null) throws, and that would stop this class
     * from initialising.
     */
    private static final Locale locale = new Locale(ExceptionConfig.getLocale());

    private static TextResources resources = null;

    static {
        String textFactoryClassPath = ExceptionConfig.getMessageFactoryClassPath();
        String textFilesPath = ExceptionConfig.getTextFilesPath();
        // Overrides the built-in factory path when the setting is present.
        if (textFactoryClassPath != null) {
            TextResourcesFactory.setMessageFactoryClassPath(textFactoryClassPath);
        }
        TextResourcesFactory factoryObject = TextResourcesFactory.createFactory();
        resources = factoryObject.createResources(textFilesPath);
    }

    public static String getString(String key) {
        try {
            return resources.getMessage(locale, key);
        } catch (MissingResourceException e) {
            return new StringBuilder(String.valueOf('!')).append(key).append('!').toString();
        }
    }

    public static String getString(String key, Object[] parameters) {
        String baseMsg;
        try {
            baseMsg = resources.getMessage(locale, key);
        } catch (MissingResourceException e) {
            return new StringBuilder(String.valueOf('!')).append(key).append('!').toString();
        }
        // Placeholders are filled by index, so the pattern "{0} at {1}" with parameters A and 5
        // becomes "A at 5".
        return MessageFormat.format(baseMsg, parameters);
    }

    public static String getString(String key, Object parameter) {
        Object[] args = new Object[1];
        args[0] = parameter;
        return getString(key, args);
    }
}
