/*
 * Dispatches every rendition element to its own reader. A static table, filled once from the model
 * configuration, maps each rendition element name to an instance of its configured reader class.
 * readElement picks the reader by element name, lets it build the rendition, and then adds the
 * settings common to all types. Subclasses reuse readColor to decode colors into ARGB ints.
 */
package com.zalnero.core.rendition.io;

import com.zalnero.core.config.ModelConfig;
import com.zalnero.core.exception.BaseException;
import com.zalnero.core.exception.ConfigException;
import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.io.AbstractObjectReader;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.rendition.AbstractRendition;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.dom4j.Element;

/**
 * <p>	
 * 	Title: GeoRenditionReader<br>
 * 	Description: 渲染方式读取器<br>
 * 
 */
public class GeoRenditionReader extends AbstractObjectReader<AbstractRendition> {
	private static ModelConfig cfg = null;
	private static Map<String,String> renditionClassName = null;
	/**
	 * Initialized before the static block runs, so the map exists when that block registers
	 * readers, including subclass instances created while this class is still initializing.
	 */
	protected static Map<String,GeoRenditionReader> readerMap = new HashMap<String,GeoRenditionReader>();
	// Instantiates the reader configured for each rendition element name
	static{
		String basePath = "/JMap-Model-Config/RenditionConfig";
		String readerPath = "/RenditionReader";
		cfg = ModelConfig.getInstance();
		renditionClassName = cfg.getClassesName(basePath);
		Set<String> keys = renditionClassName.keySet();
		Iterator<String> it = keys.iterator();
		basePath = new StringBuilder(basePath).append("/").toString();
		String name = null;
		String readerClassName = null;
		while(it.hasNext()){
			name = it.next();
			readerClassName = cfg.getClassName(new StringBuilder(basePath).append(name).append(readerPath).toString());
			if(readerClassName != null){
				try {
					Class<?> readerClass = Class.forName(readerClassName);
					Object obj = readerClass.newInstance();
					// Non-reader objects are dropped silently, and the three reflective failures
					// below are only printed, so a misconfigured name simply has no reader.
					if(obj instanceof GeoRenditionReader)
						readerMap.put(name,(GeoRenditionReader)obj);
				} catch (ClassNotFoundException e) {
					Object[] args = new Object[]{name};
					BaseException ex = new ConfigException(GeoRenditionReader.class,"EngineConfig0001",args,e);
					ex.printStackTrace();
				} catch (InstantiationException e) {
					Object[] args = new Object[]{name};
					BaseException ex = new ConfigException(GeoRenditionReader.class,"EngineConfig0001",args,e);
					ex.printStackTrace();
				} catch (IllegalAccessException e) {
					Object[] args = new Object[]{name};
					BaseException ex = new ConfigException(GeoRenditionReader.class,"EngineConfig0001",args,e);
					ex.printStackTrace();
				}
			}
		}
	}

	@Override
	protected AbstractRendition readElement(Element e,GeoMapReader mapReader) throws ParseException {
		String name = e.getName();
		GeoRenditionReader reader = readerMap.get(name);
		// An element with no registered reader, or whose reader yields null, produces null and
		// skips the common settings.
		AbstractRendition rendition = reader == null ? null : reader.read(e,mapReader);
		if(rendition != null){
			// Scale limits, visibility and name are read once here for every type instead of in
			// each subclass reader.
			double maxScale = elementDoubleText(e,"MaxScaleDenominator",false,-1.0);
			double minScale = elementDoubleText(e,"MinScaleDenominator",false,-1.0);
			rendition.setMaxScaleDenominator(maxScale);
			rendition.setMinScaleDenominator(minScale);

			boolean isVisible = attributeBooleanValue(e,"isvisible",false,true);
			rendition.setVisible(isVisible);
			String renditionName = attributeValue(e,"name",false,null);
			rendition.setName(renditionName);
		}
		return rendition;
	}
	
	@Override
	protected AbstractRendition readElement(Element e) throws ParseException {
		return readElement(e,null);
	}
	
	// Builds an ARGB int from the transparency value and the last six hex digits of the color value
	protected int readColor(Element colorEle) throws ParseException{
		if(colorEle == null){
			return 0;
		}
		try{
			String value = elementText(colorEle,"Value",true);
			String transtr = elementText(colorEle,"Transparent",true);
			
			int transparent = Integer.parseInt(transtr);
			// Example: Value "#FF336699" with Transparent "128" loses the '#', is cut to its last
			// six digits "336699", and yields 0x80336699. A short value such as "ff" is kept as-is
			// and gives RGB 0x0000ff.
			value = value.startsWith("#")?value.substring(1):value;
	
			int length = value.length();
			if(length > 6)
				value = value.substring(length-6);
			int rgb = Integer.parseInt(value,16);
			// Only the low eight bits of Transparent survive the shift, so 256 gives alpha 0 and
			// 255 gives 0xff000000.
			transparent <<= 24;
			transparent &= 0xff000000;
			rgb &= 0x00ffffff;
	
			return transparent | rgb;
		}catch(Exception e){
			Object[] args = new Object[]{colorEle.getName()};
			throw new ParseException(GeoRenditionReader.class,"EngineParse0008",args,e);
		}
	}
}
