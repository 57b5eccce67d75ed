/*
 * Subclass of BaseException with forwarding constructors only, so tree-building errors can be
 * caught separately from other engine exceptions.
 */
package com.zalnero.core.exception;

/**
 * 构建R树异常类
 *
 */
public class RTreeException extends BaseException {

    private static final long serialVersionUID = 4875679907826258131L;

    public RTreeException(final Class<?> sourceClass, final String msg) {
        // Picks BaseException's (class, code, parameters, cause) constructor. msg is therefore
        // treated as an error code, kept by getCode(), and resolved to text as a resource key; the
        // msg-and-cause form does the same.
        super(sourceClass, msg, null, null);
    }

    
    public RTreeException(final Class<?> sourceClass, final String errorCode,
            Object[] messageParameters, final Throwable cause) {
        super(sourceClass, errorCode, messageParameters, cause);
    }

    public RTreeException(final Class<?> sourceClass, final String errorCode,
            Object[] messageParameters) {
        super(sourceClass, errorCode, messageParameters);
    }

    public RTreeException(final Class<?> sourceClass, final String msg, final Throwable cause) {
        super(sourceClass, msg, null, cause);
    }

    public RTreeException(Class<?> sourceClass, Throwable throwable) {
        super(sourceClass, throwable);
    }
}
