/*
 * Base for the engine's unchecked exceptions. Each one records the class it was raised from and an
 * optional cause. When built from an error code, it also records that code. Constructors that take
 * a code build the message as the code, a colon and the resource text formatted with the given
 * parameters. The other constructors keep the text as given. When ExceptionConfig reports dev
 * mode, every constructor logs the toString form, which is itself built from resource patterns.
 */
package com.zalnero.core.exception;

import android.util.Log;

import com.zalnero.core.exception.config.ExceptionConfig;
import com.zalnero.core.exception.config.TextResourcesCollection;

/**
 * 异常超类
 * 
 */
public abstract class BaseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Kept here instead of being passed to RuntimeException, because super(msg) leaves Throwable's
     * own cause unset; getCause below therefore has to return this field.
     */
    private Throwable cause;// 嵌套的异常错误

    private String code;// 和消息配置有关的错误代码

    private final Class<?> sourceClass;// 异常来源类

    public BaseException(final Class<?> sourceClass, final String msg) {
        super(msg);
        this.sourceClass = sourceClass;
        if (!ExceptionConfig.isDevModeEnabled()) {
            return;
        }
        // This runs before the code-taking constructors assign code, so toString may not rely on
        // code.
        Log.d("Log", toString());
    }

    public BaseException(final Class<?> sourceClass, final String msg,
            final Throwable cause) {
        super(msg);
        this.sourceClass = sourceClass;
        this.cause = cause;
        if (!ExceptionConfig.isDevModeEnabled()) {
            return;
        }
        Log.d("Log", toString());
    }

    public BaseException(Class<?> sourceClass, Throwable throwable) {
        // Reuses the cause's message as this exception's message, so a null throwable fails at
        // getMessage.
        this(sourceClass, throwable.getMessage(), throwable);
    }

    /**
     * 根据错误代码和(错误码)传参数值显示错误信息
     * 
     * @param sourceClass
     * @param errorCode
     *            错误码
     * @param messageParameters
     *            错误信息参数
     */
    public BaseException(final Class<?> sourceClass, String errorCode,
            Object[] messageParameters) {
        // For code EngineParse0001 the message becomes "EngineParse0001:" followed by that key's
        // resource text, formatted with messageParameters.
        this(sourceClass, new StringBuilder(String.valueOf(errorCode)).append(":").append(
                TextResourcesCollection
                        .getString(errorCode, messageParameters)).toString());
        this.code = errorCode;
    }

    public BaseException(final Class<?> sourceClass, final String errorCode,
            final Object[] messageParameters, final Throwable cause) {
        this(sourceClass, new StringBuilder(String.valueOf(errorCode)).append(":").append(
                TextResourcesCollection
                        .getString(errorCode, messageParameters)).toString(),
                cause);
        this.code = errorCode;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    @Override
    public String toString() {
        String cls = this.sourceClass.getName();
        // Keeps only the simple name: for com.example.Foo the text after the last dot is Foo. A
        // name with no dot gives -1 + 1 = 0, so the whole name is kept.
        cls = cls.substring(cls.lastIndexOf(".") + 1);
        if (cause == null) {
            return TextResourcesCollection.getString("NestableException.msg",
                    new Object[] { cls, getMessage() });
        } else {
            String msgCause = cause.getMessage();
            // A cause created without a message falls back to its toString, so the cause is still
            // named in the output.
            if (msgCause == null) msgCause = cause.toString();
            return TextResourcesCollection.getString(
                    "NestableException.msgcause", new Object[] { cls,
                            getMessage(), msgCause });
        }
    }

    public String getCode() {
        return code;
    }

}
