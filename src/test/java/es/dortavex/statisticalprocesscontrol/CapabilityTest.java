/*
 * Robolectric tests of the process-capability screen. Typing the upper and lower limits, the
 * deviation and the mean updates the Cp and Cpk texts and their colours, and a fresh screen shows
 * the stored values. The curve page is drawn to read its labels and axis ticks, and a directly
 * built GaussGraphView checks the axis range. Further tests cover the theory page in both
 * languages, the New item and the Pro-only menu, the SPC theory screen with its banner, resuming
 * without extra text watchers, and the Help screen.
 */
package es.dortavex.statisticalprocesscontrol;

import static es.dortavex.statisticalprocesscontrol.ScreenHelper.assertHtml;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.assertMenu;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.assertTheory;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.clickMenu;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.drawnTexts;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.open;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.page;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.text;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CapabilityTest {

	private static void typeLimits(Cpk screen, String usl, String lsl, String sd, String mean) {
		type(screen, R.id.usl, usl);
		type(screen, R.id.lsl, lsl);
		type(screen, R.id.sdp, sd);
		type(screen, R.id.mediap, mean);
	}

	private static int colour(Cpk screen, int id) {
		return ((TextView) screen.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void cpAndCpkFollowTheLimits() {
		Cpk screen = open(Cpk.class);
		type(screen, R.id.cpIdnumber, "S-3");
		type(screen, R.id.cpDescription, "Shafts");
		// Cp is 6 / 6 = 1 and Cpk is min((10 − 7) / 3, (7 − 4) / 3) = min(1, 1), both shown in
		// green.
		typeLimits(screen, "10", "4", "1", "7");
		assertEquals("1.0", text(screen, R.id.cpValue));
		assertEquals("min(1.0, 1.0)", text(screen, R.id.cpkValue));
		assertEquals(Color.GREEN, colour(screen, R.id.cpValue));
		assertEquals(Color.GREEN, colour(screen, R.id.cpkValue));

		// With mean 8 the upper index drops to 2/3, so Cpk turns red while Cp, which ignores the
		// mean, stays green at 1.
		type(screen, R.id.mediap, "8");
		assertEquals(Color.GREEN, colour(screen, R.id.cpValue));
		assertEquals(Color.RED, colour(screen, R.id.cpkValue));
		// Sigma 2 makes Cp (10 − 4) / 12 = 0.5, shown in red.
		type(screen, R.id.sdp, "2");
		assertEquals("0.5", text(screen, R.id.cpValue));
		assertEquals(Color.RED, colour(screen, R.id.cpValue));

		Cpk again = open(Cpk.class);
		// Stored values come back as floats, so "10" reads "10.0".
		assertEquals("10.0 4.0 2.0 8.0 S-3 Shafts", text(again, R.id.usl) + " " + text(again, R.id.lsl) + " "
				+ text(again, R.id.sdp) + " " + text(again, R.id.mediap) + " "
				+ text(again, R.id.cpIdnumber) + " " + text(again, R.id.cpDescription));

		// Swapped limits give an error on the USL field and leave both results empty.
		typeLimits(again, "4", "10", "1", "7");
		assertEquals("USL > LSL", ((EditText) again.findViewById(R.id.usl)).getError());
		assertEquals("", text(again, R.id.cpValue) + text(again, R.id.cpkValue));
	}

	@Test
	public void curveFollowsTheValues() {
		Cpk screen = open(Cpk.class);
		typeLimits(screen, "20", "10", "1", "15");
		// Page 1 is the curve; its drawn texts include the title and the three values with their
		// labels.
		List<String> drawn = drawnTexts(page(screen, 1));
		assertTrue(drawn.containsAll(Arrays.asList(screen.getString(R.string.variabilidad),
				"USL = 20.0", "LSL = 10.0", "Mean = 15.0")));

		type(screen, R.id.mediap, "12");
		assertTrue(drawnTexts(page(screen, 1)).contains("Mean = 12.0"));
	}

	@Test
	public void curveAxisSpansTheLimitsWithATwentyPercentMargin() {
		// Limits 20 and 10 span 10, so a 20% margin of 2 on each side gives an axis from 8 to 22
		// in ten steps of 1.4, read as drawn texts 2 to 12.
		View curve = new GaussGraphView(RuntimeEnvironment.getApplication(), 20, 10, 15, 1, null);
		List<String> drawn = drawnTexts(curve);
		assertEquals(Arrays.asList("8.0", "9.4", "10.8", "12.2", "13.6", "15.0", "16.4", "17.8", "19.2", "20.6", "22.0"),
				drawn.subList(2, 13));

		// Limits ±0.01 give an axis from −0.014 to 0.014 in steps of 0.0028; the expected texts
		// show the two outer ticks on each side as ±0.01.
		drawn = drawnTexts(new GaussGraphView(RuntimeEnvironment.getApplication(), 0.01f, -0.01f, 0, 1, null));
		assertEquals(Arrays.asList("-0.01", "-0.01", "-0.0084", "-0.0056", "-0.0028", "0.0", "0.0028", "0.0056", "0.0084", "0.01", "0.01"),
				drawn.subList(2, 13));
	}

	@Test
	@Config(qualifiers = ScreenHelper.NARROW_SCREEN)
	public void theoryFollowsTheLanguage() {
		// Page 2 is the theory tab; its text view differs from the chart screens'.
		assertTheory(Cpk.class, 2, R.id.html_text4, "We assume that a process", "Asumimos que un proceso");
	}

	@Test
	public void menuClearsAndOffersThePro() {
		Cpk screen = open(Cpk.class);
		typeLimits(screen, "10", "4", "1", "7");
		clickMenu(screen, R.id.cpNuevo);
		// New empties the four inputs and both results.
		assertEquals("", text(screen, R.id.usl) + text(screen, R.id.lsl) + text(screen, R.id.sdp)
				+ text(screen, R.id.mediap) + text(screen, R.id.cpValue) + text(screen, R.id.cpkValue));
		assertMenu(screen, R.id.cpHelp, R.id.cpRate, R.id.cpPro,
				R.id.cpOpen, R.id.cpSave, R.id.cpUpdate, R.id.cpDelete);
	}

	@Test
	@Config(qualifiers = ScreenHelper.NARROW_SCREEN)
	public void spcTheoryShowsTheTextAboveTheBanner() {
		// The controller is kept so that the screen can be paused, stopped and destroyed at the
		// end.
		ActivityController<SpcTheory> controller = Robolectric.buildActivity(SpcTheory.class).setup();
		assertHtml((TextView) controller.get().findViewById(R.id.html_text3), "STATISTICAL PROCESS CONTROL");
		ViewGroup layout = (ViewGroup) controller.get().findViewById(R.id.spctheory);
		// The last child of the layout is the ad banner, so the theory text sits above it.
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
		controller.pause().stop().destroy();
	}

	@Test
	public void comingBackAddsNoWatcher() {
		ScreenHelper.assertResumeAddsNoWatcher(Cpk.class, R.id.cpDescription, R.id.cpIdnumber, R.id.usl, R.id.lsl,
				R.id.sdp, R.id.mediap);
	}

	@Test
	public void helpShowsHowToUseTheScreens() {
		View content = open(Help.class).findViewById(android.R.id.content);
		// The Help layout's first child is a group whose first child is the help text.
		TextView help = (TextView) ((ViewGroup) ((ViewGroup) content).getChildAt(0)).getChildAt(0);
		assertTrue(help.getText().toString().startsWith("Control charts for variables"));
	}
}
