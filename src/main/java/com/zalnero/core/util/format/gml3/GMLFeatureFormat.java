/*
 * Converts between GML feature XML and feature objects carried in a FeatureFormatParam. Reading
 * collects the text and parses it with dom4j into a document whose root must be a featureMember
 * element. That element's first child, the layer element, becomes one BaseFeature: its OID,
 * GEOMETRY and other child elements become the id, the geometry and string attributes. Writing
 * builds one gml:featureMember element per feature, limited to the param's attribute selection,
 * and streams each one through a pretty-printing XMLWriter. Geometry text goes through the static
 * GeoGMLReader and GeoGML3Writer, and failures surface as FormatException with the
 * EngineConversion0002 key.
 */
package com.zalnero.core.util.format.gml3;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.impl.BaseFeature;
import com.zalnero.core.exception.FormatException;
import com.zalnero.core.geom.GeoGML3Writer;
import com.zalnero.core.geom.GeoGMLReader;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.util.ObjectCloser;
import com.zalnero.core.util.format.AbstractFeatureFormat;
import com.zalnero.core.util.format.FeatureFormatParam;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * 用于Gml要素和IFeature对象之间做转换的类
 */
public class GMLFeatureFormat extends AbstractFeatureFormat
{

	/**
	 * One pretty-print OutputFormat is shared by every writeFeature call; it is only handed to
	 * each new XMLWriter and is never modified here.
	 */
	private static final OutputFormat prettyFormat = OutputFormat.createPrettyPrint();
	
	public FeatureFormatParam readFeature(Reader reader) throws FormatException
	{
		if (reader==null)
		{
			return null;
		}
		// Input is read in 1000-char chunks until read returns -1; for example, 2500 characters
		// arrive as 1000, 1000 and 500 and are appended in that order.
		StringBuffer sb = new StringBuffer();
		char [] buffer = new char[1000];
		try {
			int count;
			while (-1 != (count = reader.read(buffer))) 
			{
				sb.append(buffer, 0, count);
			}
			// Surrounding whitespace is trimmed so that leading blanks before the XML declaration
			// do not reach the parser.
			String xmlString = sb.toString().trim();
			return readFeature(xmlString);
		} catch (IOException e) {
			Object[] args = new Object[2];
			args[0] = "Reader";
			args[1] = "FeatureFormatParam";
			throw new FormatException(GMLFeatureFormat.class, 
				"EngineConversion0002", args, e);
		}
		finally
		{
			// The reader is passed to ObjectCloser.close whether parsing succeeded or threw, so a
			// caller cannot read from it again afterwards.
			ObjectCloser.close(reader);
		}
	}

	public void writeFeature(FeatureFormatParam featureParam, Writer writer)
			throws FormatException 
	{
		if (featureParam==null || writer==null)
		{
			return;
		}
		XMLWriter xmlWriter = null;
		try
		{
			xmlWriter = new XMLWriter(writer,prettyFormat);
			List<IFeature> features =featureParam.getFeatures();
			// A null feature list returns early without output, but the finally block still hands
			// xmlWriter to ObjectCloser.close.
			if (features==null)
			{
				return;
			}
			String layerName = featureParam.getLayerName();
			List<String> items =featureParam.getAttributeItems();
			// Each feature is written and flushed as its own element, so the output is a run of
			// featureMember elements with no enclosing collection root.
			for (IFeature feature:features)
			{
				Element featureEle = createFeatureElement(feature, layerName, items);
				// createFeatureElement yields null only for a null feature, so null entries in the
				// list are silently skipped.
				if (featureEle==null)
				{
					continue;
				}
				xmlWriter.write(featureEle);
				xmlWriter.flush();
			}
		}
		catch (Exception e) {
			Object[] args = new Object[2];
			args[0] = "FeatureFormatParam";
			args[1] = "writer";
			throw new FormatException(GMLFeatureFormat.class, 
				"EngineConversion0002", args, e);
		}
		finally
		{
			ObjectCloser.close(xmlWriter);
		}
	}

	public FeatureFormatParam readFeature(String string)
			throws FormatException 
	{
		try {
			SAXReader saxReader = new SAXReader();
			// external entities and DTDs are not resolved
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Only the root element is used, so the string must hold a featureMember root; any
			// other root name makes read return null rather than throw.
			Document doc = saxReader.read(new StringReader(string));
			Element root = doc.getRootElement();
			return read(root);
		} catch (Exception e) {
			Object[] args = new Object[2];
			args[0] = "String:"+string;
			args[1] = "FeatureFormatParam";
			throw new FormatException(GMLFeatureFormat.class, 
				"EngineConversion0002", args, e);
		}
	}

	public String writeFeature(FeatureFormatParam featureParam)
			throws FormatException 
	{
		StringBuffer buffer = null;
		// Output is produced by writeFeature(param, writer) against an in-memory StringWriter; a
		// null param writes nothing, so the result is an empty string.
		StringWriter writer = new StringWriter();
		writeFeature(featureParam,writer);
		writer.flush();
		try {
			writer.close();
		} catch (IOException e) {
			Object[] args = new Object[2];
			args[0] = "featureParam";
			args[1] = "Writer";
			throw new FormatException(GMLGeometryFormat.class, 
				"EngineConversion0002", args, e);
		}
		buffer = writer.getBuffer();
		if (buffer==null)
		{
			return null;
		}
		return buffer.toString();
	}
	
	@Override
	public FeatureFormatParam readObject(Object o)throws Exception
	{
		// The base class gets the first chance to convert o, and only when it yields null is a
		// dom4j Element handed to read.
		FeatureFormatParam param =super.readObject(o);
		if (param!=null)
		{
			return param;
		}
		if (o instanceof Element)
		{
			return read((Element)o);
		}
		return null;
	}
	
	public FeatureFormatParam read(Element e)
			throws FormatException 
	{
		if (e==null)
		{
			return null;
		}
		String name =e.getName();
		// getName gives the element's local name, so a prefixed gml:featureMember also matches;
		// parseFeatureMember is given no existing param and so creates a new one.
		if ("featureMember".equals(name))
		{
			return parseFeatureMember(e,null);
		}
		return null;
	}
	
	private FeatureFormatParam parseFeatureMember(Element e,FeatureFormatParam param)
			throws FormatException
	{
		BaseFeature feature =null;
		String layerName = null;
		try
		{
			feature = new BaseFeature();
			//getFeatureMember
			Element layerEle = (Element) e.elements()
							.get(0);
			// The layer element's name becomes the layer name; an empty featureMember makes the
			// get(0) above throw IndexOutOfBoundsException.
			layerName = layerEle.getName();
			List<Element> list = layerEle.elements();
			AttributeInfo info = new AttributeInfo();
			List<AttributeValue> valueList = new ArrayList<AttributeValue>();
			
			
			for(Element ele:list)
			{
				String itemName = ele.getName();
				// OID is matched case-insensitively, and non-numeric text makes Long.parseLong
				// throw NumberFormatException.
				if ("OID".equalsIgnoreCase(itemName))
				{
					//Oid
					feature.setOID(Long.parseLong(ele.getText()));
					continue;
				}
				if ("GEOMETRY".equalsIgnoreCase(itemName))
				{
					//Geometry
					Element gmlEle = (Element) ele.elements().get(0);
					String gml = gmlEle.asXML();
					// parseGeometry returns null instead of throwing, so a null result is
					// reported here rather than leaving the feature without geometry.
					GeoGeometry geom = parseGeometry(gml);
					if (geom==null)
					{
						Object[] args = new Object[2];
						args[0] = "String:("+gml+")";
						args[1] = "GeoGeometry";
						throw new FormatException(GMLFeatureFormat.class, 
							"EngineConversion0002", args, (Exception) null);
					}
					feature.setGeometry(geom);
					continue;
				}
				
				//一般属性
				AttributeItem item = new AttributeItem(itemName);
				String text = ele.getText();
				AttributeValue value = new AttributeValue(text);
				info.add(item);
				valueList.add(value);
			}
			
			
			//Item
			int size = valueList.size();
			AttributeValue [] values = new AttributeValue[size];
			values =valueList.toArray(values);
			feature.setAttributeInfo(info);
			feature.setAttributes(values);
		}
		finally
		{
			// The feature is wrapped here: a null param starts a new FeatureFormatParam holding
			// this feature and layer name, otherwise the feature is appended. If the try block
			// threw, that exception still propagates.
			if (feature!=null)
			{
				if (param==null)
				{
					param = new FeatureFormatParam(feature,layerName,null);
				}
				else
					param.addFeature(feature);
			}
		}
		return param;
	}

	/**
	 * Both converters are static and therefore shared by every instance and every call.
	 */
	private final static GeoGMLReader gmlReader = new GeoGMLReader();
	private final static GeoGML3Writer gmlWriter = new GeoGML3Writer(true);
	
	
	
	private GeoGeometry parseGeometry(String string)
	{
		if (string==null)
		{
			return null;
		}
		try
		{
			// A fresh GeoGeometryFactory is created on each call, while the shared gmlReader
			// parses the text.
			return gmlReader.read(
				new StringReader(string), 
				new GeoGeometryFactory());
		}
		catch (Exception e) 
		{
			Object[] args = new Object[2];
			args[0] = "Reader(GML\u63cf\u8ff0\u7684\u6d41)";
			args[1] = "GeoGeometry";
			FormatException exception = new FormatException(GMLFeatureFormat.class, 
				"EngineConversion0002", args, e);
			// The failure is printed and reduced to null, and parseFeatureMember then raises its
			// own FormatException for the null geometry.
			exception.printStackTrace();
			return null;
		}
	}
	
	private Element createFeatureElement(IFeature feature,String layerName,List<String> items)
			throws FormatException
	{
		if (feature==null)
		{
			return null;
		}
		// The root is featureMember in the gml namespace; the element named by layerName below it
		// holds all of the feature's content.
		Element featureEle = DocumentHelper.createElement(DocumentHelper.createQName("featureMember", DocumentHelper.createNamespace("gml", "http://www.opengis.net/gml")));
		//增加图层名层
		Element e = featureEle.addElement(layerName);
		//增加OID
		String oid = String.valueOf(feature.getOID());
		// The oid attribute is always written, whatever the selection; the OID child element
		// appears only when selected.
		e.addAttribute("oid",oid);
		if (isItemSelected(items,"OID"))
		{
			e.addElement("OID").setText(oid);
		}

		//增加Geometry
		if (isItemSelected(items,"GEOMETRY"))
		{
			GeoGeometry geom = feature.getGeometry();
			String gml = gmlWriter.write(geom);
			// The GML3 text is parsed back into an element so it can be nested under GEOMETRY as
			// XML rather than escaped text.
			Element gmlElement = parseElement(gml);
			e.addElement("GEOMETRY").add(gmlElement);
		}

		List<AttributeItem> attItems = feature.getAttributeInfo();
		for (AttributeItem item:attItems)
		{
			String itemName = item.getName();
			// OID and GEOMETRY were handled above, so attributes with those names in any letter
			// case are skipped; with a null selection, for example, an attribute named "Geometry"
			// is not written.
			boolean isWrite =(
							isItemSelected(items,itemName)
							&&(!"OID".equalsIgnoreCase(itemName))
							&&(!"GEOMETRY".equalsIgnoreCase(itemName))
							); 
			if (!isWrite)
			{
				continue;
			}
			AttributeValue value = feature.getAttributeValue(itemName);
			// The value is looked up by name, and its string form becomes the element text.
			e.addElement(itemName).setText(value.getString());
		}
		return featureEle;
	}
	
	private Element parseElement(String gml) throws FormatException
	{
		try
		{
			return  DocumentHelper.parseText(gml)
			.getRootElement();
		} catch (DocumentException e) {
			Object[] args = new Object[2];
			args[0] = "String:("+gml+")";
			args[1] = "Element";
			throw new FormatException(GMLFeatureFormat.class, 
				"EngineConversion0002", args, e);
		}
	}
	
	private boolean isItemSelected(List<String> items,String itemName)
	{
		boolean isAllItems = false;
		// A null selection means every item is selected; otherwise membership is exact and
		// case-sensitive, so ["oid"] does not select "OID" and no OID element is written, although
		// the oid attribute still is.
		if (items==null)
		{
			isAllItems = true;
		}
		if (!isAllItems && !items.contains(itemName))
		{
			return false;
		}
		return true;
	}

}
