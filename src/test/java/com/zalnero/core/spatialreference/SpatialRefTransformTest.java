package com.zalnero.core.spatialreference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;

/**
 * Runs in Robolectric's sandbox, like the dataset and map tests that also load the native library: a JNI
 * library loads into one class loader per JVM only.
 */
@RunWith(RobolectricTestRunner.class)
public class SpatialRefTransformTest {

	@Test
	public void lonLatGoesToWebMercatorAndGeometryComesHome() {
		ICoordRefSystem wgs84 = CoordRefSystem.newInstance(4326);
		ICoordRefSystem webMercator = CoordRefSystem.newInstance(3857);
		SpatialRefTransform forward = new SpatialRefTransform(wgs84, webMercator);

		double[][] out = forward.coordinateTransform(new double[][] { { 180, 0 }, { 45, 45 } });
		assertArrayEquals(new double[] { 20037508.342789244, 0 }, out[0], 1e-6);
		assertArrayEquals(new double[] { 5009377.085697311, 5621521.486192066 }, out[1], 1e-6);

		double[][] line = { { 116.39, 39.91 }, { 121.47, 31.23 }, { -0.13, 51.51 } };
		GeoGeometry g = new GeoGeometryFactory().createLineString(line);
		GeoGeometry projected = forward.geometryTransform(g, true);
		assertNotSame(g, projected);
		assertEquals(12956475.533429112, projected.getCoordinates()[0][0], 1e-6);
		GeoGeometry home = new SpatialRefTransform(webMercator, wgs84).geometryTransform(projected, false);
		for (int i = 0; i < line.length; i++) {
			assertArrayEquals(line[i], home.getCoordinates()[i], 1e-9);
		}
	}

	@Test
	public void systemsWithoutEpsgTransformByWkt() {
		ICoordRefSystem wgs84 = new CoordRefSystem(-1, CoordRefSystem.newInstance(4326).getWKT(), null);
		ICoordRefSystem webMercator = new CoordRefSystem(-1, CoordRefSystem.newInstance(3857).getWKT(), null);
		double[] out = new SpatialRefTransform(wgs84, webMercator).coordinateTransform(new double[] { 45, 45, 180, 0 });
		assertArrayEquals(new double[] { 5009377.085697311, 5621521.486192066, 20037508.342789244, 0 }, out, 1e-6);
	}
}
