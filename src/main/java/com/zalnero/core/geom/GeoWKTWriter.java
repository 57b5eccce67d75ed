package com.zalnero.core.geom;

import com.vividsolutions.jts.io.WKTWriter;

import java.io.IOException;
import java.io.Writer;

/**
 * <p>JAVA_CLASS: {@link WKTWriter}</p>
 * <P>
 * WKT写出类，用于几何要素转换为WKT字符串
 * </P>
 */
public class GeoWKTWriter {

	private WKTWriter writer = new WKTWriter();

	/**
	 * 把几何要素以WKT格式写入流
	 * @param geometry 几何要素
	 * @param out 输出流，由调用方关闭
	 * @throws IOException 写入失败
	 */
	public void write(GeoGeometry geometry, Writer out) throws IOException {
		writer.write(geometry.getJtsGeometry(), out);
	}
}
