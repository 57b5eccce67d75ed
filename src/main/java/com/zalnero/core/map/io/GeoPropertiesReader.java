/*
 * Turns a properties element into a map from each GeoProperty child's key attribute to its value
 * attribute. Both overloads give the same result, and the map reader argument is ignored.
 */
package com.zalnero.core.map.io;

import com.zalnero.core.exception.ParseException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

/**
 * <code><b>[map]</b></code> 属性集合读取器。
 * <p>
 * 用于将解析出的属性元素值转化到字符串映射表，以便读取层、地图、数据源等对象的属性信息。
 *
 */
public class GeoPropertiesReader extends AbstractObjectReader<Map<String, String>> {

	@Override
	protected Map<String, String> readElement(Element connEle,
			GeoMapReader mapReader) throws ParseException {
		return readElement(connEle);
	}

	@Override
	protected Map<String, String> readElement(Element propertiesEle) throws ParseException {
		// A missing element yields null, not an empty map; readMap tests for that null before
		// merging.
		if (propertiesEle == null) {
			return null;
		}
		List<Element> list = propertiesEle.elements("GeoProperty");
		Map<String, String> map = new HashMap<String, String>();
		for (Element e : list) {
			String key = e.attributeValue("key");
			String value = e.attributeValue("value");
			// A duplicate key keeps the last value, and a child without a key attribute is stored
			// under null, which HashMap allows.
			map.put(key, value);
		}
		return map;
	}

	@Override
	protected String getReadingElementName() {
		return "GeoProperties";
	}

}
