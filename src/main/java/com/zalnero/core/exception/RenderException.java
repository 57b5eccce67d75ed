/*
 * Subclass of BaseException whose constructors all forward unchanged, giving rendering failures a
 * type of their own to catch.
 */
package com.zalnero.core.exception;

public class RenderException extends BaseException {

    private static final long serialVersionUID = 4875679907826258131L;

    public RenderException(final Class<?> sourceClass, final String msg) {
        // The null parameter array selects the code-based BaseException constructor, so msg is
        // handled as a code: it is kept by getCode() and prefixed to the resource text looked up
        // under it.
        super(sourceClass, msg, null, null);
    }

    public RenderException(final Class<?> sourceClass, final String errorCode,
            Object[] messageParameters, final Throwable cause) {
        super(sourceClass, errorCode, messageParameters, cause);
    }

    public RenderException(final Class<?> sourceClass, final String errorCode,
            Object[] messageParameters) {
        super(sourceClass, errorCode, messageParameters);
    }

    public RenderException(final Class<?> sourceClass, final String msg, final Throwable cause) {
        super(sourceClass, msg, null, cause);
    }

    public RenderException(Class<?> sourceClass, Throwable throwable) {
        super(sourceClass, throwable);
    }
}
