/*
 * Parses a map definition XML document into a GeoMap. Every read overload ends in read(Document,
 * GeoMap), which stores the target map and the document on the reader and hands the root to
 * readElement. That method reads, in order, the connections, the data sources that refer to them,
 * the style groups, the document-level properties and finally the GeoMap element, whose layers use
 * those data sources and the first style group. The last file path, file name, target map and
 * document are instance state that each read overwrites.
 */
package com.zalnero.core.map.io;

import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.Pyramid;
import com.zalnero.core.exception.ParseException;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.geom.GeoPoint;
import com.zalnero.core.map.AbstractLayer;
import com.zalnero.core.map.AbstractMutiLayer;
import com.zalnero.core.map.Barrier;
import com.zalnero.core.map.GeoMap;
import com.zalnero.core.map.IObjectInfomation;
import com.zalnero.core.map.LabelBarrierSet;
import com.zalnero.core.renderer.AbstractLabelRenderer;
import com.zalnero.core.rendition.StyleGroup;
import com.zalnero.core.rendition.io.GeoStyleGroupReader;
import com.zalnero.core.spatialreference.ICoordRefSystem;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * <code><b>[map]</b></code> 地图读取器。
 * <p>
 * 用于从XML格式的地图定义稳定中读取地图模型实例。
 * 
 */
public class GeoMapReader extends AbstractLayerReader<GeoMap> {
	
	private static final String parseErrorMessage = "地图定义文件解析失败！";
	
	/**
	 * Directory part of the last file read, ending with its separator; set only by read(File,
	 * GeoMap).
	 */
	private String filePath = null;
	/**
	 * Base name of the last file read, with a trailing ".GMAPX" removed. The match is
	 * case-sensitive, so "city.gmapx" keeps its extension.
	 */
	private String fileName = null;
	/**
	 * Map to fill in place; when null, readMap creates a new GeoMap. Each read(Document, GeoMap)
	 * call replaces it.
	 */
	private GeoMap targetMap = null;
	private Document mapDocument = null;
	/**
	 * Because the field is static, every GeoMapReader instance shares this one style group reader.
	 */
	private static GeoStyleGroupReader styleGroupReader = new GeoStyleGroupReader();
	
	/**
	 * 从指定的数据流读取地图实例。
	 * <p>
	 * 读取地图实例时将采用默认的实现类，如果需自己实现地图类并采用此类进行读取，请使用
	 * {@link #read(InputStream, GeoMap)}重载方法。
	 * @param is XML格式的地图定义数据流。
	 * @return 地图实例。
	 * @throws ParseException XML解析异常或数据格式异常。
	 * @deprecated 类似数据量较大时建议使用{@link #read(File)}重载方法进行
	 * 读取。
	 */
	@Deprecated
	public GeoMap read(InputStream is) throws ParseException {
		return read(is, (GeoMap)null);
	}
	
	/**
	 * 从指定的数据流读取地图实例。
	 * <p>
	 * 读取地图实例时将采用默认的实现类，如果需自己实现地图类并采用此类进行读取，请使用
	 * {@link #read(File, GeoMap)}重载方法。
	 * @param file XML格式的地图定义文件。
	 * @return 地图实例。
	 * @throws ParseException XML解析异常或数据格式异常。
	 */
	public GeoMap read(File file) throws ParseException {
		// The cast selects the two-argument overload, and the null map makes readMap create a new
		// GeoMap.
		return read(file, (GeoMap)null);
	}

	/**
	 * 根据指定的定义创建地图实例。
	 * <p>
	 * 读取地图实例时将采用默认的实现类，如果需自己实现地图类并采用此类进行读取，请使用
	 * {@link #read(String, GeoMap)}重载方法。
	 * @param text XML格式的地图定义。
	 * @return 地图实例。
	 * @throws ParseException XML解析异常或数据格式异常。
	 * @deprecated 类似数据量较大时建议使用{@link #read(File)}重载方法进行
	 * 读取。
	 */
	@Deprecated
	public GeoMap read(String text) throws ParseException {
		return read(text, (GeoMap)null);
	}

	/**
	 * 返回由XML文档对象描述的地图实例。
	 * <p>
	 * 读取地图实例时将采用默认的实现类，如果需自己实现地图类并采用此类进行读取，请使用
	 * {@link #read(Document, GeoMap)}重载方法。
	 * @param doc XML文档对象。
	 * @return 地图实例。
	 * @throws ParseException XML解析异常或数据格式异常。
	 * @deprecated
	 */
	@Deprecated
	public GeoMap read(Document doc) throws ParseException {
		return read(doc, (GeoMap)null);
	}

	/**
	 * 从指定的数据流读取地图实例。
	 * @param is XML格式的地图定义数据流。
	 * @param map 准备填充的地图实例。
	 * @return 填充好地图定义的地图实例。
	 * @throws ParseException XML解析异常或数据格式异常。
	 * @deprecated 类似数据量较大时建议使用{@link #read(File, GeoMap)}
	 * 重载方法进行读取。
	 */
	@Deprecated
	public GeoMap read(InputStream is, GeoMap map) throws ParseException {
		try {
			return read(sax.read(is), map);
		} catch (DocumentException e) {
			throw new ParseException(GeoMapReader.class,
					"EngineParse0012", e);
		}
	}

	/**
	 * 从指定的数据流读取地图实例。
	 * @param file XML格式的地图定义文件。
	 * @param map 准备填充的地图实例。
	 * @return 填充好地图定义的地图实例。
	 * @throws ParseException XML解析异常或数据格式异常。
	 */
	public GeoMap read(File file, GeoMap map) throws ParseException {
		try {
			// A null file leaves the path and name from the previous read unchanged.
			if (file != null) {
				this.filePath = file.getAbsolutePath();
				this.fileName = file.getName();
				// Example: "/data/maps/city.GMAPX" gives filePath "/data/maps/" here and fileName
				// "city" once the suffix is cut below.
				int i = this.filePath.lastIndexOf(this.fileName);
				if (i > -1) {
					this.filePath = this.filePath.substring(0, i);
				}
				i = this.fileName.lastIndexOf(".GMAPX");
				if (i > -1) {
					this.fileName = this.fileName.substring(0, i);
				}
			}
			return read(sax.read(file), map);
		} catch (Exception e) {
			throw new ParseException(GeoMapReader.class,
					"EngineParse0012", e);
		}
	}

	/**
	 * 将XML文本转换成地图实例。
	 * @param text 符合规范的XML文本。
	 * @param map 准备填充的地图实例。
	 * @return 一个地图实例。
	 * @throws ParseException XML解析异常或数据格式异常。
	 * @deprecated 类似数据量较大时建议使用{@link #read(File, GeoMap)}
	 * 重载方法进行读取。
	 */
	@Deprecated
	public GeoMap read(String text, GeoMap map) throws ParseException {
		try {
			return read(DocumentHelper.parseText(text), map);
		} catch (DocumentException e) {
			throw new ParseException(GeoMapReader.class,
					"EngineParse0012", e);
		}
	}

	/**
	 * 将XML文档描述转换成地图实例。
	 * @param doc 符合规范的XML文档实例。
	 * @param map 准备填充的地图实例。
	 * @return 一个地图实例。
	 * @throws ParseException XML解析异常或数据格式异常。
	 * @deprecated 请使用{@link #read(File, GeoMap)}重载方法读取
	 * 文件中的地图定义信息。
	 */
	@Deprecated
	public GeoMap read(Document doc, GeoMap map) throws ParseException {
		Element root = doc.getRootElement();
		// The target map is stored before reading, because readMap consults it. The document is
		// kept so getMapDocument can return it afterwards.
		this.targetMap = map;
		this.mapDocument = doc;
		return readElement(root);
	}
	
	@Override
	protected GeoMap readElement(Element e, GeoMapReader mapReader)
			throws ParseException {
		return readElement(e);
	}

	@Override
	protected GeoMap readElement(Element root) throws ParseException {

		// 获取数据连接信息映射表。
		Element connectionsEle = root.element("GeoConnections");
		// Connections come first because the data source reader is built with their map.
		// GeoConnections and GeoDataSources are required, since both helper methods call
		// elements() on them without a null check.
		Map<String, ConnectionInfo> connInfo = readConnections(connectionsEle);

		// 获取数据源信息映射表。
		Element dataSourcesEle = root.element("GeoDataSources");
		Map<String, DataSourceInfo> dsInfoMap = readDataSources(dataSourcesEle,
				connInfo);

		// 获取样式组映射表。
		Element styleGroupsEle = root.element("GeoStyleGroups");
		// The style group reader receives this map reader as context.
		LinkedHashMap<String,StyleGroup> styleGroupMap = styleGroupReader.read(styleGroupsEle, this);
		
		// 获取属性映射表。
		Element propertiesEle = root.element("GeoProperties");
		@SuppressWarnings("unchecked")
		Map<String, String> properties = getPropertiesReader().read(
				propertiesEle);

		// 获取地图定义。
		Element mapEle = root.element("GeoMap");
		// Document-level properties are passed on and merged with the map element's own properties
		// in readMap.
		return readMap(mapEle, connInfo, dsInfoMap, styleGroupMap, properties);
	}

	private Map<String, DataSourceInfo> readDataSources(
			Element dataSourcesEle,
			Map<String, ConnectionInfo> connInfoMap
		) throws ParseException {
		// Data sources are keyed by name, so a later source with the same name replaces an earlier
		// one.
		List<Element> dsEleList = dataSourcesEle.elements("GeoDataSource");
		Map<String, DataSourceInfo> dsInfoMap = new HashMap<String,DataSourceInfo>();
		GeoDataSourceReader reader = new GeoDataSourceReader(connInfoMap);
		for (Element dsEle : dsEleList) {
			DataSourceInfo info = reader.read(dsEle);
			String name = info.getName();
			dsInfoMap.put(name, info);
		}
		return dsInfoMap;
	}

	private Map<String, ConnectionInfo> readConnections(Element connectionsEle)
			throws ParseException {
		// Connections are keyed by name in the same way; a duplicate name keeps the last
		// connection.
		List<Element> connEleList = connectionsEle.elements("GeoConnection");
		Map<String, ConnectionInfo> connInfoMap = new HashMap<String,ConnectionInfo>();
		GeoConnectionReader reader = new GeoConnectionReader();
		for (Element connEle : connEleList) {
			ConnectionInfo info = reader
					.read(connEle, this);
			String name = info.getName();
			connInfoMap.put(name, info);
		}
		return connInfoMap;
	}

	private GeoMap readMap(Element mapEle,
			Map<String, ConnectionInfo> connInfo,
			Map<String, DataSourceInfo> dsInfoMap,
			LinkedHashMap<String,StyleGroup> styleGroupMap,Map<String, String> properties) throws ParseException {
		GeoMap map = null;
		// A caller-supplied map is filled in place and returned; otherwise a fresh default GeoMap
		// is used.
		if(this.targetMap!=null){
			map = this.targetMap;
		}else{
			map = new GeoMap();
		}
		//添加数据连接信息集合。
		map.setConnctionInfo(connInfo);
		
		// 获取属性映射表。
		Element propertiesEle = mapEle.element("GeoProperties");
		@SuppressWarnings("unchecked")
		Map<String, String> mapproperties = getPropertiesReader().read(
				propertiesEle);
		// Map-level properties are written over the document-level ones, so they win on a shared
		// key. Document minLabelInterval=2 with map minLabelInterval=5 leaves 5. With no document
		// properties, the map's own map is used as is.
		if(mapproperties!=null){
			if(properties!=null){
				Set<String> keys = mapproperties.keySet();
				for(String key:keys){
					properties.put(key, mapproperties.get(key));
				}
			}else{
				properties = mapproperties;
			}
		}
		
		if(properties!=null){
			Set<String> keys = properties.keySet();
			
			for(String key:keys){
				// The key match is case-insensitive, and only the first matching key is used. An
				// unparsable value leaves the interval at 0. The value goes to a static method of
				// AbstractLabelRenderer, not to this map.
				if("minLabelInterval".equalsIgnoreCase(key)){
					float intervalmm = 0;
					try{
						intervalmm = Float.parseFloat(properties.get(key));
					} catch(Exception e){
					}
					AbstractLabelRenderer.setMapLabelInterval(intervalmm);
					break;
				}
			}
		}
		//添加地图属性集合。
		map.setMapProperties(properties);
		// 获取空间对象描述信息。
		IObjectInfomation infomation = getInfomationReader().read(mapEle);
		map.setName(infomation.getName());
		map.setVersion(infomation.getVersion());
		map.setTitle(infomation.getTitle());
		map.setDescription(infomation.getDescription());
		// 获取坐标系定义。
		Element crsEle = mapEle.element("CRS");
		ICoordRefSystem crs = new GeoCRSReader().read(crsEle);
		map.setCoordRef(crs);
		// 获取视图位置定义。
		Element viewLocationEle = mapEle.element("ViewLocation");
		GeoPoint viewLocation = readViewLocation(viewLocationEle);
		map.setViewLocation(viewLocation);
		map.setViewResolution(elementDoubleText(mapEle, "ViewResolution", false));
		// 获取快视图定义。
		Element pyramidEle = mapEle.element("Pyramid");
		Pyramid pyramid = new GeoPyramidReader().read(pyramidEle);
		map.setBasePyramid(pyramid);
		// 填充样式组集合和当前样式组。
		StyleGroup styleGroup = this.getFirstStyleGroup(styleGroupMap);
		map.setCurrentStyleGroup(styleGroup);
		map.setStyleGroups(styleGroupMap);
		
		//获取障碍模型定义。
		
		Element barrierEle = mapEle.element("LabelBarrierSets");
		// LabelBarrierSets is optional; without it the map's barrier sets are left as they were.
		if(barrierEle!=null){
			Map<String, LabelBarrierSet> mapBarr = this.readBarrier(barrierEle);
			map.setMapBarrier(mapBarr);
		}
		// 获取地图图层列表。
		Element layersEle = mapEle.element("Layers");
		List<AbstractLayer> layers = readLayers(layersEle, dsInfoMap,
				styleGroup);
		map.setLayers(layers);
		
		//设置组合图层子图层所属map
		if(layers!=null){
			List<AbstractLayer> abstractLayers = new ArrayList<AbstractLayer>();
			for(AbstractLayer abstractLayer:layers){
				if("LogicLayer".equals(abstractLayer.getLayerType().getValue())){
					// The cast requires a LogicLayer to be an AbstractMutiLayer with a non-null
					// sub-layer list.
					List<AbstractLayer> _subLayers = ((AbstractMutiLayer)abstractLayer).getSubLayers();
					for(int i=0;i<_subLayers.size();i++){
						AbstractLayer obj = _subLayers.get(i);
						obj.setGeoMap(map);;
						_subLayers.set(i, obj);
					}
					((AbstractMutiLayer)abstractLayer).setSubLayers(_subLayers);
				}
				abstractLayer.setGeoMap(map);
				abstractLayers.add(abstractLayer);
			}
			map.setLayers(abstractLayers);
			return map;
		}
		return map;
	}

	private StyleGroup getFirstStyleGroup(
			LinkedHashMap<String,StyleGroup> styleGroupMap) {
		// LinkedHashMap keeps insertion order, so "first" means the first group read from the
		// document; a null or empty map gives null.
		if(styleGroupMap==null){
			return null;
		}
		Collection<StyleGroup> collections = styleGroupMap.values();
		Iterator iterator = collections.iterator();
		StyleGroup s;
		if(iterator.hasNext()){
			s = (StyleGroup) iterator.next();
			return s;
		}
		return null;
	}

	private GeoPoint readViewLocation(Element viewLocationEle)
			throws ParseException {
		String xStr = viewLocationEle.elementText("X");
		String yStr = viewLocationEle.elementText("Y");
		// A missing X or Y child or non-numeric text is reported as a ParseException with key
		// EngineParse0013.
		try {
			double x = Double.parseDouble(xStr);
			double y = Double.parseDouble(yStr);
			return new GeoGeometryFactory()
					.createPoint(new double[] { x, y });
		} catch (Exception e) {
			Object[] args = { "ViewLocation" };
			throw new ParseException(GeoMapReader.class,
					"EngineParse0013", args, e);
		}
	}

	/**
	 * 获取从文件中读取示例时最后使用的文件路径。
	 * @return 最后读取的文件路径。
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * 获取从文件中读取示例时最后使用的文件名称。
	 * @return 最后读取的文件名称。
	 */
	public String getFileName() {
		return fileName;
	}
	
	/**
	 * 返回最近一次读取的地图XML文件的映射XML文档对象(dom4j的Document)。
	 * @return XML文档对象。
	 */
	public Document getMapDocument() {
		return mapDocument;
	}
	
	/**
	 * Each child of LabelBarrierSets becomes a named barrier set keyed by its name in upper case.
	 * Names that differ only in case collide, and the later set wins.
	 */
	public Map<String, LabelBarrierSet> readBarrier(Element LabelBarrierEle){
		Map<String, LabelBarrierSet> mapBarrier = new HashMap<String, LabelBarrierSet>();
		List<Element>list = LabelBarrierEle.elements();
		for(Element e:list){
			LabelBarrierSet labelBarrierSet = new LabelBarrierSet();
			String name = e.attributeValue("name");
			labelBarrierSet.setName(name);
			String info = e.attributeValue("version");
			labelBarrierSet.setVersion(info);
			info = e.attributeValue("title");
			labelBarrierSet.setTitle(info);
			info = e.attributeValue("description");
			labelBarrierSet.setDescription(info);
			List<Barrier> barriers = new ArrayList<Barrier>();
			// Every child element of a set is read as a barrier, whatever its tag name.
			List<Element> barrierEle = e.elements();
			for(Element e1:barrierEle){
				Barrier barrier = new Barrier();
				String info1 = e1.elementText("LayerName");
				barrier.setLayerName(info1);
				info1 = e1.elementText("MaxScaleDenominator");
				// Scale denominators are optional: empty or missing text keeps the barrier's
				// default, while non-numeric text throws NumberFormatException.
				if(info1!= null && !"".equalsIgnoreCase(info1)){
					barrier.setMaxScaleDenominator(Double.parseDouble(info1));
				}
				info1 = e1.elementText("MinScaleDenominator");
				if(info1 != null && !"".equalsIgnoreCase(info1)){
					barrier.setMinScaleDenominator(Double.parseDouble(info1));
				}
				barriers.add(barrier);
			}
			labelBarrierSet.setBarriers(barriers);
			// Each set needs a name attribute, since the name is upper-cased here.
			mapBarrier.put(name.toUpperCase(),labelBarrierSet);
		}
		return mapBarrier;
	}
}
