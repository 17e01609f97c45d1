package es.dortavex.statisticalprocesscontrol;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start here: launches the launcher activity under Robolectric as the launcher does,
 * prints the rows of the start list and writes a PNG of the screen to target/inicio.png. Run by
 * the README's start command, outside the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Uses the manifest's launcher intent rather than a named class, so it follows whichever
		// activity the manifest marks.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		ListView list = (ListView) activity.findViewById(R.id.spclistview);
		// getChildCount counts only the rows laid out, not every adapter item.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			System.out.println(((TextView) row.findViewById(R.id.etiquetaspc)).getText() + " - "
					+ ((TextView) row.findViewById(R.id.etiqueta2spc)).getText());
		}

		View screen = activity.getWindow().getDecorView();
		// Needs the decor view laid out by setup(). A zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and target must already exist. The stream
		// closes even if compress fails.
		try (FileOutputStream out = new FileOutputStream("target/inicio.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/inicio.png");
	}
}
