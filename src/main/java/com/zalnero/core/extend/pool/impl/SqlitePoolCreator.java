/*
 * Creates a SQLite pool in the shared DBConnectionManager, first through the org.sqlite driver. If
 * loading that driver or creating the pool fails in any way, it tries the jsqlite driver instead.
 * The timeout is converted to milliseconds.
 */
package com.zalnero.core.extend.pool.impl;

import com.zalnero.core.common.jdbc.DBConnectionManager;
import com.zalnero.core.extend.pool.PoolCreator;

public class SqlitePoolCreator implements PoolCreator{
	
	@Override
	public void createPool2(String poolName, String metaOwner, String address,
			String user, String password, int maxConn, int preConn,
			long timeOut, boolean ispooled) {
		try
		{
			Class.forName ("org.sqlite.JDBC");
			// The pool is opened without user or password.
			DBConnectionManager.getInstance ().createPool (poolName, "ZalneRo", 
					"jdbc:sqlite:" + address, null, null, maxConn, preConn, timeOut * 1000);
		}
		catch (Exception e)
		{
			// fall back to the jsqlite driver
			try
			{
				Class.forName ("jsqlite.JDBCDriver");
				DBConnectionManager.getInstance ().createPool (poolName, "ZalneRo", 
						"jdbc:jsqlite:" + address, null, null, 
						maxConn, preConn, timeOut * 1000, false);
			}
			catch (Exception e1)
			{
				// Both failures are printed before the second one is rethrown unchecked.
				e.printStackTrace ();
				e1.printStackTrace ();
				throw new IllegalStateException ("Unable to create sqlite pool " + poolName, e1);
			}
		}

	}

}
