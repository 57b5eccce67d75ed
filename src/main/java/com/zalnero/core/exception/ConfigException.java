/*
 * Marker subclass of BaseException that adds no state, and each of its constructors forwards
 * unchanged, so callers can catch configuration errors apart from the others.
 */
package com.zalnero.core.exception;

/**
 * 配置表内容错误异常
 * 
 */
public class ConfigException extends BaseException {

    private static final long serialVersionUID = 1L;

    public ConfigException(final Class<?> sourceClass, final String msg) {
        // This resolves to BaseException's code-and-parameters constructor, so msg is taken as an
        // error code. It becomes the code and the message prefix, and its text is looked up as a
        // resource key; the same holds for the msg-and-cause form.
        super(sourceClass, msg, null, null);
    }

    public ConfigException(final Class<?> sourceClass, final String errorCode,
            Object[] messageParameters, final Throwable cause) {
        super(sourceClass, errorCode, messageParameters, cause);
    }

    public ConfigException(final Class<?> sourceClass, final String errorCode,
            Object[] messageParameters) {
        super(sourceClass, errorCode, messageParameters);
    }

    public ConfigException(final Class<?> sourceClass, final String msg,
            final Throwable cause) {
        super(sourceClass, msg, null, cause);
    }

    public ConfigException(Class<?> sourceClass, Throwable throwable) {
        super(sourceClass, throwable);
    }
}
