/*
 * Base class for spatial database implementations that holds the connection info and leaves
 * querying and data-set type registration to subclasses. clone() is Object's shallow copy, so the
 * clone shares the same ConnectionInfo object.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.util.Assertor;

/** 
 * 空间数据库实现抽象类。 
 */
public abstract class AbstractDataBase implements IDataBase , Cloneable {

	/**连接信息  */
	private ConnectionInfo connectionInfo;

	public ConnectionInfo getConnectionInfo() {
        return connectionInfo;
    }

    public void setConnectionInfo(ConnectionInfo connectionInfo) {
        this.connectionInfo = connectionInfo;
    }

    abstract public ICursor executeQuery(String sql);
    abstract public void addDataSetType(String spatialReferenceName, String datumName);

    @Override
    public AbstractDataBase clone() {
        try {
            return (AbstractDataBase) super.clone();
        } catch (CloneNotSupportedException ex) {
            // Cannot happen while the class implements Cloneable.
            Assertor.shouldNeverReachHere(ex);
            return null;
        }
    }
}
