/*
 * Common base for layer readers. readElement first asks the subclass to create the layer for an
 * element through getLayerInstance, then fills it through setLayerAttributes, which subclasses
 * extend by calling super first. The shared state is a data source map and a style group, set from
 * outside before reading and looked up by name through getDataSourceInfo and getStyle. Concrete
 * readers are obtained by layer type name from LayerConfig.
 */
package com.zalnero.core.map.io;

import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.AbstractLayer;
import com.zalnero.core.map.IObjectInfomation;
import com.zalnero.core.map.LayerConfig;
import com.zalnero.core.rendition.Style;
import com.zalnero.core.rendition.StyleGroup;

import java.util.Map;

import org.dom4j.Element;

/**
 * <code><b>[map]</b></code> 图层读取器。
 * 
 * <p>用于从XML格式的地图定义稳定中读取图层。
 */
public abstract class GeoLayerReader extends AbstractLayerReader<AbstractLayer> {
	
	/**
	 * Data source descriptions keyed by name; must be set before getDataSourceInfo is called,
	 * since lookup goes straight to this map.
	 */
	private Map<String, DataSourceInfo> dsInfoMap;
	/**
	 * Style group used by getStyle; like the data source map, it must be set before any lookup.
	 */
	private StyleGroup styleGroup;
	
	/**
	 * 根据图层工厂配置实例化一个图层读取器。
	 * @param layerType 图层工厂配置名称。
	 * @return 图层读取器。
	 */
	public static GeoLayerReader instanceOf(String layerType) {
		return LayerConfig.getLayerReader(layerType);
	}
	
	public Map<String, DataSourceInfo> getDsInfoMap() {
		return dsInfoMap;
	}

	public void setDsInfoMap(Map<String, DataSourceInfo> dsInfoMap) {
		this.dsInfoMap = dsInfoMap;
	}

	public StyleGroup getStyleGroup() {
		return styleGroup;
	}

	public void setStyleGroup(StyleGroup styleGroup) {
		this.styleGroup = styleGroup;
	}

	protected DataSourceInfo getDataSourceInfo(String name) {
		return this.dsInfoMap.get(name);
	}
	
	protected Style getStyle(String name) {
		return this.styleGroup.get(name);
	}

	@Override
	protected AbstractLayer readElement(Element e, GeoMapReader mapReader)
			throws ParseException {
		return readElement(e);
	}

	@Override
	protected AbstractLayer readElement(Element e) throws ParseException {
		AbstractLayer layer = getLayerInstance(e);
		// A subclass may return null to skip an element; the null is passed to the caller and no
		// attributes are read.
		if (layer == null) {
			return null;
		}
		setLayerAttributes(layer, e);
		return layer;
	}
	
	/**
	 * 设置图层基本属性以及专用属性。
	 * @param layer 图层实例。
	 * @param e 配置元素。
	 * @throws ParseException 异常。
	 */
	protected void setLayerAttributes(AbstractLayer layer, Element e)
			throws ParseException {
		//设置信息属性。
		IObjectInfomation info = getInfomationReader().read(e);
		String name = info.getName();
		String tile = info.getTitle();
		String description = info.getDescription();
		// An empty or missing title falls back to the name, e.g. name "roads" with no title gives
		// title "roads". The description falls back the same way, while the version is copied
		// unchanged.
		if (tile == null || "".equalsIgnoreCase(tile)) {
			tile = name;
		}
		if (description == null || "".equalsIgnoreCase(description)) {
			description = name;
		}
		layer.setName(name);
		layer.setTitle(tile);
		layer.setVersion(info.getVersion());
		layer.setDescription(description);
		
		//设置其他基本属性。
		boolean visible = this.elementBooleanText(e, "Visible", true);
		layer.setVisible(visible);
		
		float maxScale = this.elementFloatText(e, "MaxScaleDenominator", true);
		layer.setMaxScaleDenominator(maxScale);
		
		float minScale = this.elementFloatText(e, "MinScaleDenominator", true);
		layer.setMinScaleDenominator(minScale);
		
		//设置属性集合属性。
		Element geoPropertiesEle = e.element("GeoProperties");
		// Layer-specific key/value properties come from the layer's own GeoProperties child.
		@SuppressWarnings("unchecked")
		Map<String,String> layerProperties = getPropertiesReader().read(geoPropertiesEle);
		layer.setLayerProperties(layerProperties);
	}
	
	/**
	 * 根据图层类型实例化图层对象。
	 * @param e 图层配置元素。
	 * @return 新创建的图层。
	 * @throws ParseException 异常。
	 */
	protected abstract AbstractLayer getLayerInstance(Element e)
			throws ParseException;

}
