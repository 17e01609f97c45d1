/*
 * Unit tests for the helpers that turn typed or stored sample text into float arrays, means and
 * ranges, and lists back into stored text.
 */
package es.dortavex.statisticalprocesscontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class UtilidadesTest {

	@Test
	public void anythingButDigitsPointAndMinusSeparatesTypedValues() {
		// A comma, a semicolon, a space and even a letter all split values, while a minus sign
		// stays with its number.
		assertArrayEquals(new float[] {1, -2.5f, 3}, Utilidades.String2floatArray("1, -2.5;3"), 0f);
		assertArrayEquals(new float[] {4, 5}, Utilidades.String2floatArray("4 x 5"), 0f);
	}

	@Test
	public void storedSamplesGiveTheirMeansAndRanges() {
		String stored = Utilidades.floatArrayList2string(new ArrayList<Float>(Arrays.asList(1f, 3f)));
		assertEquals(" 1.0 3.0", stored);
		// For example, " 1.0 3.0" gives a mean of 2 and a range of 3−1=2, and " 2 6 7" gives a
		// mean of 5 and a range of 7−2=5.
		String[] samples = {stored, " 2 6 7"};
		assertArrayEquals(new float[] {2, 5}, Utilidades.arrayString2meanArrayFloat(samples), 0f);
		assertArrayEquals(new float[] {2, 5}, Utilidades.arrayString2rangeArrayFloat(samples), 0f);
		assertEquals(" 10 30", Utilidades.intArrayList2string(new ArrayList<Integer>(Arrays.asList(10, 30))));
		assertArrayEquals(new float[] {10, 30}, Utilidades.String2floatArray(" 10 30"), 0f);
	}
}
