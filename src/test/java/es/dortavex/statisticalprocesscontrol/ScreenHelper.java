package es.dortavex.statisticalprocesscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Drives the app's screens in tests as a user would. */
final class ScreenHelper {

	/** A screen narrower than the formula images, which must shrink to fit it. */
	static final String NARROW_SCREEN = "w200dp-h400dp";

	private ScreenHelper() {
	}

	static <T extends Activity> T open(Class<T> screen) {
		// setup() runs create, start and resume. The idle then runs posted work, so the pages
		// exist.
		T activity = Robolectric.buildActivity(screen).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		// Runs all work posted to the main looper, so a step's effects are in place before the
		// next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
		// Setting the text fires the field's watchers as typing would.
		idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The view that the pager shows at this position (r7 wraps it in a NoSaveStateFrameLayout). */
	static View page(FragmentActivity activity, int position) {
		View wrapper = activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
		return ((ViewGroup) wrapper).getChildAt(0);
	}

	/** The texts that a chart view draws. */
	static List<String> drawnTexts(View chart) {
		final List<String> texts = new ArrayList<String>();
		// A fixed 480 × 640 size keeps label layout the same in every run.
		chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 480, 640);
		chart.draw(new Canvas(Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				// Only text is recorded. Lines and shapes still go to the bitmap.
				texts.add(text);
			}
		});
		return texts;
	}

	/** The number that a chart draws after "label = ". */
	static float drawnValue(View chart, String label) {
		for (String text : drawnTexts(chart)) {
			// Label plus " = " is 3 characters longer than the label, so the number starts at
			// label.length() + 3.
			if (text.startsWith(label + " = ")) return Float.parseFloat(text.substring(label.length() + 3));
		}
		// A missing label fails the test instead of reading as 0.
		throw new AssertionError(label + " not drawn");
	}

	/**
	 * Asserts that the text holds the words and shows its images within the screen's width, scaled
	 * to their own shape.
	 */
	static void assertHtml(TextView view, String words) {
		assertTrue(view.getText().toString().contains(words));
		ImageSpan[] images = ((Spanned) view.getText()).getSpans(0, view.length(), ImageSpan.class);
		assertTrue(images.length > 0);
		for (ImageSpan image : images) {
			Drawable drawable = image.getDrawable();
			Rect bounds = drawable.getBounds();
			assertTrue(bounds.width() > 0);
			assertTrue(bounds.width() <= view.getResources().getDisplayMetrics().widthPixels);
			// Height must follow width by the drawable's own ratio, in integer arithmetic, so the
			// division truncates.
			assertEquals(drawable.getIntrinsicHeight() * bounds.width() / drawable.getIntrinsicWidth(), bounds.height());
		}
	}

	/** Opens the screen at the theory page, in English and then in Spanish. */
	static void assertTheory(Class<? extends FragmentActivity> screen, int page, int textId,
			String english, String spanish) {
		Locale before = Locale.getDefault();
		try {
			for (String words : new String[] {english, spanish}) {
				FragmentActivity activity = open(screen);
				showPage(activity, page);
				assertHtml((TextView) activity.findViewById(textId), words);
				// Switched after the first pass, so the second open is in Spanish. The finally
				// puts the default back for later tests.
				Locale.setDefault(new Locale("es", "ES"));
			}
		} finally {
			Locale.setDefault(before);
		}
	}

	/** Leaves the screen and comes back, as from Help, and asserts that its fields gain no watcher. */
	static void assertResumeAddsNoWatcher(Class<? extends Activity> screen, int... fields) {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
		idle();
		int[] before = new int[fields.length];
		for (int i = 0; i < fields.length; i++) before[i] = watchers(controller.get(), fields[i]);
		// Pause and then resume is the path taken on return from Help. Watchers added in onResume
		// would pile up with each return.
		controller.pause().resume();
		idle();
		for (int i = 0; i < fields.length; i++) assertEquals(before[i], watchers(controller.get(), fields[i]));
	}

	private static int watchers(Activity activity, int field) {
		return shadowOf((TextView) activity.findViewById(field)).getWatchers().size();
	}

	static void showPage(FragmentActivity activity, int position) {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
		idle();
	}

	static Intent clickMenu(Activity activity, int item) {
		shadowOf(activity).clickMenuItem(item);
		idle();
		// Returns the next started intent, or null. Each call consumes it.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Asserts the menu of a data screen: the Pro-only items show the dialog whose Go Pro opens the
	 * Pro app's store page and whose Cancel closes it; Help, Rate and Pro.
	 */
	static void assertMenu(Activity activity, int help, int rate, int pro, int... proOnly) {
		for (int item : proOnly) {
			// A Pro-only item starts nothing by itself. It only shows the dialog.
			assertEquals(null, clickMenu(activity, item));
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(activity.getString(R.string.nofeature), shadowOf(dialog).getTitle());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			assertProStore(shadowOf(activity).getNextStartedActivity());
			// Opened again to check Cancel on a fresh dialog.
			clickMenu(activity, item);
			dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			idle();
			assertFalse(dialog.isShowing());
			assertEquals(null, shadowOf(activity).getNextStartedActivity());
		}
		assertEquals(Help.class.getName(), clickMenu(activity, help).getComponent().getClassName());
		assertEquals("market://details?id=" + activity.getPackageName(),
				clickMenu(activity, rate).getDataString());
		assertProStore(clickMenu(activity, pro));
	}

	private static void assertProStore(Intent intent) {
		assertNotNull(intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Any package id ending in statisticalprocesscontrolPro passes.
		assertTrue(intent.getDataString(), intent.getDataString().matches("market://details\\?id=.*statisticalprocesscontrolPro"));
	}
}
