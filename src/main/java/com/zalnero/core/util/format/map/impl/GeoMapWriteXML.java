/*
 * Builds a dom4j tree describing a map file and saves it as pretty-printed UTF-8 XML at the given
 * path, and GeoMapWriteJSON reuses the same tree. createDocument calls super.init first and then
 * appends five sections under the GeoMapFile root in a fixed order: connections, data sources,
 * style groups, the map itself, and properties. The section writers declare no state of their own;
 * they read the inherited geoMap, conInfoList and dsInfoList, and the layer writer matches each
 * data layer against dsInfoList to name its source. Rendition elements come from per-type
 * IRendition writers and are then completed here.
 */
package com.zalnero.core.util.format.map.impl;

import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.Pyramid;
import com.zalnero.core.dataset.filter.FeatureFilter;
import com.zalnero.core.geom.GeoPoint;
import com.zalnero.core.map.AbstractDataLayer;
import com.zalnero.core.map.AbstractLayer;
import com.zalnero.core.map.AbstractMutiLayer;
import com.zalnero.core.map.FeatureLayer;
import com.zalnero.core.map.LayerType;
import com.zalnero.core.rendition.AbstractRendition;
import com.zalnero.core.rendition.RenditionType;
import com.zalnero.core.rendition.Style;
import com.zalnero.core.rendition.StyleGroup;
import com.zalnero.core.spatialreference.ICoordRefSystem;
import com.zalnero.core.util.format.map.AbstractMapWrite;
import com.zalnero.core.util.format.map.GeoMapFile;
import com.zalnero.core.util.format.map.impl.style.IRendition;
import com.zalnero.core.util.format.map.impl.style.xml.AttributerangeRendition;
import com.zalnero.core.util.format.map.impl.style.xml.FilterRendition;
import com.zalnero.core.util.format.map.impl.style.xml.IndividualvalueRendition;
import com.zalnero.core.util.format.map.impl.style.xml.LabelRendition;
import com.zalnero.core.util.format.map.impl.style.xml.LineRendition;
import com.zalnero.core.util.format.map.impl.style.xml.PointRendition;
import com.zalnero.core.util.format.map.impl.style.xml.PolygonRendition;
import com.zalnero.core.util.format.map.impl.style.xml.RasterRendition;
import com.zalnero.core.util.format.map.impl.style.xml.TextRendition;

import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class GeoMapWriteXML extends AbstractMapWrite{
	@Override
	public void write(GeoMapFile geoMap,String address) throws Exception {
		// The stream to address is opened only after createDocument returns, so an exception while
		// building the tree is thrown before this method opens the file for writing.
		Document doc = createDocument(geoMap, address);
		// 输出xml文档并关闭输出流
		OutputFormat format = OutputFormat.createPrettyPrint(); 
		format.setEncoding("UTF-8");//设置文档编码 
		XMLWriter writer = new XMLWriter(new FileOutputStream(address),format);  
		writer.write(doc);
		writer.close();
	}
	
	/**
	 * Builds the map document that write saves; GeoMapWriteJSON writes the same tree as JSON.
	 */
	Document createDocument(GeoMapFile geoMap,String address) throws Exception {
		// init receives the map and the target path and runs before any section is built, since
		// the writers below read geoMap, conInfoList and dsInfoList; address is also handed on to
		// each rendition writer.
		super.init(geoMap, address);
		
		// 创建文档并设置文档属性（如文档名，版本，等等）
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("GeoMapFile");
		// The root's name, description and title are always empty and its version is always 1.0.0,
		// whatever the map holds; the map's own values go on the GeoMap element instead.
		root.addAttribute("name", "");
		root.addAttribute("version", "1.0.0");
		root.addAttribute("description", "");
		root.addAttribute("title", "");
		
		// 创建GeoConnections，并将其添加到根节点下
		writeConnections(root);
		
		// 创建GeoDataSources，并将其添加到根节点下
		writeDataSources(root);
		
		// 创建GeoStyleGroups，并将其添加到根节点下
		writeStyleGroups(root,address);
		
		// 创建GeoMap，并将其添加到根节点下
		writeGeoMap(root);
		
		// 输出GeoProperties，并将其添加到根节点下
		writeProperties(root);
		return doc;
	}
	
	/**
	 * 输出GeoConnection
	 * @param root
	 */
	private void writeConnections(Element root) throws Exception {		
		// GeoConnections is added even when conInfoList is empty, so the section is always
		// present; each ConnectionInfo yields one GeoConnection in list order, with four header
		// attributes and four text children.
		Element geoConnections = root.addElement("GeoConnections");
		Element geoConnection = null;
		for(ConnectionInfo conInfo:conInfoList){
			geoConnection = geoConnections.addElement("GeoConnection");
			geoConnection.addAttribute("name", getString(conInfo.getName(),""));
			geoConnection.addAttribute("version", getString(conInfo.getVersion(), "1.0.0"));
			geoConnection.addAttribute("description", getString(conInfo.getDescription(),""));
			geoConnection.addAttribute("title", getString(conInfo.getTitle(),""));
			
			Element elementInfo = null;
			elementInfo = geoConnection.addElement("UserName");
			elementInfo.addText(getString(conInfo.getUsername(),""));
			
			elementInfo = geoConnection.addElement("Password");
			elementInfo.addText(getString(conInfo.getPassword(),""));
			
			elementInfo = geoConnection.addElement("Protocol");
			// getProtocol() is dereferenced before getString sees anything, so a connection
			// without a protocol throws NullPointerException here.
			elementInfo.addText(getString(conInfo.getProtocol().getValue(),""));
			
			elementInfo = geoConnection.addElement("Address");
			elementInfo.addText(getString(conInfo.getAddress(),""));
		}
	}
	
	/**
	 * 输出GeoDataSources
	 * @param root
	 */
	private void writeDataSources(Element root) throws Exception {
		// As with connections, GeoDataSources is always added, holding one GeoDataSource per entry
		// of dsInfoList in list order; its name attribute is the value a data layer's
		// LayerSourceName is chosen from.
		Element geoDataSources = root.addElement("GeoDataSources");
		Element geoDataSource = null;
		for(DataSourceInfo dsInfo : dsInfoList){
			geoDataSource = geoDataSources.addElement("GeoDataSource");
			geoDataSource.addAttribute("name", getString(dsInfo.getName(),""));
			geoDataSource.addAttribute("version", getString(dsInfo.getVersion(), "1.0.0"));
			geoDataSource.addAttribute("description", getString(dsInfo.getDescription(),""));
			geoDataSource.addAttribute("title", getString(dsInfo.getTitle(),""));
			
			Element elementInfo = null;
			elementInfo = geoDataSource.addElement("SourceType");
			// Source type, data type and connection info are dereferenced directly, so each must
			// be non-null for every data source.
			elementInfo.addText(getString(dsInfo.getSourceType().getValue(),""));
			
			elementInfo = geoDataSource.addElement("DataType");
			elementInfo.addText(getString(dsInfo.getDataType().getValue(),""));
			
			elementInfo = geoDataSource.addElement("Connection");
			// Connection holds only the connection's name, the same value written as that
			// connection's name attribute when it is in conInfoList.
			elementInfo.addText(getString(dsInfo.getConnectionInfo().getName(),""));
			
			elementInfo = geoDataSource.addElement("DataName");
			elementInfo.addText(getString(dsInfo.getDataName(),""));
		}
	}
	
	/**
	 * 准备输出GeoStyleGroups
	 * @param root
	 * @param address
	 * @throws Exception
	 */
	private void writeStyleGroups(Element root, String address) throws Exception {
		LinkedHashMap<String, StyleGroup> styleGroupMap = geoMap.getStyleGroups();
		// A null style-group map leaves out GeoStyleGroups entirely, unlike connections and data
		// sources; an empty map still writes an empty GeoStyleGroups element.
		if(styleGroupMap==null){
			return;
		}
		Element geoStyleGroups = root.addElement("GeoStyleGroups");
		Iterator<String> groupIterator = styleGroupMap.keySet().iterator();
		String key = null;
		StyleGroup styleGroup = null;

		// Groups are visited in the LinkedHashMap's insertion order, so the GeoStyleGroup elements
		// keep that order.
		while(groupIterator.hasNext()){
			key = groupIterator.next();
			styleGroup = styleGroupMap.get(key);
			Element geoStyleGroup = geoStyleGroups.addElement("GeoStyleGroup");
			geoStyleGroup.addAttribute("name", getString(styleGroup.getName(),""));
			geoStyleGroup.addAttribute("version", getString(styleGroup.getVersion(), "1.0.0"));
			geoStyleGroup.addAttribute("description", getString(styleGroup.getDescription(),""));
			geoStyleGroup.addAttribute("title", getString(styleGroup.getTitle(),""));
			
			Iterator<String> styleIterator = styleGroup.keySet().iterator();
			Style style = null;
			String styleKey = null;
			while(styleIterator.hasNext()){
				styleKey = styleIterator.next();
				// A style stored under the empty key is skipped and gets no GeoStyle element.
				if("".equalsIgnoreCase(styleKey)){
					continue;
				}
				style = styleGroup.get(styleKey);
				Element geoStyle = geoStyleGroup.addElement("GeoStyle");
				geoStyle.addAttribute("name", getString(style.getName(),""));
				geoStyle.addAttribute("version", getString(style.getVersion(), "1.0.0"));
				geoStyle.addAttribute("description", getString(style.getDescription(),""));
				geoStyle.addAttribute("title", getString(style.getTitle(),""));
				
				Element type = geoStyle.addElement("Type");
				// getSemanticType() is dereferenced without a check, so every written style needs
				// a semantic type.
				type.addText(style.getSemanticType().getValue());
				
				// Renditions is added before the empty check, so a style with null or no
				// renditions still gets an empty Renditions element, and continue moves on to the
				// next style.
				Element renditionsElement = geoStyle.addElement("Renditions");
				AbstractRendition[] renditions = style.getRenditions();
				if((renditions==null) || (renditions.length==0)){
					continue;
				}
				for(AbstractRendition rendition:renditions){
		    		RenditionType renditionType = rendition.getRenditionType();
		    		IRendition iRendition = null;
		    		// The rendition type's index picks one of nine XML writers; an index none of
		    		// them covers leaves iRendition null, and the exception below aborts the whole
		    		// document with the type's value in its message.
		    		switch(renditionType.getIndex()){
		    		case RenditionType.RENDITION_TYPE_POINT_INDEX:
		    		{
		    			iRendition = new PointRendition();
		    			break;
		    		}
		    		case RenditionType.RENDITION_TYPE_LINE_INDEX:
		    		{
		    			iRendition = new LineRendition();
		    			break;
		    		}
		    		case RenditionType.RENDITION_TYPE_POLYGON_INDEX:
		    		{
		    			iRendition = new PolygonRendition();
		    			break;
		    		}
		    		case RenditionType.RENDITION_TYPE_RASTER_INDEX:
		    		{
		    			iRendition = new RasterRendition();
		    			break;
		    		}
		    		case RenditionType.RENDITION_TYPE_TEXT_INDEX:
		    		{
		    			iRendition = new TextRendition();
		    			break;
		    		}
		    		case RenditionType.RENDITION_TYPE_LABEL_INDEX:
		    		{
		    			iRendition = new LabelRendition();
		    			break;
		    		}
		    		case RenditionType.RENDITION_TYPE_INDIVIDUALVALUE_INDEX:
		    		{
		    			iRendition = new IndividualvalueRendition();
		    			break;
		    		}
		    		case RenditionType.RENDITION_TYPE_ATTRIBUTERANGE_INDEX:
		    		{
		    			iRendition = new AttributerangeRendition();
		    			break;
		    		}
		    		case RenditionType.RENDITION_TYPE_FILTER_INDEX:
		    		{
		    			iRendition = new FilterRendition();
		    			break;
		    		}
		    		default:
		    			break;
					}
					if(iRendition == null){
						throw new Exception("不存在"+renditionType.getValue()+"画法!");
					}
					// The writer appends its element under renditionsElement, and the steps after
					// it take the last child as that element, so each writer must append exactly
					// one element as its last child. If none were appended, the previous
					// rendition's element would receive these attributes, or get(-1) would throw
					// on an empty list.
					iRendition.createRendition(renditionsElement, rendition, address);
					// The name, visibility and scale range of a top-level rendition are read from
					// the element just written; the rule writers already hold the scale range.
					List<Element> written = renditionsElement.elements();
					Element renditionElement = written.get(written.size()-1);
					// dom4j drops an attribute whose value is null, so a rendition without a name
					// gets no name attribute; isvisible is always written as true or false.
					renditionElement.addAttribute("name", rendition.getName());
					renditionElement.addAttribute("isvisible", String.valueOf(rendition.isVisible()));
					// Only MaxScaleDenominator is checked and both bounds are added together, so a
					// writer that writes Max but not Min leaves Min out.
					if(renditionElement.element("MaxScaleDenominator")==null){
						renditionElement.addElement("MaxScaleDenominator").addText(String.valueOf(rendition.getMaxScaleDenominator()));
						renditionElement.addElement("MinScaleDenominator").addText(String.valueOf(rendition.getMinScaleDenominator()));
					}
	            }
			}
		}
	}
	
	/**
	 * 输出GeoMap
	 * @param root
	 */
	@SuppressWarnings("deprecation")
	private void writeGeoMap(Element root) throws Exception {
		// The map's name, version, description and title go on GeoMap and are repeated unchanged
		// on CRS and ViewLocation.
		Element geoMapElement = root.addElement("GeoMap");
		geoMapElement.addAttribute("name", getString(geoMap.getName(),""));
		geoMapElement.addAttribute("version", getString(geoMap.getVersion(), "1.0.0"));
		geoMapElement.addAttribute("description", getString(geoMap.getDescription(),""));
		geoMapElement.addAttribute("title", getString(geoMap.getTitle(),""));
		
		Element crs = geoMapElement.addElement("CRS");
		crs.addAttribute("name", getString(geoMap.getName(),""));
		crs.addAttribute("version", getString(geoMap.getVersion(), "1.0.0"));
		crs.addAttribute("description", getString(geoMap.getDescription(),""));
		crs.addAttribute("title", getString(geoMap.getTitle(),""));
		ICoordRefSystem coordRef = geoMap.getCoordRef();
		// A map without a coordinate system (an empty WellKnownText reads back as none) is
		// written with an empty WKT and EPSG.
		String wkt = (coordRef == null) ? "" : coordRef.getWKT();
		String type = null;
		// Only the WKT prefix is checked. "GEOGCS[...]" gives WGS, "PROJCS[...]" or "GEOPROJ[...]"
		// gives PROJ, and anything else gives Local. A null WKT throws NullPointerException.
		if(wkt.startsWith("GEOGCS")){
			type = "WGS";
		} else if(wkt.startsWith("PROJCS") || wkt.startsWith("GEOPROJ")){
			type = "PROJ";
		} else {
			type = "Local";
		}
		Element elementInfo = null;
		elementInfo = crs.addElement("Type");
		elementInfo.addText(type);
		// The WKT is written verbatim. With no coordinate system, wkt is "", which matches neither
		// prefix, so Type is Local while WellKnownText and EPSG are empty.
		elementInfo = crs.addElement("WellKnownText");
		elementInfo.addText(wkt);
		elementInfo = crs.addElement("EPSG");
		elementInfo.addText((coordRef == null) ? "" : String.valueOf(coordRef.getEPSG()));
		
		Element viewLocationElement = geoMapElement.addElement("ViewLocation");
		viewLocationElement.addAttribute("name", getString(geoMap.getName(),""));
		viewLocationElement.addAttribute("version", getString(geoMap.getVersion(), "1.0.0"));
		viewLocationElement.addAttribute("description", getString(geoMap.getDescription(),""));
		viewLocationElement.addAttribute("title", getString(geoMap.getTitle(),""));
		
		// The view location is dereferenced directly, so a map without one throws
		// NullPointerException; X and Y are written with String.valueOf.
		GeoPoint viewLocation = geoMap.getViewLocation();
		elementInfo = viewLocationElement.addElement("X");
		elementInfo.addText(String.valueOf(viewLocation.getX()));
		elementInfo = viewLocationElement.addElement("Y");
		elementInfo.addText(String.valueOf(viewLocation.getY()));
		
		Element viewResolutionElement = geoMapElement.addElement("ViewResolution");
		viewResolutionElement.addText(String.valueOf(geoMap.getViewResolution()));
		
		// 创建Pyramid，并将其添加到GeoMap节点下
		writePyramid(geoMapElement);
		
		// Layers is written after the pyramid, so within GeoMap the Pyramid element precedes
		// Layers.
		writeLayers(geoMapElement);
	}
		
	/**
	 * 输出Layers
	 * @param geoMapElement
	 */
	private void writeLayers(Element geoMapElement) throws Exception {
		// The Layers element is created here, and the recursive overload fills it, starting from
		// the map's top-level layer list.
		writeLayers(geoMapElement.addElement("Layers"), geoMap.getLayers());
	}
	
	/**
	 * 输出图层列表，逻辑图层的子图层写在其节点下
	 * @param elementLayers
	 * @param layers
	 */
	private void writeLayers(Element elementLayers, List<AbstractLayer> layers) throws Exception {
		Element elementInfo = null;
		AbstractDataLayer dataLayer = null;
		Element queryableElement = null;
		Element editableElement = null;
		// elementInfo is reset for every layer so that a layer type not handled by the switch is
		// detected below and skipped without any element.
		for(AbstractLayer layer:layers){
			LayerType layerType = layer.getLayerType();
			elementInfo = null;
			// A logic layer holds no data; it is written with its sub-layers below.
			dataLayer = (layer instanceof AbstractDataLayer) ? (AbstractDataLayer)layer : null;
			// Tile DEM, tile feature and tile image layers get no type-specific child; tile model,
			// DEM, image and model layers get Queryable; feature layers get DataFilter, Queryable
			// and Editable. These children are added before the common ones, so they come first in
			// the element, and each case that calls dataLayer requires an AbstractDataLayer, else
			// NullPointerException.
			switch(layerType.getIndex()){
			case LayerType.LOGIC_LAYER_INDEX:
			{
				elementInfo = elementLayers.addElement("LogicLayer");
				break;
			}
			case LayerType.TILE_DEM_LAYER_INDEX:
			{
				elementInfo = elementLayers.addElement("TileDEMLayer");
				break;
			}
			case LayerType.TILE_FEATURE_LAYER_INDEX:
			{
				elementInfo = elementLayers.addElement("TileFeatureLayer");
				break;
			}
			case LayerType.TILE_MODEL_LAYER_INDEX:
			{
				elementInfo = elementLayers.addElement("TileModelLayer");
				queryableElement = elementInfo.addElement("Queryable");
				queryableElement.addText(String.valueOf(dataLayer.isQueryable()));
				break;
			}
			case LayerType.TILE_IMAGE_LAYER_INDEX:
			{
				elementInfo = elementLayers.addElement("TileImageLayer");
				break;
			}	
			case LayerType.DEM_LAYER_INDEX:
			{
				elementInfo = elementLayers.addElement("DEMLayer");
				queryableElement = elementInfo.addElement("Queryable");
				queryableElement.addText(String.valueOf(dataLayer.isQueryable()));
				break;
			}
			case LayerType.FEATURE_LAYER_INDEX:
			{
				elementInfo = elementLayers.addElement("FeatureLayer");
				// A layer reporting the feature type must be a FeatureLayer and its data filter a
				// FeatureFilter, or the casts throw ClassCastException.
				FeatureLayer featureLayer = (FeatureLayer)layer;
				FeatureFilter filter = ((FeatureFilter)featureLayer.getDataFilter());
				// A layer without a filter gets no DataFilter, so it reads back without one.
				if(filter!=null){
					Element dataFilter = elementInfo.addElement("DataFilter");
					// WhereClause is created before PropertyNames, so it comes first in the output
					// even though its text is set afterwards.
					Element whereClause = dataFilter.addElement("WhereClause");
					Element propertyNames = dataFilter.addElement("PropertyNames");
					whereClause.addText(filter.getPreparedWhereCause());
					String[] resultAttributeNames = filter.resultAttributeNames();
					// Without attribute names a single empty PropertyName is written, so
					// PropertyNames always has a child.
					if((resultAttributeNames==null)||(resultAttributeNames.length==0)){
						Element propertyNameElement = propertyNames.addElement("PropertyName");
					}else{
						for(String attributeName:resultAttributeNames){
							Element propertyNameElement = propertyNames.addElement("PropertyName");
							propertyNameElement.addText(attributeName);
						}
					}
				}
				// Queryable and Editable follow DataFilter and are written whether or not the
				// layer has a filter.
				queryableElement = elementInfo.addElement("Queryable");
				queryableElement.addText(String.valueOf(dataLayer.isQueryable()));
				editableElement = elementInfo.addElement("Editable");
				editableElement.addText(String.valueOf(dataLayer.isEditable()));
				break;
			}
			case LayerType.IMAGE_LAYER_INDEX:
			{
				elementInfo = elementLayers.addElement("ImageLayer");
				queryableElement = elementInfo.addElement("Queryable");
				queryableElement.addText(String.valueOf(dataLayer.isQueryable()));
				break;
			}
			case LayerType.MODEL_LAYER_INDEX:
			{
				elementInfo = elementLayers.addElement("ModelLayer");
				queryableElement = elementInfo.addElement("Queryable");
				queryableElement.addText(String.valueOf(dataLayer.isQueryable()));
				break;
			}
			default:
				break;
			}
			// An unhandled layer type is skipped before the name check, so it neither appears in
			// the output nor triggers the empty-name exception.
			if(elementInfo==null){
				continue;
			}
			String layerName = layer.getName();
			// A null or empty name aborts the whole write, so every written layer carries a
			// non-empty name attribute.
			if((layerName==null)||("".equalsIgnoreCase(layerName))){
				throw new Exception("layerName为空!");
			}
			elementInfo.addAttribute("name", layerName);
			elementInfo.addAttribute("version", getString(layer.getVersion(), "1.0.0"));
			elementInfo.addAttribute("description", getString(layer.getDescription(),""));
			elementInfo.addAttribute("title", getString(layer.getTitle(),""));
			
			Element childElement = null;
			childElement = elementInfo.addElement("Visible");
			childElement.addText(String.valueOf(layer.isVisible()));
			
			childElement = elementInfo.addElement("MaxScaleDenominator");
			childElement.addText(String.valueOf(layer.getMaxScaleDenominator()));
			
			childElement = elementInfo.addElement("MinScaleDenominator");
			childElement.addText(String.valueOf(layer.getMinScaleDenominator()));
			
			// Any layer that is not an AbstractDataLayer is treated as a container: after Visible
			// and the two scale bounds, its sub-layers are written recursively inside its own
			// element, and it gets none of the data-layer children below. A non-data layer that is
			// not an AbstractMutiLayer throws ClassCastException here.
			if(dataLayer == null){
				writeLayers(elementInfo, ((AbstractMutiLayer)layer).getSubLayers());
				continue;
			}
			
			childElement = elementInfo.addElement("ReferScaleDenominator");
			childElement.addText(String.valueOf(dataLayer.getReferScaleDenominator()));
			
			childElement = elementInfo.addElement("LayerStyleName");
			// String.valueOf turns a null style name into the text "null", while a layer without a
			// style throws NullPointerException.
			childElement.addText(String.valueOf(dataLayer.getStyle().getName()));
			
			String dataSourceName = null;
			// The layer is tied to its data source by the name of the source its data set was
			// opened from, or else by a case-insensitive match of the layer name against each
			// DataName. For example, layer "Roads" matches DataName "roads". The first match wins,
			// and no match aborts the write.
			DataSourceInfo layerSource = dataLayer.getDataSet() == null ? null : dataLayer.getDataSet().getDataSourceInfo();
			String layerSourceName = layerSource == null ? null : layerSource.getName();
			for(DataSourceInfo dsInfo : dsInfoList){
				if(layerSourceName != null && layerSourceName.equals(dsInfo.getName())){
					dataSourceName = dsInfo.getName();
					break;
				}
			}
			// The null check in the condition keeps any match from the first loop; layerName
			// cannot be null here because of the earlier name check.
			for(DataSourceInfo dsInfo : dsInfoList){
				if(dataSourceName == null && layerName.equalsIgnoreCase(dsInfo.getDataName())){
					dataSourceName = dsInfo.getName();
					break;
				}
			}
			// A source found by either loop whose name is empty also aborts, just as no match
			// does.
			if((dataSourceName==null)||("".equalsIgnoreCase(dataSourceName))){
				throw new Exception("dataSourceName为空!");
			}
			childElement = elementInfo.addElement("LayerSourceName");
			childElement.addText(dataSourceName);
			
			childElement = elementInfo.addElement("Transparent");
			childElement.addText(String.valueOf(dataLayer.getTransparency()));
			
			childElement = elementInfo.addElement("LayerIndex");
			childElement.addText(String.valueOf(dataLayer.getLayerIndex()));
			
			childElement = elementInfo.addElement("LayerType");
			// LayerType repeats the layer type as its value string, next to the element name that
			// already encodes it.
			childElement.addText(layer.getLayerType().getValue());
			
			// Each layer gets its own copy of the map's base pyramid, the same one written under
			// GeoMap. Nothing is added when that pyramid is null.
			writePyramid(elementInfo);
		}
	}
		
	/**
	 * 输出Pyramid
	 * @param parentElement
	 */
	private void writePyramid(Element parentElement) throws Exception {
		// A null base pyramid leaves out the Pyramid element entirely, both under GeoMap and under
		// every layer.
		Pyramid pyramid = geoMap.getBasePyramid();
		if(pyramid==null){
			return;
		}
		
		// The pyramid is written as seven child groups, each carrying its values as attributes
		// rather than text.
		Element rootPyramid = parentElement.addElement("Pyramid");
		Element basic = rootPyramid.addElement("Basic");
		// dom4j drops an attribute whose value is null, so a pyramid with no name, ID or
		// description omits that attribute instead of writing an empty one.
		basic.addAttribute("Name", pyramid.getName());
		basic.addAttribute("PyramidID", pyramid.getPyramidID());
		basic.addAttribute("Description", pyramid.getDescription());
		
		Element level = rootPyramid.addElement("Level");
		level.addAttribute("TopLevelIndex", String.valueOf(pyramid.getTopLevelIndex()));
		level.addAttribute("BottomLevelIndex", String.valueOf(pyramid.getBottomLevelIndex()));
		level.addAttribute("ScaleX", String.valueOf(pyramid.getScaleX()));
		level.addAttribute("ScaleY", String.valueOf(pyramid.getScaleY()));
		
		Element tileBasic = rootPyramid.addElement("TileBasic");
		tileBasic.addAttribute("TileSizeX", String.valueOf(pyramid.getTileSizeX()));
		tileBasic.addAttribute("TileSizeY", String.valueOf(pyramid.getTileSizeY()));
		tileBasic.addAttribute("OriginRowIndex", String.valueOf(pyramid.getOriginRowIndex()));
		tileBasic.addAttribute("OriginColIndex", String.valueOf(pyramid.getOriginColIndex()));
		
		Element topTile = rootPyramid.addElement("TopTile");
		topTile.addAttribute("FromX", String.valueOf(pyramid.getTopTileFromX()));
		topTile.addAttribute("FromY", String.valueOf(pyramid.getTopTileFromY()));
		topTile.addAttribute("ToX", String.valueOf(pyramid.getTopTileToX()));
		topTile.addAttribute("ToY", String.valueOf(pyramid.getTopTileToY()));
		
		Element constEle = rootPyramid.addElement("Const");
		// pi and tolerance are read as fields rather than through getters.
		constEle.addAttribute("PI", String.valueOf(pyramid.pi));
		constEle.addAttribute("Tolerance", String.valueOf(pyramid.tolerance));
		
		Element range = rootPyramid.addElement("Range");
		range.addAttribute("XMin", String.valueOf(pyramid.getRangeMinX()));
		range.addAttribute("XMax", String.valueOf(pyramid.getRangeMaxX()));
		range.addAttribute("YMin", String.valueOf(pyramid.getRangeMinY()));
		range.addAttribute("YMax", String.valueOf(pyramid.getRangeMaxY()));
		
		Element specials = rootPyramid.addElement("Specials");
		// Specials always holds one empty Pyramid child, so every written pyramid contains a
		// nested, empty Pyramid element.
		specials.addElement("Pyramid");
	}
	
	/**
	 * 输出GeoProperties
	 * @param parentElement
	 */
	private void writeProperties(Element parentElement) throws Exception {
		Map<String,String> mapProperties = geoMap.getMapProperties();
		// A null or empty property map writes no GeoProperties element at all.
		if((mapProperties==null)||(mapProperties.size()==0)){
			return;
		}
		Element geoProperties = parentElement.addElement("GeoProperties");
		// Properties are written in the map's iteration order, one GeoProperty per key with key
		// and value attributes; a null value leaves out the value attribute, since dom4j drops
		// null attributes.
		Iterator<String> it = mapProperties.keySet().iterator();
		String key = null;
		String value = null;
		Element geoPropertyElement = null;
		while(it.hasNext()){
			key = it.next();
			value = mapProperties.get(key);
			geoPropertyElement = geoProperties.addElement("GeoProperty");
			geoPropertyElement.addAttribute("key", key);
			geoPropertyElement.addAttribute("value", value);
		}
	}
}
