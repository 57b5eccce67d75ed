/*
 * Parses a style definition document into named style groups. The public read overloads turn a
 * stream, file, string or dom4j Document into a root element, and readElement walks its
 * GeoStyleGroup children. Each group takes its descriptive fields from the information reader and
 * collects its GeoStyle children through one shared GeoStyleReader, keyed by name in document
 * order.
 */
package com.zalnero.core.rendition.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.IObjectInfomation;
import com.zalnero.core.map.io.AbstractObjectReader;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.rendition.Style;
import com.zalnero.core.rendition.StyleGroup;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * <p>	
 * 	Title: GeoStyleGroupReader<br>
 * 	Description: 样式组件读取器<br>
 * 
 */
public class GeoStyleGroupReader extends AbstractObjectReader<LinkedHashMap<String,StyleGroup>> {
	private static final String EX_MESSAGE = "样式定义文件解析失败！";
	/**
	 * Created when this class initializes, which also initializes GeoStyleReader's static
	 * GeoRenditionReader and its configuration-driven reader table.
	 */
	private static GeoStyleReader styleReader = new GeoStyleReader();
	
	@Override
	protected LinkedHashMap<String,StyleGroup> readElement(Element root,GeoMapReader mapReader) throws ParseException {
		List<Element> groupEleList = root.elements("GeoStyleGroup");
		LinkedHashMap<String,StyleGroup> styleGroupMap = new LinkedHashMap<String,StyleGroup>();
		String name = null;
		StyleGroup g = null;
		for(Element e : groupEleList){
			g = readStyleGroup(e,mapReader);
			// For a repeated group name, the later group replaces the value but keeps the first
			// one's position in the LinkedHashMap.
			if(g != null){
				name = g.getName();
				styleGroupMap.put(name,g);
			}
			g = null;
		}
		
		
		return styleGroupMap;
	}
	
	public LinkedHashMap<String,StyleGroup> read(InputStream is) throws ParseException {
		try {
			return read(createSaxReader().read(is));
		} catch (DocumentException e) {
			// Any DocumentException, including one raised while configuring the parser, becomes
			// ParseException EngineParse0016 without the cause attached.
			throw new ParseException(GeoStyleGroupReader.class,"EngineParse0016");
		}
	}

	public LinkedHashMap<String,StyleGroup> read(File file) throws ParseException {
		try {
			return read(createSaxReader().read(file));
		} catch (DocumentException e) {
			throw new ParseException(GeoStyleGroupReader.class,"EngineParse0016");
		}
	}

	public LinkedHashMap<String,StyleGroup> read(String text) throws ParseException {
		try {
			// The string is the XML content itself, not a path, and is wrapped in an InputSource.
			return read(createSaxReader().read(new InputSource(new StringReader(text))));
		} catch (DocumentException e) {
			throw new ParseException(GeoStyleGroupReader.class,"EngineParse0016");
		}
	}

	public LinkedHashMap<String,StyleGroup> read(Document doc) throws ParseException {
		// Goes through the inherited read(Element) with the document root.
		return read(doc.getRootElement());
	}
	
	private static SAXReader createSaxReader() throws DocumentException {
		// A new parser is built per call, with external general and parameter entities and
		// external DTD loading turned off so parsing does not fetch outside content. A parser that
		// rejects these features fails with a DocumentException.
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			throw new DocumentException(e);
		}
		return reader;
	}
	
	@Override
	protected LinkedHashMap<String,StyleGroup> readElement(Element root) throws ParseException {
		return readElement(root,null);
	}
	
	private StyleGroup readStyleGroup(Element styleGroupEle,GeoMapReader reader) throws ParseException{
		StyleGroup group = new StyleGroup();
		IObjectInfomation info = getInfomationReader().read(styleGroupEle);
		
		group.setName(info.getName());
		group.setTitle(info.getTitle());
		group.setVersion(info.getVersion());
		group.setDescription(info.getDescription());
		
		List<Element> styleEleList = styleGroupEle.elements("GeoStyle");
		Style style = null;
		String name = null;
		for(Element e : styleEleList){
			style = styleReader.read(e,reader);
			if(style != null){
				name = style.getName();
				// Styles sharing a name overwrite each other within a group, the later one
				// winning.
				group.put(name,style);
			}
			style = null;
		}		
		return group;
	}
}
