/*
 * Subclass of BaseException with no state of its own; each constructor forwards its arguments
 * unchanged, so data-set failures can be caught by type.
 */
package com.zalnero.core.exception;

/**
 * 
 *图层操作错误异常
 *
 */
public class DataSetException extends BaseException {

    private static final long serialVersionUID = 4875679907826258131L;

    public DataSetException(final Class<?> sourceClass, final String msg) {
        // The null array selects BaseException's code constructor, so msg is stored as getCode()
        // and also looked up as a message key with no parameters; the msg-and-cause constructor
        // behaves the same.
        super(sourceClass, msg, null, null);
    }

    
    public DataSetException(final Class<?> sourceClass, final String errorCode,
            Object[] messageParameters, final Throwable cause) {
        super(sourceClass, errorCode, messageParameters, cause);
    }

    public DataSetException(final Class<?> sourceClass, final String errorCode,
            Object[] messageParameters) {
        super(sourceClass, errorCode, messageParameters);
    }

    public DataSetException(final Class<?> sourceClass, final String msg, final Throwable cause) {
        super(sourceClass, msg, null, cause);
    }

    public DataSetException(Class<?> sourceClass, Throwable throwable) {
        super(sourceClass, throwable);
    }
}
