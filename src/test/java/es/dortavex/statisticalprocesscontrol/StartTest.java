/*
 * Robolectric tests that check each list screen starts the expected activities in row order, and
 * that a tab screen still draws its chart after being recreated. The two list tests share
 * assertOpens; the last test types samples into the rebuilt screen and reads back the drawn center
 * line.
 */
package es.dortavex.statisticalprocesscontrol;

import static es.dortavex.statisticalprocesscontrol.ScreenHelper.open;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.page;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.drawnValue;
import static es.dortavex.statisticalprocesscontrol.ScreenHelper.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The row count must equal the number of expected screens, and clicking row i must start
	 * screens[i], which is taken from the started-activity queue one click at a time.
	 */
	private static void assertOpens(Activity list, Class<?>... screens) {
		ListView rows = (ListView) list.findViewById(R.id.spclistview);
		assertEquals(screens.length, rows.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			shadowOf(rows).performItemClick(i);
			assertEquals(screens[i].getName(),
					shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void startListOpensTheFourScreens() {
		assertOpens(open(Inicio.class), SpcVariable.class, SpcAtributos.class, Cpk.class, SpcTheory.class);
	}

	@Test
	public void attributeListOpensPchartAndCchart() {
		assertOpens(open(SpcAtributos.class), Pchart.class, Cchart.class);
	}

	@Test
	public void tabScreenKeepsWorkingAfterRecreate() {
		Cchart screen = (Cchart) Robolectric.buildActivity(Cchart.class).setup().recreate().get();
		ScreenHelper.idle();
		// The values 4, 4 and 4 have a mean of 4, which must show as the CL line on page 1 of the
		// recreated screen.
		type(screen, R.id.cchartList, "4 4 4");
		assertEquals(4f, drawnValue(page(screen, 1), "CL"), 0f);
	}
}
