/*
 * Lists the supported connection protocols, each with an integer index and a display value. The
 * value is what toString returns. DataBaseManager uses it as the key into its configured database
 * types, and ConnectionInfo resolves parsed protocol strings back to a constant through it, so
 * changing a value changes which configured database type is found.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.map.IObjectType;

/**
 * 表示所用数据源连接协议的枚举类。<br>
 * 该枚举类仅提供只读访问的方法。
 * @see com.zalnero.core.dataset.ConnectionInfo<br>
 *
 */
public enum ConnectionProtocol implements IObjectType {

        /**
         * 文件连接协议。
         */
        FILE(1, "File"),
        /**
         * Oracle连接协议。
         */
        ORACLE(2, "Oracle"),
        /**
         * http连接协议。
         */
        HTTP(3, "Http"),
        /**
         * https连接协议。
         */
        HTTPS(4, "Https"),
        /**
         * ACCESS连接协议。
         */
        ACCESS(5, "Access"),
        /**
         * SQLSERVER连接协议。
         */
        SQLSERVER(6, "SQLServer"),
        /**
         * SQLITE连接协议。
         */
	    SQLITE(7, "SQLite"),
	    /**
         * Mysql连接协议。
         */
        MYSQL(8, "MySQL"),
        /**
         * 内存连接协议。
         */
	    MEMORY(9, "Memory"),
	    /**
         * SolrCloud连接协议。
         */
	    SOLRCLOUD(10, "SolrCloud"),
	    /**
         * MongoDB连接协议。
         */
	    MONGO(11, "MongoDB"),
	    ;

	private int index;

	private String value;

	ConnectionProtocol(int index, String value) {
		this.index = index;
		this.value = value;
	}

	@Override
	public int getIndex() {
		return this.index;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return value;
	}

}
