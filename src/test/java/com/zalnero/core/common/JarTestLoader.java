package com.zalnero.core.common;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

/**
 * Loads a manager class of the project in a class loader of its own, over a jar of config
 * entries first and then the project's classes and the libraries its config readers use.
 */
public final class JarTestLoader {

	private JarTestLoader() {
	}

	/**
	 * Writes the entries, given as name and text pairs, into the jar and returns the getInstance()
	 * of the type as loaded by a new URLClassLoader over the platform loader; the caller closes
	 * that loader, the instance's class loader.
	 */
	public static Object instance(File jar, Class<?> type, String... entries) throws Exception {
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		for (int i = 0; i < entries.length; i += 2) {
			out.putNextEntry(new ZipEntry(entries[i]));
			out.write(entries[i + 1].getBytes("UTF-8"));
		}
		out.close();
		List<URL> urls = new ArrayList<URL>();
		urls.add(jar.toURI().toURL());
		for (String name : new String[] { type.getName(), "org.dom4j.Document",
				"org.apache.xerces.parsers.SAXParser", "org.apache.commons.dbcp.PoolingDriver",
				"org.apache.commons.pool.impl.GenericObjectPool", "org.sqlite.JDBC" }) {
			urls.add(Class.forName(name).getProtectionDomain().getCodeSource().getLocation());
		}
		URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());

		// dom4j picks its document factory through the context class loader
		Thread thread = Thread.currentThread();
		ClassLoader context = thread.getContextClassLoader();
		thread.setContextClassLoader(loader);
		try {
			return Class.forName(type.getName(), true, loader).getMethod("getInstance").invoke(null);
		} finally {
			thread.setContextClassLoader(context);
		}
	}
}
