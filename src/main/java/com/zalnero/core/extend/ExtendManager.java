package com.zalnero.core.extend;

import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.DataType;
import com.zalnero.core.dataset.IDataSet;
import com.zalnero.core.extend.impl.ExtendConfig;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.JarInputStream;

/**
 * Collects every config resource named with configPrefix and merges their data types; lookups walk
 * the configs in load order.
 */
public class ExtendManager {
    private static ExtendManager instance = null;
    private static String configPrefix = "JMap-Model-Config-";
    private List<ExtendConfig> extendList = new ArrayList<ExtendConfig>();
    private Map<String,DataType> dataTypes = new HashMap<String,DataType> ();
    /**
     * Built once under the class lock, though the public constructor can still create separate
     * instances that rescan the classpath.
     */
    public synchronized static ExtendManager getInstance ()
    {
        if (instance == null)
        {
            instance = new ExtendManager ();
        }
        return instance;
    }
    public ExtendManager ()
    {
       JarInputStream jarIs = null;
        try
        {
            // 文件列表
            List<String> listPath = new ArrayList<String>();
            URL url = getClass().getClassLoader().getResource("/");
            if (url==null){
            	// no classpath root, nothing to load
            } else {
            	// 路径
            	String path = url.getPath();
                if (null != path)
                {
                	// URL paths encode spaces as "%20"; only that escape is decoded here.
                	File file = new File(path.replace("%20", " "));
                	System.out.println(file.getAbsolutePath());
                	File[] f = file.listFiles();
                	for (File fd : f) {
                		if (fd.getName().startsWith(configPrefix)) {
                			// Names come from the classpath root listing but are loaded as
                			// resources under "config/", so each file must also exist there.
                			listPath.add("config/"+fd.getName());
                		}
                	}
                	for (String configPath : listPath) {
                		ExtendConfig extend = new ExtendConfig(configPath);
                		extendList.add(extend);
                		Map<String,DataType> dtMaps = extend.getDataTypes();
                		Iterator<String> keys = dtMaps.keySet().iterator();
                		while (keys.hasNext()) {
                			String dtKey = keys.next(); 
                			DataType dy = dtMaps.get(dtKey);
                			// A key defined by a later config replaces the earlier entry.
                			dataTypes.put(dtKey, dy);
                		}
                	}
                }
            }
           
        }
        catch (Exception e)
        {
            // Any failure stops loading the remaining files; configs already added stay
            // registered.
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (jarIs != null)
                {
                    jarIs.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Returns the live map, so changes made by callers affect this manager.
     */
    public Map<String,DataType> getDataTypes ()
    {
        return dataTypes;
    }
    
    public List<DataSourceInfo> findDataSources (ConnectionInfo conInfo,
                                              String dataName,
                                              DataType dataType)
    {
        List<DataSourceInfo> listDSInfo = new ArrayList<DataSourceInfo> ();
        for (ExtendConfig extend  : extendList)
        {
            List<DataSourceInfo> dsInfos = extend.findDataSources(dataType, dataName, conInfo);
            if ((dsInfos != null) && (dsInfos.size() > 0))
            {
                listDSInfo.addAll (dsInfos);
            }
        }
        return listDSInfo;
    }
    
    public IDataSet openDataSet (DataSourceInfo dataSourceInfo)
    {
        IDataSet dataSet = null;
        // The first config returning a non-null data set wins.
        for (ExtendConfig extend : extendList)
        {
            dataSet = extend.createDataSet (dataSourceInfo);
            if (dataSet != null)
            {
                break;
            }
        }
        return dataSet;
    }
    
    public static void loadAllDataTypes (String []args)
    {
        DataType.getALLDataType();
    }
}
