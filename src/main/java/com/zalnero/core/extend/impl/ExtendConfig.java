/*
 * Parses one XML model config from the class path into lookup tables. Data types are stored by
 * numeric id and by upper-case name. For each upper-case DataSource type it stores a finder, a
 * pool creator and a map from data type value to data set class. findDataSources and createDataSet
 * pick the entry whose key matches the connection protocol in upper case. createDataSet builds the
 * data set class by reflection after creating a connection pool for its connection through the
 * shared DBConnectionManager.
 */
package com.zalnero.core.extend.impl;

import com.zalnero.core.common.jdbc.DBConnectionManager;
import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.ConnectionProtocol;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.DataType;
import com.zalnero.core.dataset.IDataSet;
import com.zalnero.core.extend.ExtendDataSource;
import com.zalnero.core.extend.pool.PoolCreator;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ExtendConfig
{
    private Document document = null;
    private static DBConnectionManager connectionManager = null;
    private Map<Integer,DataType> dataTypesById = new HashMap<Integer,DataType> ();
    private Map<String,DataType> dataTypesByName = new HashMap<String,DataType> ();
    private Map<String, ExtendDataSource> dataSourceFinders = new HashMap<String,ExtendDataSource>();
    private Map<String, HashMap<String, String>> dataSetClasses = new HashMap<String, HashMap<String, String>> ();   
    private Map<String, PoolCreator> poolCreators = new HashMap<String,PoolCreator>();
    public ExtendConfig (String path)
	{
    	try {
			connectionManager = DBConnectionManager.getInstance();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    	InputStream is = getClass().getClassLoader().getResourceAsStream(path);
		try
		{
			
			
			// The DataType section is parsed first because DataSet entries look up their ids in
			// dataTypesById.
			document = new SAXReader ().read (is);
			Element root = document.getRootElement ();
			Element eleDataType = root.element ("DataType");
			if (eleDataType != null)
			{
				List<Element> listEles = eleDataType.elements ();
				for (Element e : listEles)
				{
					// Each child element declares one type: its element name in upper case becomes
					// the name key, and its id attribute, parsed as an int, becomes the id key; a
					// non-numeric id throws and ends parsing.
					String typeName = e.getName ().toUpperCase ();
					String typeText = e.getTextTrim ();
					String id = e.attributeValue ("id");
					DataType dt = DataType.createDataType (typeName, typeText);
					dataTypesById.put (Integer.parseInt (id), dt);
					dataTypesByName.put (typeName, dt);
				}
			}
			List<Element> listDataSources = root.elements ("DataSource");

			for (Element e : listDataSources)
			{
				// Load the connection pool creator
				String type = e.attributeValue ("type").toUpperCase ();
				String dbConnection=e.attributeValue("dbConnection");
				// The dbConnection class needs a public no-argument constructor and must implement
				// PoolCreator, or the cast throws.
				Object obj=Class.forName(dbConnection).newInstance();
				this.poolCreators.put(type,(PoolCreator )obj);
				// Load DataSourceInfo
				Element dsInfoEle = e.element ("DataSourceInfo");
				String clazz = dsInfoEle.attributeValue ("class");
				this.dataSourceFinders.put (type, (ExtendDataSource)Class.forName (clazz).newInstance ());

				HashMap<String, String> dataTypeMaps = new HashMap<String, String> ();
				Element eleDataSets = e.element ("DataSets");
				List<Element> listDataSet = eleDataSets.elements ("DataSet");
				for (Element dataSete : listDataSet)
				{
					String dataTypeID = dataSete.attributeValue ("dataTypeID");
					String dataSetClass = dataSete.attributeValue ("class");
					// The key is the DataType value of the declared id, not the element name; an
					// undeclared id makes get return null and throws here, which ends parsing of
					// this and every later DataSource element while keeping what was already
					// stored.
					dataTypeMaps.put (this.dataTypesById.get (Integer.parseInt (dataTypeID)).getValue(), dataSetClass);
				}
				// Stored after the pool creator of the same type, so a protocol found here always
				// has a creator in poolCreators.
				dataSetClasses.put (type, dataTypeMaps);
			}
		}
		catch (Exception e)
		{
			// Parsing errors are only printed, and the config stays usable with whatever tables
			// were filled.
			e.printStackTrace ();
		}
		finally{
			try {
				if (is!=null){
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
			
	}
	
	public Map<String,DataType> getDataTypes ()
	{
		return dataTypesByName;
	}
	
	public List<DataSourceInfo> findDataSources (DataType dataType, String dataName, ConnectionInfo conInfo)
	{
		ConnectionProtocol protocol = conInfo.getProtocol();
		// The protocol value is upper-cased to match the type keys stored while parsing; a
		// protocol this config does not declare yields an empty list.
		ExtendDataSource extendDataSource = dataSourceFinders.get (protocol.getValue ().toUpperCase ());
		if (extendDataSource == null)
		{
			return new ArrayList<DataSourceInfo> ();
		}
		return extendDataSource.findDataSources (dataType, dataName, conInfo);
	}
	
	public IDataSet createDataSet (DataSourceInfo dataSourceInfo)
	{
		String protocol = dataSourceInfo.getConnectionInfo ().getProtocol ().getValue ();
		HashMap<String, String> dataTypeMaps = dataSetClasses.get (protocol.toUpperCase ());
		if (dataTypeMaps == null)
		{
			return null;
		}
		String dataTypeName = dataSourceInfo.getDataType ().getValue ();
		// The named class must have a public constructor that takes a DataSourceInfo.
		String dataClassName = dataTypeMaps.get (dataTypeName.toUpperCase ());
		if (dataClassName == null)
		{
			return null;
		}
		IDataSet dataset = null;
		try
		{
			Class clazz = Class.forName (dataClassName);
			Constructor constructor = clazz.getConstructor (DataSourceInfo.class);
			ConnectionInfo connInfo = dataSourceInfo.getConnectionInfo ();
			if (connInfo != null)
			{
				dataSourceInfo.setConnectionInfo (connInfo);
			}
			else
			{
				connInfo = dataSourceInfo.getConnectionInfo ();
			}
			// The pool exists before the data set constructor runs; a failure here or in the
			// constructor is printed, and null is returned.
			createPool (connInfo);
			dataset = (IDataSet)constructor.newInstance (dataSourceInfo);
		}
		catch (Exception e)
		{
			e.printStackTrace ();
		}
		return dataset;
	}
	
	private void createPool (ConnectionInfo connInfo)
	{
		String address = connInfo.getAddress ();
		String userName = connInfo.getUsername ();
		String passWord = connInfo.getPassword ();
		String predefinedPoolName = connInfo.getPredefinedPoolName ();
		String connPoolName=null;
		if (predefinedPoolName != null)
		{
			// a predefined pool that hands out connections needs no new pool
			Connection con = connectionManager.getConnection (predefinedPoolName);
			if (con != null)
			{
				connPoolName = predefinedPoolName.toString ();
				try
				{
					con.close ();
					
				}
				catch (Exception e)
				{
				}
				return;
			}
		}

		// Name example: with no pool name, address db:1521/gis and user admin give
		// db:1521/gis_admin, while a null or empty user gives just the address.
		String poolName = connInfo.getPoolName ();
		if (poolName == null)
		{
			if ((userName != null) && !"".equals (userName))
				connPoolName = address + "" + "_" + userName;
			else
				connPoolName = address;
		}
		else
			connPoolName = poolName;
		
		Map<String,String> map = connInfo.getProperties ();
		String prepConnNumStr = map.get ("PreConnectionNum");
		String maxConnNumStr = map.get ("MaxConnectionNum");
		String timeOutStr = map.get ("TimeOut");
		// Missing properties default to 50 pre-made connections, 100 maximum connections and a
		// 60-second timeout; a non-numeric value throws NumberFormatException, which createDataSet
		// catches.
		int preConnNum = prepConnNumStr == null ? 50 : Integer.valueOf (prepConnNumStr);
		int maxConnNum = maxConnNumStr == null ? 100 : Integer.valueOf (maxConnNumStr);
		// Timeout is in seconds here; the PoolCreator turns it into milliseconds.
		long timeOut = (timeOutStr == null) ? 60 : Long.valueOf (timeOutStr);
		PoolCreator poolCreator =poolCreators.get(connInfo.getProtocol ().getValue ().toUpperCase ());
		poolCreator.createPool2 (connPoolName, "ZalneRo",
				                 address, userName, passWord, 
				                 maxConnNum, preConnNum, 
				                 timeOut, false);		  
	
	}
}
