/*
 * Round-trips geometries through the byte geometry format and checks its byte order against
 * GeoByteWriter output.
 */
package com.zalnero.core.util.format.geom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zalnero.core.geom.GeoByteWriter;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoWKTReader;
import com.zalnero.core.util.format.AbstractFormat;
import com.zalnero.core.util.format.FormatFactory;

import org.junit.Test;

public class ByteGeometryFormatTest {

	@Test
	public void textFormReadsBackWhatItWrites() throws Exception {
		@SuppressWarnings("unchecked")
		AbstractFormat<GeoGeometry> format = (AbstractFormat<GeoGeometry>) FormatFactory.getFormat("Byte", GeoGeometry.class);
		GeoGeometry polygon = new GeoWKTReader().read("POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0), (2 2, 4 2, 4 4, 2 4, 2 2))");
		GeoGeometry point = new GeoWKTReader().read("POINT (-1.25 300.5)");
		assertEquals(polygon, format.read(format.write(polygon)));
		assertEquals(point, format.read(format.write(point)));
	}

	@Test
	public void bigEndianFormatWritesAndReadsBigEndianBytes() throws Exception {
		GeoGeometry line = new GeoWKTReader().read("LINESTRING (0 0, 1 1, 3 1)");
		// The true flag must produce bytes identical to GeoByteWriter(true) and read them back,
		// and the no-argument format must read what GeoByteWriter(false) writes.
		ByteGeometryFormat big = new ByteGeometryFormat(true);
		byte[] bytes = big.writeBytes(line);
		assertArrayEquals(new GeoByteWriter(true).write(line), bytes);
		assertEquals(line, big.read(bytes));
		assertEquals(line, new ByteGeometryFormat().read(new GeoByteWriter(false).write(line)));
	}
}
