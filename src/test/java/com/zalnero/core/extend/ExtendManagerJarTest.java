package com.zalnero.core.extend;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Extension configs packed like an APK or a jar without folder entries, next to the model config.
 */
public class ExtendManagerJarTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void findsExtensionConfigsInsideTheArchiveThatHoldsTheModelConfig() throws Exception {
		File jar = tmp.newFile("app.jar");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		out.putNextEntry(new ZipEntry("JMap-Model-Config.xml"));
		out.write("<JMap-Model-Config/>".getBytes("UTF-8"));
		out.putNextEntry(new ZipEntry("config/JMap-Model-Config-jar.xml"));
		out.write("<JMap-Model-Config><DataType><JarType id=\"1\">jar type</JarType></DataType></JMap-Model-Config>"
				.getBytes("UTF-8"));
		out.close();
		List<URL> urls = new ArrayList<URL>();
		urls.add(jar.toURI().toURL());
		for (String name : new String[] { "com.zalnero.core.extend.ExtendManager", "org.dom4j.Document",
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
			Class<?> manager = Class.forName(ExtendManager.class.getName(), true, loader);
			Object instance = manager.getMethod("getInstance").invoke(null);
			Map<?, ?> dataTypes = (Map<?, ?>) manager.getMethod("getDataTypes").invoke(instance);

			assertTrue(dataTypes.containsKey("JARTYPE"));
		} finally {
			thread.setContextClassLoader(context);
			loader.close();
		}
	}
}
