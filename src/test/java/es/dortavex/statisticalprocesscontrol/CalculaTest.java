/*
 * Plain JUnit tests of the static statistics in Calcula: the control-chart factor tables, the
 * mean, range and sample deviation of a list, the proportion helpers of the P-chart, the
 * capability indexes and the normal density.
 */
package es.dortavex.statisticalprocesscontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CalculaTest {

	private static List<Float> lista(Float... valores) {
		return new ArrayList<Float>(Arrays.asList(valores));
	}

	@Test
	public void factorTablesCoverSizesTwoToTwelve() {
		// Index n − 2 holds the factor for samples of size n, so index 0 is size 2.
		float[] a2 = {1.88f, 1.023f, 0.729f, 0.577f, 0.483f, 0.419f, 0.373f, 0.337f, 0.308f, 0.285f, 0.266f};
		float[] d3 = {0, 0, 0, 0, 0, 0.076f, 0.136f, 0.184f, 0.223f, 0.256f, 0.283f};
		float[] d4 = {3.267f, 2.574f, 2.282f, 2.114f, 2.004f, 1.924f, 1.864f, 1.816f, 1.777f, 1.744f, 1.717f};
		for (int n = 2; n <= 12; n++) {
			assertEquals("A2 " + n, a2[n - 2], Calcula.getA2(n), 0f);
			assertEquals("D3 " + n, d3[n - 2], Calcula.getD3(n), 0f);
			assertEquals("D4 " + n, d4[n - 2], Calcula.getD4(n), 0f);
			// For every tabulated size, D4 stays above 1 and D3 below 1.
			assertTrue(Calcula.getD4(n) > 1 && Calcula.getD3(n) < 1);
		}
		// Sizes outside 2 to 12 give factors whose sum is 0.
		for (int n : new int[] {0, 1, 13}) {
			assertEquals(0f, Calcula.getA2(n) + Calcula.getD3(n) + Calcula.getD4(n), 0f);
		}
	}

	@Test
	public void meanRangeAndSampleDeviation() {
		assertEquals(2.5f, Calcula.mean(lista(1f, 2f, 3f, 4f)), 0f);
		assertEquals(4f, Calcula.range(lista(3f, -1f, 2f)), 0f);
		// The deviations from the mean 5 square to 32 in total; dividing by n − 1 = 7 gives the
		// expected value.
		assertEquals((float) Math.sqrt(32 / 7.0), Calcula.sd(lista(2f, 4f, 4f, 4f, 5f, 5f, 7f, 9f)), 1e-6f);
		assertTrue(Float.isNaN(Calcula.mean(lista())));
		assertTrue(Float.isNaN(Calcula.sd(lista())));
		// An empty list and a single value have no sample deviation and give NaN.
		assertTrue(Float.isNaN(Calcula.sd(lista(5f))));
	}

	@Test
	public void proportionsTheirMeanAndSigma() {
		// 60 defective items over 3 samples of 100 give 0.2.
		assertEquals(0.2f, Calcula.proporcionMedia(lista(10f, 20f, 30f), 100), 1e-7f);
		assertEquals(0.04f, Calcula.sdProporcion(0.2f, 100), 1e-7f);
		assertArrayEquals(new float[] {0.1f, 0.25f}, Calcula.proporciones(new float[] {10, 25}, 100), 1e-7f);
	}

	@Test
	public void capabilityIndexes() {
		// Cp is (10 − 4) / (6 × 1) = 1; doubling sigma halves it.
		assertEquals(1f, Calcula.getCp(10, 4, 1), 0f);
		assertEquals(0.5f, Calcula.getCp(10, 4, 2), 0f);
		// Upper index (10 − 8) / (3 × 1) = 2/3; the lower one is (8 − 4) / 3 = 4/3.
		assertEquals(2f / 3, Calcula.getcpku(10, 8, 1), 1e-6f);
		assertEquals(4f / 3, Calcula.getcpkl(4, 8, 1), 1e-6f);
	}

	@Test
	public void normalDensity() {
		// At the mean with sigma 1 the density is 1 / sqrt(2π); one sigma away it drops to
		// 0.241971, and sigma 2 halves the peak.
		assertEquals(0.398942f, Calcula.getYGaussian(0, 1, 0), 1e-6f);
		assertEquals(0.241971f, Calcula.getYGaussian(5, 1, 6), 1e-6f);
		assertEquals(0.199471f, Calcula.getYGaussian(5, 2, 5), 1e-6f);
	}
}
