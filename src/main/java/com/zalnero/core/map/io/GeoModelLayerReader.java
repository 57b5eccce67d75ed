/*
 * Model layer reader whose getLayerInstance always returns null, so GeoLayerReader.readElement
 * returns null for model layer elements and reads none of their attributes.
 */
package com.zalnero.core.map.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.AbstractLayer;

import org.dom4j.Element;

/**
 * <code><b>[map]</b></code> 模型类型图层读取器。
 * 
 * <p>
 * 用于从XML格式的地图定义稳定中读取模型层列表。
 *
 */
public class GeoModelLayerReader extends AbstractDataLayerReader {

	@Override
	protected AbstractLayer getLayerInstance(Element e) throws ParseException {
		return null;
	}

	@Override
	protected void setLayerAttributes(AbstractLayer layer, Element e)
			throws ParseException {
		super.setLayerAttributes(layer, e);
	}

}
