/*
 * Reads an image layer definition into an ImageLayer. getLayerInstance wraps the element's data
 * set, cast to IImageDataSet, in a new layer, and setLayerAttributes adds the Queryable flag after
 * the inherited attributes.
 */
package com.zalnero.core.map.io;

import com.zalnero.core.dataset.IImageDataSet;
import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.AbstractLayer;
import com.zalnero.core.map.ImageLayer;

import org.dom4j.Element;

/**
 * <code><b>[map]</b></code> 影像类型图层读取器。
 * 
 * <p>
 * 用于从XML格式的地图定义稳定中读取影像图层列表。
 * 
 */
public class GeoImageLayerReader extends AbstractDataLayerReader {

	@Override
	protected void setLayerAttributes(AbstractLayer layer, Element e)
			throws ParseException {
		// The cast below relies on getLayerInstance having produced an ImageLayer.
		super.setLayerAttributes(layer, e);
		//设置是否可查询。
		ImageLayer imageLayer = (ImageLayer) layer;
		boolean queryable = this.elementBooleanText(e, "Queryable", true);
		imageLayer.setQueryable(queryable);
	}

	@Override
	protected AbstractLayer getLayerInstance(Element e) throws ParseException {
		IImageDataSet dataSet = (IImageDataSet) getLayerDataSet(e);
		return new ImageLayer(dataSet);
	}


}
