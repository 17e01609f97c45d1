/*
 * Robolectric tests of the X-bar and R screen. The seek bar sets the sample size, the add button
 * accepts a typed sample only when it has that many values, and after the first sample the bar is
 * locked and the list, size and labels are kept for a fresh screen. Chart pages 1 and 2 are drawn
 * to read their limits, page 3 is the theory, and the tests also cover the Pro-only dialog on a
 * sample, the New item, the menu and resuming without extra watchers.
 */
package es.dortavex.statisticalprocesscontrol;

import static es.dortavex.statisticalprocesscontrol.ScreenHelper.assertMenu;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.clickMenu;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.drawnTexts;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.drawnValue;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.open;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.page;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.showPage;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.text;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SpcVariableTest {

	/**
	 * Types the values and presses the add button, then runs the pending main-looper work so the
	 * list and charts update.
	 */
	private static void add(SpcVariable screen, String sample) {
		type(screen, R.id.varlista, sample);
		screen.findViewById(R.id.varbutton1).performClick();
		ScreenHelper.idle();
	}

	private static ListView samples(SpcVariable screen) {
		return (ListView) screen.findViewById(R.id.varlistview);
	}

	private static SeekBar bar(SpcVariable screen) {
		return (SeekBar) screen.findViewById(R.id.varseekBar1);
	}

	@Test
	public void samplesOfTheChosenSizeAreAddedAndKept() {
		SpcVariable screen = open(SpcVariable.class);
		clickMenu(screen, R.id.varNuevo);
		// Progress 1 shows a sample size of 3.
		bar(screen).setProgress(1);
		assertEquals("3", text(screen, R.id.varSampleNumber));
		type(screen, R.id.varIdNumber, "L-7");
		type(screen, R.id.varDescription, "Caps");

		add(screen, "1 2");
		// Two values are too few for size 3, so nothing is added.
		assertEquals("3 observation values expected", ((EditText) screen.findViewById(R.id.varlista)).getError());
		assertEquals(0, samples(screen).getCount());

		add(screen, "1, 2, 3");
		assertEquals(1, samples(screen).getCount());
		// Commas are accepted and each value is stored as a float after a space.
		assertEquals(" 1.0 2.0 3.0", samples(screen).getItemAtPosition(0));
		// After the first sample the bar is disabled, which keeps every sample the same size.
		assertFalse(bar(screen).isEnabled());

		SpcVariable again = open(SpcVariable.class);
		assertEquals(" 1.0 2.0 3.0", samples(again).getItemAtPosition(0));
		assertEquals("3", text(again, R.id.varSampleNumber));
		assertEquals(1, bar(again).getProgress());
		assertEquals("L-7", text(again, R.id.varIdNumber));
		assertEquals("Caps", text(again, R.id.varDescription));
	}

	@Test
	public void chartsShowTheMeansAndRangesAgainstTheirLimits() {
		SpcVariable screen = open(SpcVariable.class);
		clickMenu(screen, R.id.varNuevo);
		add(screen, "1 3");
		// New leaves the size at 2, so the single sample 1, 3 has mean 2 and range 2.
		assertEquals(2f, drawnValue(page(screen, 1), "CL"), 1e-5f);
		// One sample gives one vertical label, the top of the axis: UCL 5.76 plus 30% of 7.52.
		assertEquals("8.02", drawnTexts(page(screen, 1)).get(0));
		showPage(screen, 2);
		// The R chart has CL 2, UCL 3.267 × 2 = 6.534 and LCL 0; its top is 6.534 plus 30% of
		// 6.534, about 8.49.
		assertEquals("8.49", drawnTexts(page(screen, 2)).get(0));
		showPage(screen, 0);
		add(screen, "3 5");
		add(screen, "5 7");

		// Sample means 2, 4 and 6 average 4; every range is 2, so the X-bar limits are 4 ± 1.88 ×
		// 2.
		assertEquals(4f, drawnValue(page(screen, 1), "CL"), 1e-5f);
		assertEquals(4f + 1.88f * 2, drawnValue(page(screen, 1), "UCL"), 1e-5f);
		assertEquals(4f - 1.88f * 2, drawnValue(page(screen, 1), "LCL"), 1e-5f);

		showPage(screen, 2);
		assertEquals(2f, drawnValue(page(screen, 2), "CL"), 1e-5f);
		assertEquals(3.267f * 2, drawnValue(page(screen, 2), "UCL"), 1e-5f);
		// D3 is 0 for size 2, so the R chart's LCL is exactly 0.
		assertEquals(0f, drawnValue(page(screen, 2), "LCL"), 0f);
	}

	@Test
	@Config(qualifiers = ScreenHelper.NARROW_SCREEN)
	public void theoryFollowsTheLanguage() {
		ScreenHelper.assertTheory(SpcVariable.class, 3, R.id.html_text, "Is used to monitor", "Se utilizan para");
	}

	@Test
	public void menuClearsAndOffersThePro() {
		SpcVariable screen = open(SpcVariable.class);
		clickMenu(screen, R.id.varNuevo);
		bar(screen).setProgress(2);
		// Progress 2 accepts samples of four values.
		add(screen, "1 2 3 4");
		// Clicking a stored sample opens the Pro-only dialog.
		shadowOf(samples(screen)).performItemClick(0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.nofeature), shadowOf(dialog).getTitle());
		assertTrue(dialog.isShowing());

		clickMenu(screen, R.id.varNuevo);
		assertEquals(0, samples(screen).getCount());
		assertTrue(bar(screen).isEnabled());
		// New empties the list, frees the bar and shows size 2 again.
		assertEquals("2", text(screen, R.id.varSampleNumber));
		assertMenu(screen, R.id.varHelp, R.id.varRate, R.id.varPro,
				R.id.varOpen, R.id.varSave, R.id.varUpdate, R.id.varDelete);
	}

	@Test
	public void comingBackAddsNoWatcher() {
		ScreenHelper.assertResumeAddsNoWatcher(SpcVariable.class, R.id.varDescription, R.id.varIdNumber);
	}
}
