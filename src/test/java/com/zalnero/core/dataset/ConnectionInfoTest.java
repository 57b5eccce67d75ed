/*
 * Checks that ConnectionInfo equality takes the pool settings held in its properties into account,
 * not only the connection string.
 */
package com.zalnero.core.dataset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ConnectionInfoTest {

	/**
	 * Each info has the same connection string, so any inequality can only come from the three
	 * pool properties put here.
	 */
	private static ConnectionInfo pool(String pre, String max, String timeOut) {
		ConnectionInfo info = new ConnectionInfo("GeoGlobeFileSource:VectorPoint://(/data;user;pw)");
		info.getProperties().put("PreConnectionNum", pre);
		info.getProperties().put("MaxConnectionNum", max);
		info.getProperties().put("TimeOut", timeOut);
		return info;
	}

	@Test
	public void equalityComparesEachPoolSetting() {
		assertEquals(pool("1", "5", "60"), pool("1", "5", "60"));
		assertNotEquals(pool("1", "5", "60"), pool("2", "5", "60"));
		assertNotEquals(pool("1", "5", "60"), pool("1", "9", "60"));
		assertNotEquals(pool("1", "5", "60"), pool("1", "5", "30"));
	}
}
