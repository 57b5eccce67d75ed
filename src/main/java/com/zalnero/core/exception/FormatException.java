/*
 * Subclass of BaseException that only forwards, letting format failures be caught on their own;
 * the class comment names EngineFormat0001 as its code.
 */
package com.zalnero.core.exception;

/**
 * 矢量数据格式异常
 * 
 * EngineFormat0001
 * 
 */
public class FormatException extends BaseException {

	private static final long serialVersionUID = -9174260126310880845L;

	public FormatException(final Class<?> sourceClass, final String msg) {
		// The two nulls pick BaseException's code-and-parameters constructor. So msg ends up as
		// the code, as the message prefix, and as the key whose resource text follows the colon.
		super(sourceClass, msg, null, null);
	}

	public FormatException(final Class<?> sourceClass, final String errorCode,
			Object[] messageParameters, final Throwable cause) {
		super(sourceClass, errorCode, messageParameters, cause);
	}

	public FormatException(final Class<?> sourceClass, final String errorCode,
			Object[] messageParameters) {
		super(sourceClass, errorCode, messageParameters);
	}

	public FormatException(final Class<?> sourceClass, final String msg,
			final Throwable cause) {
		super(sourceClass, msg, null, cause);
	}

	public FormatException(Class<?> sourceClass, Throwable throwable) {
		super(sourceClass, throwable);
	}
}
