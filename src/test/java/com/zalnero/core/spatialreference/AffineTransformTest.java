package com.zalnero.core.spatialreference;

import static org.junit.Assert.assertArrayEquals;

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
}
