/*
 * Reads a GeoDataSource element into a DataSourceInfo. The element's Connection name is resolved
 * against a map of already-read connections passed to the constructor, and type texts are turned
 * into source and data types. The PreLoadable flag is then mirrored into the data-source
 * properties, adding or removing the "PreLoadable" key.
 */
package com.zalnero.core.map.io;

import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.DataSourceType;
import com.zalnero.core.dataset.DataType;
import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.IObjectInfomation;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.Element;

public class GeoDataSourceReader extends AbstractObjectReader<DataSourceInfo>
{
    /**
     * The map reader is ignored; a data source needs no path resolution.
     */
    @Override
    protected DataSourceInfo readElement(Element connEle, GeoMapReader mapReader) throws ParseException
    {
        return readElement(connEle);
    }

    /** 地图引用的数据库连接条件集合 */
    private Map<String, ConnectionInfo> connectionInfoMap;

    /**
     * The map must already hold every connection the data sources name, because lookups happen
     * during each read.
     */
    public GeoDataSourceReader(Map<String, ConnectionInfo> connInfoMap)
    {
        this.connectionInfoMap = connInfoMap;
    }

    @Override
    protected DataSourceInfo readElement(Element dataSourceEle) throws ParseException
    {
        IObjectInfomation info = getInfomationReader().read(dataSourceEle);

        DataSourceType dataSourceType = parseSourceType(dataSourceEle);
        DataType dataType = parseDataType(dataSourceEle);

        // Names absent from the map give a null connection rather than an error.
        String connectionInfo = dataSourceEle.elementText("Connection");
        ConnectionInfo connInfo = connectionInfoMap.get(connectionInfo);
        String dataName = dataSourceEle.elementText("DataName");
        // Optional; missing or empty text gives false.
        boolean preLoad=elementBooleanText(dataSourceEle, "PreLoadable", false);

        DataSourceInfo dsInfo = new DataSourceInfo();
        dsInfo.setName(info.getName());
        dsInfo.setTitle(info.getTitle());
        dsInfo.setVersion(info.getVersion());
        dsInfo.setDescription(info.getDescription());
        dsInfo.setDataType(dataType);
        dsInfo.setSourceType(dataSourceType);
        dsInfo.setConnectionInfo(connInfo);
        dsInfo.setDataName(dataName);
        // The property is kept in step with the element. Example: with no properties and
        // PreLoadable "true", a new map holding "PreLoadable"="true" is set. With existing
        // properties and false, the key is removed. With no properties and false, properties stay
        // null.
        Map<String, String> properties=dsInfo.getProperties();
        if(properties==null)
        {
            if(preLoad)
            {
                properties=new HashMap<String,String>();
                properties.put("PreLoadable", "true");
                dsInfo.setProperties(properties);
            }
        }
        else
        {
            if(preLoad)
            {
                properties.put("PreLoadable", "true");
            }
            else
            {
                properties.remove("PreLoadable");
            }
        }
        return dsInfo;
    }

    /**
     * DataType text is read without a presence check, so a missing element passes null to the
     * lookup.
     */
    private DataType parseDataType(Element dataSourceEle)
    {
        String dataType = dataSourceEle.elementText("DataType");
        return DataType.getDataTypeInstance(dataType);
    }

    /**
     * SourceType text is passed the same way, unchecked, to the source-type lookup.
     */
    private DataSourceType parseSourceType(Element dataSourceEle)
    {
        String dataSourceType = dataSourceEle.elementText("SourceType");
        return DataSourceType.getDataTypeInstance(dataSourceType);
    }

    /**
     * Elements with any other tag name make validate throw.
     */
    @Override
    protected String getReadingElementName()
    {
        return "GeoDataSource";
    }
}
