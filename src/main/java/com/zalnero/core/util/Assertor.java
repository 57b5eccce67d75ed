package com.zalnero.core.util;

/**
 * 断言工具类 Assertor
 */
public final class Assertor {

	/**
	 * 抛出一个断言异常，代表逻辑执行到这里是不可能发生的。
	 */
	public static void shouldNeverReachHere() {
		shouldNeverReachHere(null, null);
	}

	/**
	 * 抛出一个断言异常，代表逻辑执行到这里是不可能发生的。
	 * 
	 * @param cause
	 *            异常原因
	 */
	public static void shouldNeverReachHere(Throwable cause) {
		shouldNeverReachHere(null, cause);
	}

	/**
	 * 抛出一个断言异常，代表逻辑执行到这里是不可能发生的。
	 * 
	 * @param message
	 *            异常信息
	 */
	public static void shouldNeverReachHere(String message) {
		shouldNeverReachHere(message, null);
	}

	/**
	 * 抛出一个断言异常，代表逻辑执行到这里是不可能发生的。
	 * 
	 * @param message
	 *            异常信息
	 * @param cause
	 *            异常原因
	 */
	public static void shouldNeverReachHere(String message, Throwable cause) {
		// All overloads end here, passing null for whatever they lack. The return type is void, so
		// the compiler still requires a return or throw after any call.
		throw new AssertionFailedException(message, cause);
	}
}
