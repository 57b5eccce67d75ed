package com.zalnero.core.spatialreference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs in Robolectric's sandbox, like the dataset and map tests that also load the native library: a JNI
 * library loads into one class loader per JVM only.
 */
@RunWith(RobolectricTestRunner.class)
public class AffineTransformTest {

	@Test
	public void fittedTransformMapsControlPointsOntoTargets() {
		double[][] src = { { 0, 0 }, { 100, 0 }, { 0, 50 }, { 100, 50 } };
		// x' = 2x - y + 10, y' = x + 3y + 20
		double[][] dst = { { 10, 20 }, { 210, 120 }, { -40, 170 }, { 160, 270 } };
		AffineTransform t = new AffineTransform(src, dst);
		assertArrayEquals(new double[] { 2, -1, 10, 1, 3, 20 }, t.getAffineParams(), 1e-9);
		double[][] out = t.coordinateTransform(src);
		for (int i = 0; i < src.length; i++) {
			assertArrayEquals(dst[i], out[i], 1e-9);
		}
	}

	@Test
	public void overdeterminedFitIsLeastSquares() {
		// Targets shifted by +1 and -1 in x around x' = x: the fit keeps x' = x.
		double[][] src = { { 0, 0 }, { 0, 0 }, { 10, 0 }, { 0, 10 } };
		double[][] dst = { { 1, 0 }, { -1, 0 }, { 10, 0 }, { 0, 10 } };
		assertArrayEquals(new double[] { 1, 0, 0, 0, 1, 0 }, new AffineTransform(src, dst).getAffineParams(), 1e-9);
	}

	@Test
	public void tooFewOrCollinearPointsLeaveZeroCoefficients() {
		double[][] two = { { 0, 0 }, { 1, 1 } };
		assertArrayEquals(new double[6], new AffineTransform(two, two).getAffineParams(), 0);
		double[][] line = { { 0, 0 }, { 1, 1 }, { 2, 2 } };
		assertArrayEquals(new double[6], new AffineTransform(line, line).getAffineParams(), 0);
		assertEquals(null, SpatialRefHelper.coordinateToAffine(null, line));
	}
}
