/*
 * Contract for a protocol's finder, which lists data sources matching a data type and name on one
 * connection.
 */
package com.zalnero.core.extend;

import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.DataType;

import java.util.List;

public interface ExtendDataSource
{
    public List<DataSourceInfo> findDataSources(DataType dataType, String dataName, ConnectionInfo info);
}
