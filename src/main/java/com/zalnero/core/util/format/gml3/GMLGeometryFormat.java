/*
 * Converts single geometries between GML text and GeoGeometry objects. Each instance holds one
 * GeoGMLReader, one GeoGML3Writer and one GeoGeometryFactory that are reused across calls. String
 * and Element input are turned into a Reader and passed to readGeometry(Reader), while string
 * output runs writeGeometry(geometry, Writer) against a StringWriter. Conversion errors come back
 * as FormatException.
 */
package com.zalnero.core.util.format.gml3;

import com.zalnero.core.exception.FormatException;
import com.zalnero.core.geom.GeoGML3Writer;
import com.zalnero.core.geom.GeoGMLReader;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.util.format.AbstractGeometryFormat;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import org.dom4j.Element;

/**
 * 用于Gml描述的对象和GeoGeometry对象之间做转换的类
 */
public class GMLGeometryFormat extends AbstractGeometryFormat
{
	private final GeoGMLReader reader = new GeoGMLReader();
	private final GeoGML3Writer writer = new GeoGML3Writer();
	private final GeoGeometryFactory geometryFactory = new GeoGeometryFactory();
	
	public boolean isReverseXY()
	{
		// The axis-order flag lives only on the reader, so it changes how GML is parsed but not
		// how geometries are written.
		return reader.isReverseXY();
	}
	
	public void setReverseXY(boolean isReverseXY)
	{
		reader.setReverseXY(isReverseXY);
		
	}
	
	public GeoGeometry readGeometry(Reader reader) throws FormatException 
	{
		try 
		{
			return this.reader.read(
				reader, 
				geometryFactory);
		}
		catch (Exception e) 
		{
			Object[] args = new Object[2];
			args[0] = "Reader(GML\u63cf\u8ff0\u7684\u6d41)";
			args[1] = "GeoGeometry";
			throw new FormatException(GMLGeometryFormat.class, 
				"EngineConversion0002", args, e);
		}
	}

	public void writeGeometry(GeoGeometry geometry, Writer writer)
				throws FormatException 
	{
		try 
		{
			this.writer.write(geometry, writer);
		}
		catch (Exception e) 
		{
			Object[] args = new Object[2];
			args[0] = "GeoGeometry";
			args[1] = "Writer";
			throw new FormatException(GMLGeometryFormat.class, 
				"EngineConversion0002", args, e);
		}
	}
	
	@Override
	public GeoGeometry readObject(Object o) throws Exception
	{
		// The base class is tried first; an Element is then serialised with asXML and parsed again
		// as GML text.
		GeoGeometry result =super.readObject(o);
		if (result!=null)
		{
			return result;
		}
		if (o instanceof Element)
		{
			return read((Element)o);
		}
		return null;
	}
	
	public GeoGeometry read(Element e) throws Exception
	{
		return readGeometry(e.asXML());
	}
	
	public GeoGeometry readGeometry(String string) 
			throws FormatException, Exception 
	{
		if (string==null)
		{
			// A null string yields null instead of an exception.
			return null;
		}
		return readGeometry(new StringReader(string));
	}

	public String writeGeometry(GeoGeometry geometry)
			throws FormatException 
	{
	
		StringBuffer buffer = null;
		// The geometry is written into an in-memory StringWriter, and its buffer contents are
		// returned as the GML string.
		StringWriter writer = new StringWriter();
		writeGeometry(geometry, writer);
		writer.flush();
		try {
			writer.close();
		} catch (IOException e) {
			Object[] args = new Object[2];
			args[0] = "GeoGeometry";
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
}
