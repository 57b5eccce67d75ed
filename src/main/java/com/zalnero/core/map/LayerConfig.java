/*
 * When the class is first initialized, creates one reader instance and one renderer instance for
 * each configured layer type and keeps them in two static maps, keyed by type name and by
 * LayerType. The static block reads the type-to-class map from ModelConfig and checks that each
 * type's class loads. It then reads the reader and renderer class names under that type's path and
 * instantiates them by reflection. Each failure is printed and skipped, so a type may end up with
 * a reader, a renderer, both or neither. The getters only look up these maps, and every caller
 * shares the same instances.
 */
package com.zalnero.core.map;

import com.zalnero.core.config.ModelConfig;
import com.zalnero.core.exception.BaseException;
import com.zalnero.core.exception.ConfigException;
import com.zalnero.core.map.io.GeoLayerReader;
import com.zalnero.core.renderer.AbstractLayerRenderer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 图层读取类和绘制类的配置文件
 */
public class LayerConfig {

	
	/**
	 * 模型配置
	 */
	private static ModelConfig modelConfig = null;
	

	/**
	 * 图层读取类
	 */
	private static Map<String, GeoLayerReader> layerReaders = new HashMap<String, GeoLayerReader>();

	/**
	 * 图层渲染类
	 */
	private static Map<LayerType, AbstractLayerRenderer> layerRenderers = new HashMap<LayerType, AbstractLayerRenderer>();

	/**
	 * 层读取类配置信息
	 */
	private static Map<String, String> classNames=null;

	static {
		//reader and renderer 模型的路径配置
		String path = "/JMap-Model-Config/LayerConfig";
		// Suffixes appended to the per-type path to reach the reader and renderer class names.
		String readerPath="/LayerReader";
		String rendererPath="/LayerRenderer";
		modelConfig = ModelConfig.getInstance();
		
		classNames=modelConfig.getClassesName(path);
		
		Set<String> keySet=classNames.keySet();
		
		Iterator<String> keyIterator=keySet.iterator();
		
		
		 // The slash is added only after the class map is read, so each per-type path becomes, for
		 // example, /JMap-Model-Config/LayerConfig/FeatureLayer/LayerReader.
		 path = path + "/";
		for (;keyIterator.hasNext();)
		{
			String layerType=keyIterator.next();

			String className=classNames.get(layerType);
			// A type whose class name is null is skipped and gets neither a reader nor a renderer.
			if(className==null)
			{
				continue;
			}
			try {
				// The type's own class must load; if it does not, the error is printed and the
				// loop moves on without a reader or renderer for this type.
				Class.forName(className);
			} catch (ClassNotFoundException e) {
				BaseException ex = new ConfigException(LayerConfig.class, 
						"EngineConfig0001", new Object[] { className }, e);
				ex.printStackTrace();
				continue;
			} 
			String readerClassName= modelConfig.getClassName(path
					+ layerType
					+ readerPath);

			if (readerClassName != null) {
				try {
					Class<?> readerClass = Class.forName(readerClassName);
					Object obj = readerClass.newInstance();
					// An instance that is not a GeoLayerReader is dropped without any message.
					if (obj instanceof GeoLayerReader) {
						layerReaders.put(layerType,
								(GeoLayerReader) obj);
					}
				} catch (ClassNotFoundException e) {
					BaseException ex = new ConfigException(LayerConfig.class, 
							"EngineConfig0001", new Object[] { readerClassName }, e);
					ex.printStackTrace();
				} catch (InstantiationException e) {
					BaseException ex = new ConfigException(LayerConfig.class, 
							"EngineConfig0001", new Object[] { readerClassName }, e);
					ex.printStackTrace();
				} catch (IllegalAccessException e) {
					BaseException ex = new ConfigException(LayerConfig.class, 
							"EngineConfig0001", new Object[] { readerClassName }, e);
					ex.printStackTrace();
				}

			}

			String rendererClassName = modelConfig.getClassName(path
					+ layerType
					+ rendererPath);
			if (rendererClassName != null) {
				// For a name that is not a built-in constant, this call creates and registers a
				// new LayerType with a fresh index.
				LayerType type = LayerType
						.getLayerTypeInstance(layerType);

				try {
					Class<?> rendererClass = Class.forName(rendererClassName);
					Object obj = rendererClass.newInstance();
					if (obj instanceof AbstractLayerRenderer) {
						layerRenderers
								.put(type, (AbstractLayerRenderer) obj);
					}
				} catch (ClassNotFoundException e) {
					BaseException ex = new ConfigException(LayerConfig.class, 
							"EngineConfig0001", new Object[] { rendererClassName }, e);
					ex.printStackTrace();
				} catch (InstantiationException e) {
					BaseException ex = new ConfigException(LayerConfig.class, 
							"EngineConfig0001", new Object[] { rendererClassName }, e);
					ex.printStackTrace();
				} catch (IllegalAccessException e) {
					BaseException ex = new ConfigException(LayerConfig.class, 
							"EngineConfig0001", new Object[] { rendererClassName }, e);
					ex.printStackTrace();
				}

			}
			
		}
	}

	/**
	 * Returns null when no reader was registered for this name.
	 */
	public static GeoLayerReader getLayerReader(String layerTypeName) {
		GeoLayerReader reader = layerReaders.get(layerTypeName);
		return reader;
	}

	/**
	 * The map keys are the LayerType objects themselves; this works because getLayerTypeInstance
	 * returns the one registered instance for each name.
	 */
	public static AbstractLayerRenderer getLayerRenderer(LayerType type) {
		AbstractLayerRenderer renderer = layerRenderers.get(type);
		return renderer;
	}

}
