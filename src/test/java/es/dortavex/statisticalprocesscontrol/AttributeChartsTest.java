/*
 * Robolectric tests of the P-chart and C-chart screens, driven through ScreenHelper as a user
 * would. They type counts into a data field and read back the error that field shows, reopen the
 * screen to check which values were kept, and draw the chart page to read the numbers after its
 * "CL = ", "UCL = " and "LCL = " labels. Other tests check that the theory page follows the
 * language, that pausing and resuming adds no text watcher, and that the New item and the Pro-only
 * items of both menus behave.
 */
package es.dortavex.statisticalprocesscontrol;

import static es.dortavex.statisticalprocesscontrol.ScreenHelper.assertMenu;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.assertTheory;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.clickMenu;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.drawnTexts;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.drawnValue;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.open;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.page;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.text;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AttributeChartsTest {

	/** Types the list into a cleared field and returns the error it shows, or null. */
	private static String error(Activity screen, int list, String counts) {
		EditText field = (EditText) screen.findViewById(list);
		// Clearing the error first means a null result reflects only this typing, not an error
		// left by an earlier call on the same field.
		field.setError(null);
		type(screen, list, counts);
		return field.getError() == null ? null : field.getError().toString();
	}

	/**
	 * Each limit is read from its own drawing of the chart, so three draws happen per call.
	 */
	private static void assertLimits(View chart, float cl, float ucl, float lcl) {
		assertEquals(cl, drawnValue(chart, "CL"), 1e-6f);
		assertEquals(ucl, drawnValue(chart, "UCL"), 1e-6f);
		assertEquals(lcl, drawnValue(chart, "LCL"), 1e-6f);
	}

	@Test
	public void pchartKeepsWholeCountsUpToTheSampleSize() {
		Pchart screen = open(Pchart.class);
		type(screen, R.id.pchartIdNumber, "B-2");
		type(screen, R.id.pchartDescription, "Bulbs");
		type(screen, R.id.samplesize, "100");
		// Both ends are accepted: 0 and a count equal to the sample size of 100.
		assertEquals(null, error(screen, R.id.pchartList, "0 100"));
		// 101 defective items cannot fit a sample of 100, so the error names the sample size.
		assertEquals(screen.getString(R.string.ssize) + ": 100", error(screen, R.id.pchartList, "10 101"));
		assertEquals("check for negative values!", error(screen, R.id.pchartList, "10 -1"));
		// A fraction such as 2.5 is rejected as a list error rather than a negative-value error.
		assertTrue(error(screen, R.id.pchartList, "10 2.5 30").startsWith("check list!"));

		// A fresh screen shows the stored values: the list holds the whole counts of the last
		// typing, 10 and 30, each after a space, with 2.5 left out.
		Pchart again = open(Pchart.class);
		assertEquals(" 10 30", text(again, R.id.pchartList));
		assertEquals("100", text(again, R.id.samplesize));
		assertEquals("B-2", text(again, R.id.pchartIdNumber));
		assertEquals("Bulbs", text(again, R.id.pchartDescription));
	}

	@Test
	public void pchartDrawsProportionsAgainstThreeSigmaLimits() {
		Pchart screen = open(Pchart.class);
		type(screen, R.id.samplesize, "100");
		type(screen, R.id.pchartList, "10 20 30");
		// Mean proportion is (10 + 20 + 30) / (3 × 100) = 0.2, its sigma is sqrt(0.2 × 0.8 / 100)
		// = 0.04, so the limits are 0.2 ± 0.12, that is 0.32 and 0.08.
		assertLimits(page(screen, 1), 0.2f, 0.2f + 3 * 0.04f, 0.2f - 3 * 0.04f);
		assertTrue(drawnTexts(page(screen, 1)).contains(screen.getString(R.string.pchart)));

		type(screen, R.id.pchartList, "1 2");
		// With the sample size still 100, the mean proportion is 3 / 200 = 0.015 and its sigma
		// about 0.0122, so 0.015 − 3σ falls below zero and the drawn LCL is 0.
		assertEquals(0f, drawnValue(page(screen, 1), "LCL"), 0f);
	}

	@Test
	public void cchartKeepsWholeCountsOfZeroOrMore() {
		Cchart screen = open(Cchart.class);
		type(screen, R.id.cchartIdNumber, "W-1");
		type(screen, R.id.cchartDescription, "Welds");
		// Commas work as separators; the negative count is rejected.
		assertEquals("check for negative values!", error(screen, R.id.cchartList, "5, -1, 7"));
		Cchart again = open(Cchart.class);
		// The reopened list keeps only 5 and 7 from the last typing.
		assertEquals(" 5 7", text(again, R.id.cchartList));
		assertEquals("W-1", text(again, R.id.cchartIdNumber));
		assertEquals("Welds", text(again, R.id.cchartDescription));

		assertTrue(error(again, R.id.cchartList, "5 1.5").startsWith("check list, "));
		// Zero defects is a valid count, so no error shows.
		assertEquals(null, error(again, R.id.cchartList, "0 3"));
	}

	@Test
	public void cchartDrawsCountsAgainstThreeSigmaLimits() {
		Cchart screen = open(Cchart.class);
		type(screen, R.id.cchartList, "16 16");
		// The mean count is 16 and its sigma sqrt(16) = 4, so the limits are 16 ± 12.
		assertLimits(page(screen, 1), 16, 28, 4);
		assertTrue(drawnTexts(page(screen, 1)).contains(screen.getString(R.string.cchart)));
		// The title drawn is the C-chart's, not the P-chart's.
		assertFalse(drawnTexts(page(screen, 1)).contains(screen.getString(R.string.pchart)));

		type(screen, R.id.cchartList, "4 4 4");
		// Mean 4, sigma 2: UCL is 4 + 6 = 10 and 4 − 6 = −2 is drawn as 0.
		assertLimits(page(screen, 1), 4, 10, 0);
	}

	@Test
	@Config(qualifiers = ScreenHelper.NARROW_SCREEN)
	public void theoryPagesFollowTheLanguage() {
		// Page 2 is the theory tab on both screens; the narrow screen makes the formula images
		// shrink.
		assertTheory(Pchart.class, 2, R.id.html_text2, "P-Charts are used", "P-Charts se utilizan");
		assertTheory(Cchart.class, 2, R.id.html_text2, "Are used to monitor", "Se utiliza para calcular");
	}

	@Test
	public void comingBackAddsNoWatcher() {
		ScreenHelper.assertResumeAddsNoWatcher(Pchart.class, R.id.pchartDescription, R.id.pchartIdNumber,
				R.id.pchartList, R.id.samplesize);
		ScreenHelper.assertResumeAddsNoWatcher(Cchart.class, R.id.cchartDescription, R.id.cchartIdNumber,
				R.id.cchartList);
	}

	@Test
	public void menusOfBothDataPages() {
		Pchart pchart = open(Pchart.class);
		type(pchart, R.id.samplesize, "100");
		type(pchart, R.id.pchartList, "10 20");
		clickMenu(pchart, R.id.pchartNuevo);
		// New empties both the list and the sample size field.
		assertEquals("", text(pchart, R.id.pchartList) + text(pchart, R.id.samplesize));
		assertMenu(pchart, R.id.pchartHelp, R.id.pchartRate, R.id.pchartPro,
				R.id.pchartOpen, R.id.pchartSave, R.id.pchartUpdate, R.id.pchartDelete);

		Cchart cchart = open(Cchart.class);
		type(cchart, R.id.cchartList, "1 2");
		type(cchart, R.id.cchartIdNumber, "7");
		clickMenu(cchart, R.id.cchartNuevo);
		assertEquals("", text(cchart, R.id.cchartList) + text(cchart, R.id.cchartIdNumber));
		assertMenu(cchart, R.id.cchartHelp, R.id.cchartRate, R.id.cchartPro,
				R.id.cchartOpen, R.id.cchartSave, R.id.cchartUpdate, R.id.cchartDelete);
	}
}
