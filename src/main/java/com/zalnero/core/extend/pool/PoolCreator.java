/*
 * Contract for building a named connection pool; timeOut arrives in seconds.
 */
package com.zalnero.core.extend.pool;

public  interface PoolCreator {
	public  void createPool2 (String poolName, String metaOwner, String
			 address, String user, String password, 
			int maxConn, int preConn, long timeOut,boolean
			isusePool);
}
