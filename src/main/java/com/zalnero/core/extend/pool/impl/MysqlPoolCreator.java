package com.zalnero.core.extend.pool.impl;

import com.zalnero.core.common.jdbc.DBConnectionManager;
import com.zalnero.core.extend.pool.PoolCreator;

public class MysqlPoolCreator implements PoolCreator {

	@Override
	public void createPool2(String poolName, String metaOwner, String address,
			String user, String password, int maxConn, int preConn,
			long timeOut, boolean ispooled) {
		try
		{
			Class.forName ("com.mysql.jdbc.Driver");
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace ();
		}
		try
		{
			DBConnectionManager.getInstance ().createPool (poolName, "ZalneRo", 
					"jdbc:mysql://" + address, 
					 user, password, 
					maxConn, preConn, 
					timeOut * 1000, false);
		}
		catch (Exception e)
		{
			// A missing driver is only printed above, but any failure of pool creation is rethrown
			// unchecked with the pool name.
			throw new IllegalStateException ("Failed to create pool " + poolName, e);
		}
	}
	
	
	
}
