/*
 * Subclass of BaseException that only forwards its constructors. It shares its simple name with
 * java.text.ParseException, so a file using both must qualify one of them.
 */
package com.zalnero.core.exception;

public class ParseException extends BaseException {

    private static final long serialVersionUID = 5605485705292187904L;

    public ParseException(final Class<?> sourceClass, final String msg) {
        // Passing null parameters routes msg through the code constructor, so getCode() returns
        // msg and the message is msg, a colon and msg's resource text.
        super(sourceClass, msg, null, null);
    }

    public ParseException(final Class<?> sourceClass, final String errorCode,
            Object[] messageParameters, final Throwable cause) {
        super(sourceClass, errorCode, messageParameters, cause);
    }

    public ParseException(final Class<?> sourceClass, final String errorCode,
            Object[] messageParameters) {
        super(sourceClass, errorCode, messageParameters);
    }

    public ParseException(final Class<?> sourceClass, final String msg, final Throwable cause) {
        super(sourceClass, msg, null, cause);
    }

    public ParseException(Class<?> sourceClass, Throwable throwable) {
        super(sourceClass, throwable);
    }
}
