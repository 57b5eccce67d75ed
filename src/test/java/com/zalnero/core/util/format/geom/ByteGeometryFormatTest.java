package com.zalnero.core.util.format.geom;

import static org.junit.Assert.assertEquals;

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
}
