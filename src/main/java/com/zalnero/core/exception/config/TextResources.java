package com.zalnero.core.exception.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 文本资源抽象类, 子类负责按区域加载并查找消息文本
 *
 */
public abstract class TextResources implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 消息文件路径, 多个路径以","分隔
     */
    protected String messageFilesPath = null;

    /**
     * 默认区域
     */
    protected Locale defaultLocale = Locale.getDefault();

    /**
     * 查找不到消息文本时是否返回null
     */
    protected boolean isReturnNull = false;

    /**
     * 已加载的区域键
     */
    protected Map locales = new HashMap();

    /**
     * 消息文本, 键为 区域键 + "." + 消息关键字
     */
    protected Map messagesMap = new HashMap();

    public TextResources(String messageFilesPath) {
        this.messageFilesPath = messageFilesPath;
    }

    /**
     * 根据区域和消息关键字获取消息文本
     *
     * @param locale 区域
     * @param key 消息关键字
     * @return 消息文本
     */
    public abstract String getMessage(Locale locale, String key);

    /**
     * 区域键, 区域为null时为空字符串
     *
     * @param locale 区域
     * @return 区域键
     */
    protected String localeKey(Locale locale) {
        return (locale == null) ? "" : locale.toString();
    }

    /**
     * 消息键: 区域键 + "." + 消息关键字
     */
    protected String messageKey(String localeKey, String key) {
        return localeKey + "." + key;
    }

    protected String messageKey(Locale locale, String key) {
        return messageKey(localeKey(locale), key);
    }
}
