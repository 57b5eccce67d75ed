/*
 * Reads one GeoStyle element into a Style. Descriptive fields come from the information reader,
 * and the Type text becomes a StyleSemanticType constant. Every child of the Renditions element
 * goes to a shared GeoRenditionReader, which picks the concrete reader by element name, and
 * children that yield no rendition are dropped.
 */
package com.zalnero.core.rendition.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.IObjectInfomation;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.map.io.AbstractObjectReader;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.rendition.AbstractRendition;
import com.zalnero.core.rendition.Style;
import com.zalnero.core.rendition.StyleSemanticType;

import java.util.List;

import org.dom4j.Element;

/**
 * <p>	
 * 	Title: GeoStyleReader<br>
 * 	Description: 简单样式读取器<br>
 * 
 */
public class GeoStyleReader extends AbstractObjectReader<Style> {
	private static GeoRenditionReader renditionReader = new GeoRenditionReader();
	@Override
	protected Style readElement(Element e,GeoMapReader mapReader) throws ParseException {
		Style style = new Style();
		IObjectInfomation info = getInfomationReader().read(e);
		
		style.setName(info.getName());
		style.setTitle(info.getTitle());
		style.setVersion(info.getVersion());
		style.setDescription(info.getDescription());
		
		String type = elementText(e,"Type",true);
		StyleSemanticType semanticType = (StyleSemanticType)new ObjectTypeParser(StyleSemanticType.class).getObjectTypeByValue(type);
		style.setSemanticType(semanticType);
		
		AbstractRendition[] renditions = readRenditions(e,mapReader);
		style.setRendition(renditions);
		return style;
	}
	
	
	@Override
	protected Style readElement(Element e) throws ParseException {
		return readElement(e,null);
	}



	private AbstractRendition[] readRenditions(Element e,GeoMapReader mapReader) throws ParseException{
		Element renditionsEle = e.element("Renditions");
		// A missing or empty Renditions element yields null, while renditions that all fail to
		// read yield an empty array.
		if(renditionsEle == null)
			return null;
		List<Element> renditionEleList = renditionsEle.elements();
		if(renditionEleList == null || renditionEleList.isEmpty())
			return null;
		int len = renditionEleList.size();
		AbstractRendition[] renditions = new AbstractRendition[len];
		int count = 0;
		// count advances only on success, so a null result is overwritten by the next child. For
		// three children where the second fails, the array ends as r0, r2, null and count is 2.
		for(int i=0;i<len;i++){
			Element renditionEle = renditionEleList.get(i);				
			renditions[count] = renditionReader.read(renditionEle,mapReader);
			if(renditions[count] != null)
				count++;			
		}
		if(count == 0)
			renditions = new AbstractRendition[0];
		else{
			// Copying the first count slots removes the unused tail.
			AbstractRendition[] tmprenditions = new AbstractRendition[count];
			System.arraycopy(renditions,0,tmprenditions,0,count);
			renditions = tmprenditions;
		}
		return renditions;
	}

	protected String getReadingElementName() {
		return "GeoStyle";
	}
}
