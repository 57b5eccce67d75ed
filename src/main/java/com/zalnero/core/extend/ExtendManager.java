/*
 * Finds every JMap-Model-Config- file under config/ on the class path, in plain folders and in jar
 * archives, and loads each one into an ExtendConfig while the manager is being built. The loaded
 * configs are kept in discovery order. Their data types are merged into one name-keyed map, where
 * a later config overwrites a type of the same name. Lookups then fan out over the configs:
 * findDataSources gathers results from all of them, while openDataSet returns the first data set
 * any config can build. getInstance creates one shared instance lazily.
 */
package com.zalnero.core.extend;

import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.DataType;
import com.zalnero.core.dataset.IDataSet;
import com.zalnero.core.extend.impl.ExtendConfig;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

public class ExtendManager {
    private static ExtendManager instance = null;
    /**
     * File-name prefix that marks a config file: a name such as JMap-Model-Config-x.xml matches,
     * while JMap-Model-Config.xml does not, because it lacks the trailing hyphen.
     */
    private static String configPrefix = "JMap-Model-Config-";
    private List<ExtendConfig> extendList = new ArrayList<ExtendConfig>();
    private Map<String,DataType> dataTypes = new HashMap<String,DataType> ();
    /**
     * Synchronized so that two first callers cannot both build and scan; the constructor stays
     * public, so calling new directly makes a separate, freshly scanned manager.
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
            // The config/ folders on the class path, and the root that holds the model config
            // (an APK or jar may list no folder entries).
            ClassLoader loader = getClass().getClassLoader();
            List<URL> urls = Collections.list(loader.getResources("config"));
            URL modelUrl = loader.getResource("JMap-Model-Config.xml");
            if (modelUrl != null) {
            	urls.add(modelUrl);
            }
            // Each folder or archive is scanned once: the model config's root is often the
            // root of a config/ folder already listed.
            Set<String> scanned = new HashSet<String>();
            for (URL url : urls) {
            	// 路径
            	String path = url.getPath();
            	// A file URL is either a config folder or, for the model config, a file whose
            	// sibling config folder is scanned instead; for example,
            	// /app/classes/JMap-Model-Config.xml leads to /app/classes/config.
            	if ("file".equals(url.getProtocol())) {
                	File file = new File(url.toURI());
                	if (!file.isDirectory()) {
                		file = new File(file.getParentFile(), "config");
                	}
                	if (!scanned.add(file.getPath())) {
                		continue;
                	}
                	File[] f = file.listFiles();
                	for (int i = 0; f != null && i < f.length; i++) {
                		String configPath = "config/" + f[i].getName();
                		if (f[i].getName().startsWith(configPrefix) && !listPath.contains(configPath)) {
                			listPath.add(configPath);
                		}
                	}
            	} else if ("jar".equals(url.getProtocol())) {
            		// A jar URL path such as file:/app/lib.jar!/config is cut at !/ to
            		// file:/app/lib.jar, which is then opened as a URL of its own; URLs of other
            		// protocols are ignored.
            		String jarPath = path.substring(0, path.indexOf("!/"));
            		if (!scanned.add(jarPath)) {
            			continue;
            		}
            		// jarIs is declared outside the try so that finally can close it if reading
            		// throws; it is set to null after a normal close so it is not closed twice.
            		jarIs = new JarInputStream(new URL(jarPath).openStream());
            		JarEntry entry = null;
            		while ((entry = jarIs.getNextJarEntry()) != null) {
            			String configPath = entry.getName();
            			if (configPath.startsWith("config/" + configPrefix) && !listPath.contains(configPath)) {
            				listPath.add(configPath);
            			}
            		}
            		jarIs.close();
            		jarIs = null;
            	}
            }
            // Load order sets the order of findDataSources results and which config openDataSet
            // tries first.
            for (String configPath : listPath) {
            	ExtendConfig extend = new ExtendConfig(configPath);
            	extendList.add(extend);
            	Map<String,DataType> dtMaps = extend.getDataTypes();
            	Iterator<String> keys = dtMaps.keySet().iterator();
            	while (keys.hasNext()) {
            		String dtKey = keys.next(); 
            		DataType dy = dtMaps.get(dtKey);
            		dataTypes.put(dtKey, dy);
            	}
            }
        }
        catch (Exception e)
        {
            // Any failure ends the whole scan, but the configs loaded before it stay in use and
            // construction still completes.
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
        for (ExtendConfig extend : extendList)
        {
            // The first config with a class for the source's protocol and data type builds the
            // data set; the result is null when none matches or building fails.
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
