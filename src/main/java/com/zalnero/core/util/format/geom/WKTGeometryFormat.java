/*
 * Reads and writes WKT text through one GeoWKTReader and one GeoWKTWriter shared by all instances.
 * Any failure is wrapped in FormatException with the source and target type names.
 */
package com.zalnero.core.util.format.geom;

import com.zalnero.core.exception.FormatException;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoWKTReader;
import com.zalnero.core.geom.GeoWKTWriter;

import java.io.Reader;
import java.io.Writer;

/**
 * WKT格式转换类
 */
public class WKTGeometryFormat extends AbstractGeometryFormat {

	public WKTGeometryFormat() {
		super();
	}

	/** 读取类 **/
	private static final GeoWKTReader reader = new GeoWKTReader();

	/** 写出类 **/
	private static final GeoWKTWriter writer = new GeoWKTWriter();

	/**
	 * Public here, so direct calls skip the null checks of the base read and write.
	 */
	@Override
	public GeoGeometry readGeometry(Reader reader) throws FormatException {
		try {
			// Qualified with the class name because the parameter reader hides the static field;
			// writeGeometry does the same for writer.
			return WKTGeometryFormat.reader.read(reader);
		} catch (Exception e) {
			Object[] args = { "Reader(WKT描述的流)", "GeoGeometry" };
			throw new FormatException(WKTGeometryFormat.class,
					"EngineConversion0002", args, e);
		}
	}

	@Override
	public void writeGeometry(GeoGeometry geometry, Writer writer)
			throws FormatException {
		try {
			WKTGeometryFormat.writer.write(geometry, writer);
		} catch (Exception e) {
			Object[] args = { "GeoGeometry", "Writer" };
			throw new FormatException(WKTGeometryFormat.class,
					"EngineConversion0002", args, e);
		}
	}
}
