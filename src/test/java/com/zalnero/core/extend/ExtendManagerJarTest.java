/*
 * Packs a temporary jar with the model config at its root and an extension config under config/,
 * then creates ExtendManager from that jar. It checks that the extension's JarType is registered
 * under the key JARTYPE.
 */
package com.zalnero.core.extend;

import static org.junit.Assert.assertTrue;

import java.net.URLClassLoader;
import java.util.Map;

import com.zalnero.core.common.JarTestLoader;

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
		Object instance = JarTestLoader.instance(tmp.newFile("app.jar"), ExtendManager.class,
				"JMap-Model-Config.xml", "<JMap-Model-Config/>",
				"config/JMap-Model-Config-jar.xml",
				"<JMap-Model-Config><DataType><JarType id=\"1\">jar type</JarType></DataType></JMap-Model-Config>");
		try {
			// Reflection is needed because the instance's class comes from a URLClassLoader, not
			// from the test's own loader.
			Map<?, ?> dataTypes = (Map<?, ?>) instance.getClass().getMethod("getDataTypes").invoke(instance);

			assertTrue(dataTypes.containsKey("JARTYPE"));
		} finally {
			((URLClassLoader) instance.getClass().getClassLoader()).close();
		}
	}
}
