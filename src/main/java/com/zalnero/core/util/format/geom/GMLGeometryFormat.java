/*
 * Reads and writes GML geometries through one GeoGMLReader and one GeoGMLWriter shared by all
 * instances, and wraps any failure in FormatException. readObject adds dom4j Element input on top
 * of the inherited conversions by turning the element back into XML text.
 */
package com.zalnero.core.util.format.geom;

import com.zalnero.core.exception.FormatException;
import com.zalnero.core.geom.GeoGMLReader;
import com.zalnero.core.geom.GeoGMLWriter;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;

import java.io.Reader;
import java.io.Writer;

import org.dom4j.Element;

/**
 * GML 几何格式支持类
 * 
 *
 */
public class GMLGeometryFormat extends AbstractGeometryFormat {

	/** GML读取类 **/
	private static final GeoGMLReader gmlReader = new GeoGMLReader();

	/** GML写入类 **/
	private static final GeoGMLWriter gmlWriter = new GeoGMLWriter();

	/**
	 * Public here, so calling it directly skips the null checks of the base read; the same holds
	 * for writeGeometry.
	 */
	@Override
	public GeoGeometry readGeometry(Reader reader) throws FormatException {

		try {
			return gmlReader.read(reader, new GeoGeometryFactory());
		} catch (Exception e) {
			Object[] args = { "Reader(GML描述的流)", "GeoGeometry" };
			throw new FormatException(GMLGeometryFormat.class,
					"EngineConversion0002", args, e);
		}
	}

	@Override
	public void writeGeometry(GeoGeometry geometry, Writer writer)
			throws FormatException {
		try {
			gmlWriter.write(geometry, writer);
		} catch (Exception e) {
			Object[] args = { "GeoGeometry", "Writer" };
			throw new FormatException(GMLGeometryFormat.class,
					"EngineConversion0002", args, e);
		}
	}

	@Override
	public GeoGeometry readObject(Object in) throws Exception {
		GeoGeometry result = super.readObject(in);
		if (result != null) {
			return result;
		}

		if (in instanceof Element) {
			return read((Element) in);
		}
		return null;
	}

	/**
	 * 使用DOM的方式读取GML的几何类型
	 * @param gmlElement
	 * @return
	 * @throws Exception
	 */
	public GeoGeometry read(Element gmlElement) throws Exception {
		// asXML turns the element into its XML text, which is parsed again through the inherited
		// read for strings; a null element throws NullPointerException.
		return read(gmlElement.asXML());
	}
}
