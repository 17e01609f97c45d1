package es.dortavex.statisticalprocesscontrol;

import android.app.Activity;
import android.os.Bundle;

/**
 * Tells how to use the data screens. Opened by the Help item of their menus.
 */
public class Help extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a layout, with no logic. The Help item of each data screen's menu starts this
		// activity.
		setContentView(R.layout.help);
	}
}
