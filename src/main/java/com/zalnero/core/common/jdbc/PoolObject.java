package com.zalnero.core.common.jdbc;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 连接池管理类
 */
public class PoolObject {
	/**
	 * Values are DBConnectionPool objects or JNDI URL strings. Hashtable throws
	 * NullPointerException on null keys or values.
	 */
	private Hashtable table;
	public PoolObject() {
        table = new Hashtable(20);
    }
    
    public PoolObject(int initialCapacity) {
        table = new Hashtable(initialCapacity);
    }
	public Enumeration elements() {
        return table.elements();
    }

    public void flush() {
        table.clear();
    }
    // The get method returns the Object that matches the passed String key, or returns null if no such record exists
    public Object get(String poolName) {
    	Object value = table.get(poolName);
        return value;
    }
    // The put method enters a data item in the Hashtable to be accessed later by the key value
    public void put(String name, DBConnectionPool value) {
        table.put(name, value);
    }
    /**
     * url must be non-null. isJNDIPool recognises the entry by its String type.
     */
    public void putJNDIPool(String name, String url) {
        table.put(name, url);
    }
    public boolean isJNDIPool(String poolName) {
        Object value = table.get(poolName);
        if(value != null && value instanceof String){
        	return true;
        }
        return false;
    }
    // The remove method deletes an Object from the Hashtable
    public void remove(String name) {
        table.remove(name);
    }
    // The replace method removes the old entry and enters the new one into the hashtable
    public void replace(String name, DBConnectionPool value) {
        // Each call is synchronized on its own, but this pair is not atomic.
        table.remove(name);
        table.put(name, value);
    }
}
