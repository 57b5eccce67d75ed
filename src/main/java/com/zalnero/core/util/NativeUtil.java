/*
 * Loads native libraries with System.load from paths named in config/ext-config.properties. The
 * singleton constructor reads the properties first and then builds libHome from them, so that
 * order must hold. A library key is prefixed with Win or Linux according to os.name, its property
 * value is split on commas into file names, and each nonblank name is joined to libHome or to a
 * caller-given directory before loading.
 */
package com.zalnero.core.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Properties;

public class NativeUtil {
    private static NativeUtil instance = null;

    /** 配置文件内容及配置 */
    private Properties properties = new Properties();
    /** 组件库资源文件主目录 */
    private String libHome = null;
    /** 多个值间分割符 */
    private static final String LIST_SEPARATOR = ",";

    
    
    public String getLibHome() {
		return libHome;
	}

	/**
	 * The first call reads the properties and fixes libHome; later calls reuse them, so file
	 * changes after that are not seen.
	 */
	public static NativeUtil getInstance() {
        if (instance == null) {
            instance = new NativeUtil();
        }
        return instance;
    }

    private NativeUtil() {
        loadProperties();
        initLibHome();
    }

    /**
     * DefaultHome names an environment variable whose value starts the path; ExtDirPath entries
     * are appended as subdirectories, and the result ends with a separator.
     * Example on Linux: variable value /opt/a and ExtDirPath lib,x64 give /opt/a/lib/x64/.
     */
    private void initLibHome() {
        // 初始化组件库资源文件主目录
        String tmpHome = this.properties.getProperty("DefaultHome");
        String[] tmpArr = getPropertyArray("ExtDirPath");
        StringBuffer sb = new StringBuffer();
        if (isNotBlank(tmpHome)) {
            // DefaultHome holds a variable name, not a path; if that variable is unset the path
            // begins at the separator ExtDirPath adds, or libHome is empty when ExtDirPath is
            // absent too.
            tmpHome = System.getenv(tmpHome);
            if (tmpHome != null) {
                sb.append(tmpHome);
                // Without ExtDirPath the trailing separator is added here; otherwise it follows
                // the last entry below.
                if (tmpArr == null) {
                    sb.append(File.separator);
                }
            }
        }
        if (tmpArr != null) {
            for (String tmp : tmpArr) {
                if (isNotBlank(tmp)) {
                    sb.append(File.separator).append(tmp);
                }
            }
            sb.append(File.separator);
        }
        libHome = sb.toString();
    }
    private void loadProperties() {
        String propPath = "config/ext-config.properties";
        InputStream stream = null;
        // Lookup order is the context class loader, then this class with a path relative to its
        // package, then this class's loader, then a file under the root resource URL; the first
        // non-null stream is used.
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        if (classLoader != null) {
            stream = classLoader.getResourceAsStream(propPath);
        }
        if (stream == null) {
            stream = NativeUtil.class.getResourceAsStream(propPath);
        }
        if (stream == null) {
            stream = NativeUtil.class.getClassLoader().getResourceAsStream(
                    propPath);
        }
        try {
            if (stream == null) {
                URL urlI = NativeUtil.class.getClassLoader().getResource("/");
                if (urlI != null) {
                    stream = new FileInputStream(new File(urlI.getPath() + propPath));
                }
            }
            if (stream == null) {
                System.out.println(propPath + " 文件未找到.");
            } else {
                this.properties.load(stream);
                stream.close();
            }
        } catch (IOException e) {
            System.out.println("组件库资源文件加载失败......");
        }
    }

    /**
     * Takes complete paths as given; blank entries are skipped.
     */
    public void loadLibrary(String[] libFilePaths) {
        loadLibraries(libFilePaths);
    }

    /**
     * Example: on Windows, key SpatialRef reads property WinSpatialRef, and a value a.dll,b.dll
     * loads libHome + a.dll, then libHome + b.dll.
     */
    public void loadLibrary(String libKey) {
        String tmpKey = platformKey(libKey);
        String[] libNames = getPropertyArray(tmpKey);
        loadLibrariesFromHome(libNames);
    }

    /**
     * Same lookup as the one-argument form, but each name is joined to libPath with a separator
     * instead of libHome.
     */
    public void loadLibrary(String libKey, String libPath) {
        String tmpKey = platformKey(libKey);
        String[] libNames = getPropertyArray(tmpKey);
        loadLibrariesFromPath(libNames, libPath);
    }

    /**
     * Returns null for a missing key; spaces around entries are kept, since isNotBlank trims only
     * to test, so " b.dll" keeps its leading space.
     */
    private String[] getPropertyArray(String key) {
        String[] tmpArr = null;
        if (this.properties != null) {
            String tmpStr = this.properties.getProperty(key);
            if (tmpStr != null) {
                tmpArr = tmpStr.split(LIST_SEPARATOR);
            }
        }
        return tmpArr;
    }

    private void loadLibraries(String[] libPaths) {
        if (libPaths != null) {
            for (String libPath : libPaths) {
                if (isNotBlank(libPath)) {
                    // System.load needs an absolute path and throws UnsatisfiedLinkError on
                    // failure, which stops the entries after it.
                    System.load(libPath);
                }
            }
        }
    }

    private void loadLibrariesFromHome(String[] libNames) {
        String[] tmpArr = null;
        if (libNames != null) {
            int len = libNames.length;
            // Blank names leave null slots, which loadLibraries skips through isNotBlank.
            tmpArr = new String[len];
            if (libNames != null) {
                for (int i = 0; i < len; i++) {
                    String libName = libNames[i];
                    if (isNotBlank(libName)) {
                        tmpArr[i] = this.libHome + libName;
                    }
                }
            }
        }
        if (tmpArr != null) {
            loadLibraries(tmpArr);
        }
    }

    private void loadLibrariesFromPath(String[] libNames, String libPath) {
        String[] tmpArr = null;
        if (libNames != null) {
            int len = libNames.length;
            tmpArr = new String[len];
            if (libNames != null) {
                for (int i = 0; i < len; i++) {
                    String libName = libNames[i];
                    if (isNotBlank(libName)) {
                        tmpArr[i] = libPath + File.separator + libName;
                    }
                }
            }
        }
        if (tmpArr != null) {
            loadLibraries(tmpArr);
        }
    }

    private boolean isNotBlank(String valiStr) {
        if (valiStr != null && !valiStr.trim().equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches "Windows" anywhere in os.name, case-sensitively; every other system gets the Linux
     * prefix.
     */
    public boolean isWindows() {
        String os = System.getProperty("os.name");
        if (os.contains("Windows")) {
            return true;
        } else {
            return false;
        }
    }

    private String platformKey(String suffix) {
        String tmpKey = null;
        if (isWindows()) {
            tmpKey = "Win" + suffix;
        } else {
            tmpKey = "Linux" + suffix;
        }
        return tmpKey;
    }

	public static void main(String[] args) {
		Runtime run = Runtime.getRuntime(); // 获取当前运行环境
		DataOutputStream os = null;
		String line = null;
		try {
			Process p = run.exec(new String[] {"sh", "-c", "export LD_LIBRARY_PATH=$LD_LIBRARY_PATH:/usr/local/lib"});// 获取进程
			// The child's error stream is read to its end before waitFor, so the child cannot
			// block on a full pipe; afterwards the SpatialRef libraries are loaded from libHome.
			InputStreamReader reader = new InputStreamReader(p.getErrorStream());
			BufferedReader br = new BufferedReader(reader);
			while ((line = br.readLine()) != null) {
				System.out.println(line);
			}
			p.waitFor();// 阻塞等待子程序
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		NativeUtil util = NativeUtil.getInstance();
		util.loadLibrary("SpatialRef");

	}
}
