/*
 * Resolves message keys to text from classpath properties files. It loads each locale's files on
 * first use and caches every entry in the inherited messagesMap under a locale-qualified key.
 * getMessage tries the requested locale key first, cutting it back at each underscore. It then
 * tries the default locale and finally the empty locale key, which reads the files with no locale
 * suffix.
 */
package com.zalnero.core.exception.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;

/**
 * 通过properties创建文本资源对象
 *
 */
public class PropertyTextResources extends TextResources {

    private static final long serialVersionUID = 1L;

    public PropertyTextResources(final String messagePackagePath) {
        super(messagePackagePath);
        Log.d("Log", new StringBuilder("正在初始化, messagePackagePath='")//
                .append(messagePackagePath).append("'").toString());
    }

    @Override
    public String getMessage(final Locale locale, final String key) {
        Log.d("Log", new StringBuilder("getMessage(").append(locale).append(",").append(key)//
                .append(")").toString());

        final String localeKey = localeKey(locale);//得到区域键编号

        // findMessage tries this key first for the requested locale, so a value that an earlier
        // fallback copied here is found at once.
        final String originalKey = messageKey(localeKey, key);

        String messageText = null;
        //1：首先尝试通过指定区域查找消息文本
        messageText = findMessage(locale, key, originalKey);

        //查找到文本消息则直接返回
        if (messageText != null) {
            return (messageText);
        }

        //2：接下来使用默认区域查找消息文本
        if (!defaultLocale.equals(locale)) {
            messageText = findMessage(defaultLocale, key, originalKey);
        }

        //查找到文本消息则直接返回
        if (messageText != null) {
            return messageText;
        }

        //3：到这个位置只剩下一种查找方式了,使用空字符串作为区域查找消息文本
        messageText = lookupMessage("", key, originalKey);//通过空区域查找消息文本
        if (messageText != null) {
            return messageText;
        }

        if (isReturnNull) {
            return null;
        } else {
            // With isReturnNull off, a missing key never yields null. The caller gets
            // messageKey(locale, key) wrapped in three question marks on each side.
            return (new StringBuilder("???").append(messageKey(locale, key)).append("???").toString());

        }
    }

    /**
     * 加载器：负责加载配置文件中的文本消息,并将对应的文本消息加载到内存
     * @param localeKey
     */
    protected synchronized void loadLocale(String localeKey) {
        Log.d("Log", new StringBuilder("loadLocale(").append(localeKey).append(")").toString());
        // Each locale key is loaded at most once. It is recorded before any file is read, so a
        // locale whose files are absent or empty is not searched again.
        if (locales.get(localeKey) != null) {
            return;
        }
        locales.put(localeKey, localeKey);//首先将当前区域加入locales对象池中,然后遍历所有消息配置文件
        String[] messageFilesPath_ = messageFilesPath.split(",");
        Properties propsAll = new Properties();
        Properties props = null;
        InputStream is = null;
        for (final String mesFilePath : messageFilesPath_) {
            //1.拼装文件路径
            String name = mesFilePath.replace('.', '/');
            if (localeKey.length() > 0) {
                name = name + "_" + localeKey;
            }
            name += ".properties";
            props = new Properties();
            //2.获取文件输入流
            Log.d("Log", new StringBuilder("  资源 '").append(name).append("' 加载中...").toString());
            is = getResourceAsStream(name);
            if (is != null) {
                try {
                    props.load(is);
                } catch (IOException exc) {
                    Log.e("Log", "loadLocale()", exc);
                } finally {
                    try {
                        is.close();
                    } catch (IOException exc) {
                        Log.e("Log", "loadLocale()", exc);
                    }
                }
                Log.v("Log", " 加载资源完成.");
            }

            if (props.size() > 0) {
                // Later files in the comma-separated list override earlier ones when a key appears
                // in both.
                propsAll.putAll(props);
            }
        }
        if (propsAll.size() < 1) {
            return;
        }
        // messagesMap has its own lock because lookupMessage reads it under that lock after
        // leaving this synchronized method.
        synchronized (messagesMap) {
            Iterator names = propsAll.keySet().iterator();
            while (names.hasNext()) {
                String key = (String) names.next();
                Log.v("Log", new StringBuilder(" 正在保存消息键值 '")//
                        .append(messageKey(localeKey, key)).toString());
                // Entries are stored in the same locale-qualified form that lookupMessage builds
                // with messageKey(localeKey, key).
                messagesMap.put(messageKey(localeKey, key),//
                        propsAll.getProperty(key));
            }
        }
    }

    /**
     * Same three-step search as ExceptionConfig.getResourceAsStream. The class-based fallbacks are
     * anchored on ExceptionConfig, which sits in this same package.
     */
    public static InputStream getResourceAsStream(String name) {
        String stripped = name.startsWith("/") ? name.substring(1) : name;
        // Return from thread context classloader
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

    /**
     * 根据当前区域编号(母语 + _ + 国家编号) 查找消息文本,如果未查到则去掉最后一个"_"后的部分,通过父区域编号继续
     * 查找相关消息文本信息，如果还是查找不到则返回null 
     * @param locale 区域
     * @param key 消息关键字 
     * @param originalKey 消息关键字 (还原后的key)
     * @return 消息文本(即value)
     */
    private String findMessage(final Locale locale, final String key, String originalKey) {
        String localeKey = localeKey(locale);
        String retMessage = null;
        int underscore = 0;
        while (true) {
            retMessage = lookupMessage(localeKey, key, originalKey);//通过母语 + _ + 国家编号 查找消息文本
            if (retMessage != null) {
                break;
            } //区域键中没有"_"时 underscore = -1,当区域为zh_CN时,underscore即为2
            else if ((underscore = localeKey.lastIndexOf("_")) >= 0) {
                localeKey = localeKey.substring(0, underscore);
            } else {
                break;
            }
        }
        return retMessage;
    }

    /**
    * 通过当前区域编号(母语 + _ + 国家编号) 查找消息文本,找到时同时以原始键缓存
    * @param localeKey
    * @param key
    * @param originalKey
    * @return 消息文本
    */
    private String lookupMessage(final String localeKey, final String key, String originalKey) {
        loadLocale(localeKey);
        String messageKey = messageKey(localeKey, key);
        // A hit under a shorter key is copied to originalKey, so a repeat request skips the
        // fallback walk.
        boolean addIt = !messageKey.equals(originalKey);//与原始键相同则无需另存
        String messageText = null;
        synchronized (messagesMap) {
            messageText = (String) messagesMap.get(messageKey);
            if ((messageText != null) && addIt) {
                messagesMap.put(originalKey, messageText);
            }
        }

        return messageText;
    }
}
