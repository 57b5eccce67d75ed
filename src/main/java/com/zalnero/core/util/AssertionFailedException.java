/*
 * Unchecked exception carrying a message and a cause, so throwing it needs no throws clause.
 */
package com.zalnero.core.util;

/**
 * 断言失败异常, 由 Assertor 抛出
 */
public class AssertionFailedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public AssertionFailedException(String message, Throwable cause) {
		super(message, cause);
	}
}
