/*
 * Supplies GML geometry conversion for the feature format, using one static GeoGMLReader and one
 * static GeoGMLWriter shared by all instances. readGML accepts a String, or a dom4j Element that
 * is serialized back to text, and returns null for null or any other type. Parse errors are
 * wrapped in a FormatException carrying the GML text. writeGML hands the geometry straight to the
 * writer.
 */
package com.zalnero.core.util.format.feature;

import com.zalnero.core.exception.FormatException;
import com.zalnero.core.geom.GeoGMLReader;
import com.zalnero.core.geom.GeoGMLWriter;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;

import org.dom4j.Element;

/**
 * 默认的GML要素格式转换器。使用GeoGMLReader和GeoGMLWriter实现
 * {@link #readGML(Object)}和{@link #writeGML(GeoGeometry)}，完成几何对象与GML之间的转换。
 */
public class GMLFeatureFormat extends AbstractGMLFeatureFormat {
    /**
     * A single writer instance is created when the class loads and is reused for every writeGML
     * call.
     */
    private static final GeoGMLWriter geometryWriter = new GeoGMLWriter(true);

    private static final GeoGMLReader geometryReader = new GeoGMLReader();

    @Override
    protected GeoGeometry readGML(Object xml) throws FormatException {
        if (xml == null) {
            return null;
        }

        // parseFeatureMember always passes a String, so this branch is the one its reads take.
        if (xml instanceof String) {
            return this.parseGeometry((String) xml);
        } else if (xml instanceof Element) {

            Element gmlElement = (Element) xml;

            // An Element is serialized with asXML and then reparsed, so both input types go
            // through the same parseGeometry path.
            return this.readGeometryFromElement(gmlElement);
        } else {
            return null;
        }
    }

    /**
     * @param gmlElement GML元素。
     * @return 解析出的几何对象。
     * @throws FormatException
     */
    private GeoGeometry readGeometryFromElement(Element gmlElement)
        throws FormatException {
        String gml = gmlElement.asXML();
        return this.parseGeometry(gml);
    }

    /**
     * @param gml GML字符串。
     * @return 解析出的几何对象。
     * @throws FormatException 解析出错时抛出。
     */
    private GeoGeometry parseGeometry(String gml) throws FormatException {
        GeoGeometry result = null;
        try {
            // A new GeoGeometryFactory is created for each parse and handed to the shared reader.
            result = geometryReader.read(gml,
                    new GeoGeometryFactory());
        } catch (Exception e) {
            Object[] param ;
            param = new Object[] {"String(" + gml + ")",
                    "GeoGeometry" };
            
            throw new FormatException(GMLFeatureFormat.class,
                                      "EngineConversion0002", param, e);
        }
        return result;
    }

    @Override
    protected String writeGML(GeoGeometry geometry)
        throws FormatException {
        // Any exception from the writer propagates from here unwrapped; the write method in the
        // parent class catches it and wraps it.
        return geometryWriter.write(geometry);
    }

}
