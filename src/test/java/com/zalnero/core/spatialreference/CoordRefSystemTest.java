/*
 * Builds coordinate reference systems from EPSG codes, from WKT strings and from parameter
 * objects, and checks the parameters they expose. It also checks that each form converts back to
 * the same EPSG code. SpatialRefTude.isTude is checked to tell geographic systems from projected
 * ones. Unreadable input is expected to give null instead of an exception.
 */
package com.zalnero.core.spatialreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs in Robolectric's sandbox, like the dataset and map tests that also load the native library: a JNI
 * library loads into one class loader per JVM only.
 */
@RunWith(RobolectricTestRunner.class)
public class CoordRefSystemTest {

	@Test
	public void epsgGivesWktAndParamsAndWktReadsBackToItsEpsg() {
		ICoordRefSystem wgs84 = CoordRefSystem.newInstance(4326);
		ICoordRefSystem webMercator = CoordRefSystem.newInstance(3857);

		// The WGS 84 ellipsoid has semi-major axis 6378137 m and inverse flattening 298.257223563.
		assertEquals(4326, wgs84.getEPSG());
		assertTrue(wgs84.getWKT().startsWith("GEOGCS[\"WGS 84\""));
		CoordRefParam p = wgs84.getCoordRefParam();
		assertEquals("World Geodetic System 1984", p.getDatumName());
		assertEquals("WGS 84", p.getEllisoidName());
		assertEquals(6378137.0, p.getEllisoidRadiusA(), 1e-6);
		assertEquals(298.257223563, p.getEllisoidInverseF(), 1e-9);
		assertEquals("Greenwich", p.getPrimeMeridian());

		assertEquals(3857, webMercator.getEPSG());
		assertTrue(webMercator.getWKT().startsWith("PROJCS[\"WGS 84 / Pseudo-Mercator\""));
		CoordRefParam m = webMercator.getCoordRefParam();
		assertEquals("Popular Visualisation Pseudo Mercator", m.getProjectionDescription());
		assertEquals(0.0, m.getFalseEasting(), 0);

		// The WKT of 3857 parses back to code 3857. The new object equals the original but not the
		// geographic system.
		ICoordRefSystem readBack = CoordRefSystem.newInstance(webMercator.getWKT());
		assertEquals(3857, readBack.getEPSG());
		assertTrue(readBack.equals(webMercator));
		assertFalse(readBack.equals(wgs84));
	}

	@Test
	public void projectionIdTellsGeographicFromProjected() {
		// A system built from a code carries parameters. The last case passes null parameters, so
		// isTude has to parse the WKT of 32650.
		assertTrue(SpatialRefTude.isTude(CoordRefSystem.newInstance(4326)));
		assertFalse(SpatialRefTude.isTude(CoordRefSystem.newInstance(3857)));
		// Without parameters the WKT is parsed.
		assertFalse(SpatialRefTude.isTude(new CoordRefSystem(-1, CoordRefSystem.newInstance(32650).getWKT(), null)));
	}

	@Test
	public void paramsBuildTheirSystemAgain() {
		// For UTM zone 50 the central meridian is 6 × 50 − 183 = 117, with scale 0.9996 and false
		// easting 500000.
		CoordRefParam utm = CoordRefSystem.newInstance(32650).getCoordRefParam();
		assertEquals(117.0, utm.getLongitudeofOrigin(), 1e-9);
		assertEquals(0.9996, utm.getScaleFactor(), 1e-12);
		assertEquals(500000.0, utm.getFalseEasting(), 1e-6);
		// A parameter object alone is enough to find the EPSG code again.
		assertEquals(32650, CoordRefSystem.newInstance(utm).getEPSG());

		// The parameters of 2154 have two standard parallels, 49 and 44, and latitude of origin
		// 46.5.
		CoordRefParam lambert = CoordRefSystem.newInstance(2154).getCoordRefParam();
		assertEquals(49.0, lambert.getParallel1(), 1e-9);
		assertEquals(44.0, lambert.getParallel2(), 1e-9);
		assertEquals(46.5, lambert.getLatitudeofOrigin(), 1e-9);
		assertEquals(2154, CoordRefSystem.newInstance(lambert).getEPSG());
	}

	@Test
	public void unreadableInputGivesNoSystem() {
		// Text that is not WKT, the unknown code 999999 and an empty string each yield null.
		// Leading blanks before valid WKT are accepted.
		assertNull(CoordRefSystem.newInstance("not a spatial reference"));
		assertNull(CoordRefSystem.newInstance(999999));
		assertNull(SpatialRefHelper.parserSpatialRef(""));
		assertNotNull(SpatialRefHelper.parserSpatialRef("  " + CoordRefSystem.newInstance(4326).getWKT()));
	}
}
