/*
 * Holds no entries: putValue discards its arguments and getValue returns null for every key.
 */
package com.zalnero.core.util;

public class InnerCache {
	/** 一般用于没有值，却存入进去的情况 */
	public static final String NULL_VALUE = "null";

	private static int counter = 0;

	public InnerCache() {
		return;
	}

	public Object getValue(String key) {
		return null;
	}

	public void putValue(String key, Object value) {
        return;
    }
}
