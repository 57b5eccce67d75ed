/*
 * Transforms coordinates between WGS 84 and Web Mercator with SpatialRefTransform: nested pairs,
 * flat interleaved arrays and whole geometries. Systems are given either by EPSG code or, with
 * code -1, by WKT only. Other tests check that an unknown target code yields null, and that datum
 * shifts stated as TOWGS84 in WKT or set on a parameter object change the output.
 */
package com.zalnero.core.spatialreference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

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

		// Longitude 180 maps to π × 6378137 ≈ 20037508.34 m, half the equator's length on the
		// Mercator sphere.
		double[][] out = forward.coordinateTransform(new double[][] { { 180, 0 }, { 45, 45 } });
		assertArrayEquals(new double[] { 20037508.342789244, 0 }, out[0], 1e-6);
		assertArrayEquals(new double[] { 5009377.085697311, 5621521.486192066 }, out[1], 1e-6);

		double[][] line = { { 116.39, 39.91 }, { 121.47, 31.23 }, { -0.13, 51.51 } };
		GeoGeometry g = new GeoGeometryFactory().createLineString(line);
		// The projected geometry is a new object, not g modified in place.
		GeoGeometry projected = forward.geometryTransform(g, true);
		assertNotSame(g, projected);
		// 116.39 × 20037508.34 / 180 ≈ 12956475.53 for the first vertex's easting.
		assertEquals(12956475.533429112, projected.getCoordinates()[0][0], 1e-6);
		// Transforming back restores every vertex to within 1e-9 degrees.
		GeoGeometry home = new SpatialRefTransform(webMercator, wgs84).geometryTransform(projected, false);
		for (int i = 0; i < line.length; i++) {
			assertArrayEquals(line[i], home.getCoordinates()[i], 1e-9);
		}
	}

	@Test
	public void aTransformToAnUnknownCodeGivesNoCoordinates() {
		// Neither an EPSG code the library knows nor WKT is present, so coordinateTransform
		// returns null.
		ICoordRefSystem unknown = new CoordRefSystem(999999, null, null);
		assertNull(new SpatialRefTransform(CoordRefSystem.newInstance(4326), unknown).coordinateTransform(new double[][] { { 45, 45 } }));
	}

	@Test
	public void systemsWithoutEpsgTransformByWkt() {
		// EPSG -1 leaves the WKT as the only description, so the transform must be built from it.
		ICoordRefSystem wgs84 = new CoordRefSystem(-1, CoordRefSystem.newInstance(4326).getWKT(), null);
		ICoordRefSystem webMercator = new CoordRefSystem(-1, CoordRefSystem.newInstance(3857).getWKT(), null);
		// A flat array holds x, y pairs in sequence: (45, 45) and then (180, 0).
		double[] out = new SpatialRefTransform(wgs84, webMercator).coordinateTransform(new double[] { 45, 45, 180, 0 });
		assertArrayEquals(new double[] { 5009377.085697311, 5621521.486192066, 20037508.342789244, 0 }, out, 1e-6);
	}

	@Test
	public void datumShiftsOfAWktAndOfParametersAreApplied() {
		ICoordRefSystem wgs84 = CoordRefSystem.newInstance(4326);
		// The TOWGS84[-84, -107, -120] clause moves the Paris point by about 0.0014 degrees of
		// longitude and 0.0009 of latitude.
		ICoordRefSystem ed50 = CoordRefSystem.newInstance("GEOGCS[\"ED50\",DATUM[\"European_Datum_1950\","
				+ "SPHEROID[\"International 1924\",6378388,297],TOWGS84[-84,-107,-120]],"
				+ "PRIMEM[\"Greenwich\",0],UNIT[\"degree\",0.0174532925199433]]");
		double[] out = new SpatialRefTransform(ed50, wgs84).coordinateTransform(new double[] { 2.35, 48.85 });
		assertArrayEquals(new double[] { 2.34859026, 48.84907337 }, out, 1e-7);

		CoordRefParam beijing = CoordRefSystem.newInstance(4214).getCoordRefParam();
		// The shift is set on the parameters of 4214 after reading them, and newInstance(beijing)
		// builds a system that carries it.
		beijing.setToWGS84ParamX(15.8);
		beijing.setToWGS84ParamY(-154.4);
		beijing.setToWGS84ParamZ(-82.3);
		out = new SpatialRefTransform(CoordRefSystem.newInstance(beijing), wgs84).coordinateTransform(new double[] { 116.39, 39.91 });
		assertArrayEquals(new double[] { 116.39063709, 39.91029518 }, out, 1e-7);
	}
}
