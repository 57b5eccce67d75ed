/*
 * Base for the geometry formats: the Reader and Writer entry points inherited from AbstractFormat
 * screen out null arguments and pass the rest to the readGeometry and writeGeometry hooks that
 * each subclass supplies.
 */
package com.zalnero.core.util.format.geom;

import com.zalnero.core.exception.FormatException;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.util.format.AbstractFormat;

import java.io.Reader;
import java.io.Writer;

/**
 * 提供基本的几何格式转换功能（转换时传入的对象为空则不做转换）
 * 
 *
 */
abstract class AbstractGeometryFormat extends AbstractFormat<GeoGeometry> {

	@Override
	public GeoGeometry read(Reader reader) throws FormatException {
		if (reader == null) {
			return null;
		}
		return readGeometry(reader);
	}

	@Override
	public void write(GeoGeometry gridCubicData, Writer writer)
			throws FormatException {
		// Either argument being null makes the write a no-op, so writeGeometry is only reached
		// through here with both arguments set.
		if (writer == null || gridCubicData == null) {
			return;
		}
		writeGeometry(gridCubicData, writer);
	}

	/**
	 * 将流中的数据解析为几何对象
	 * @param reader
	 * @return 几何对象
	 * @throws FormatException
	 */
	protected abstract GeoGeometry readGeometry(Reader reader)
			throws FormatException;

	/**
	 * 将几何对象写入流中
	 * @param gridCubicData 几何对象
	 * @param writer
	 * @throws FormatException
	 */
	protected abstract void writeGeometry(GeoGeometry gridCubicData,
			Writer writer) throws FormatException;
}
