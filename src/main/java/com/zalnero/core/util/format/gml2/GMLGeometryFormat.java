/*
 * Converts single geometries to and from GML text through a GeoGMLReader and a GeoGMLWriter held
 * by each instance. String and dom4j Element inputs both end in readGeometry(Reader), and any
 * failure there is wrapped in a FormatException. The reverse-XY setting lives in the reader, so it
 * affects only reading. Writing to a String goes through a StringWriter whose buffer becomes the
 * result.
 */
package com.zalnero.core.util.format.gml2;

import com.zalnero.core.exception.FormatException;
import com.zalnero.core.geom.GeoGMLReader;
import com.zalnero.core.geom.GeoGMLWriter;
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
 * 基于GML的框架几何对象格式化类
 * 
 */
public class GMLGeometryFormat extends AbstractGeometryFormat
{
    
    /**
     * Each instance has its own reader, so setReverseXY changes all later reads by this instance
     * and no other.
     */
    private final GeoGMLReader gmlReader = new GeoGMLReader();
    
    private final GeoGMLWriter gmlWriter = new GeoGMLWriter();
    
    private final GeoGeometryFactory geometryFactory = new GeoGeometryFactory();
    
    /**
     * @return the isReverseXY
     */
    public boolean isReverseXY()
    {
        // The flag is read from the reader; the writer has no matching setting here.
        return this.gmlReader.isReverseXY();
    }
    
    /**
     * @param isReverseXY
     *            the isReverseXY to set
     */
    public void setReverseXY(boolean isReverseXY)
    {
        this.gmlReader.setReverseXY(isReverseXY);
    }
    
    @Override
    public GeoGeometry readGeometry(Reader reader) throws FormatException
    {
        try
        {
            // Any exception from parsing, checked or not, becomes a FormatException with the same
            // code.
            return this.gmlReader.read(reader, geometryFactory);
        }
        catch (Exception e)
        {
            Object[] args = new Object[] { "Reader(GML描述的流)",
                    "GeoGeometry" };
            
            throw new FormatException(GMLGeometryFormat.class,
                    "EngineConversion0002", args, e);
        }
    }
    
    @Override
    public void writeGeometry(GeoGeometry geometry, Writer writer)
            throws FormatException
    {
        try
        {
            this.gmlWriter.write(geometry, writer);
        }
        catch (Exception e)
        {
            Object[] args = new Object[] { "GeoGeometry",
                    "Writer" };
            
            throw new FormatException(GMLGeometryFormat.class,
                    "EngineConversion0002", args, e);
        }
    }
    
    @Override
    public GeoGeometry readObject(Object o) throws Exception
    {
        // The superclass gets the first try. Only when it yields null is a dom4j Element
        // serialized and parsed here.
        GeoGeometry result = super.readObject(o);
        if (result != null)
            return result;
        
        if (o instanceof Element)
        {
            return this.read((Element)o);
        }
        
        return null;
    }
    
    public GeoGeometry read(Element element) throws Exception
    {
        // The element is turned back into XML text and reparsed through the string path. A null
        // element makes asXML throw NullPointerException.
        return this.readGeometry(element.asXML());
    }
    
    @Override
    public GeoGeometry readGeometry(String string) throws FormatException, Exception
    {
        // A null string yields null instead of an exception.
        if (string == null)
            return null;
        
        return this.readGeometry(new StringReader(string));
    }
    
    @Override
    public String writeGeometry(GeoGeometry geometry) throws FormatException
    {
        // The geometry is written into an in-memory StringWriter, and the buffer's text is
        // returned. Closing a StringWriter has no effect, so the buffer stays readable after
        // close.
        StringBuffer buffer = null;
        
        // Step1.创建一个StringWriter对象以便于写数据到对象中。
        StringWriter writer = new StringWriter();
        
        // Step2.将对象写入流中。
        this.writeGeometry(geometry, writer);
        
        writer.flush();
        try
        {
            writer.close();
        }
        catch (IOException e)
        {
            Object[] args = new Object[] { "GeoGeometry",
                    "Writer" };
            
            throw new FormatException(GMLGeometryFormat.class,
                    "EngineConversion0002", args, e);
        }
        
        // Step3.获取对象的数据。
        buffer = writer.getBuffer();
        if (buffer == null)
            return null;
        
        return buffer.toString();
    }
}
