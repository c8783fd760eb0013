/*
 * Shows the about layout without a title bar and fills its version line from the build's version
 * name.
 */
package com.evviria.gujaraticalendar;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

/**
 * The app's name and version.
 */
public class aboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		((TextView) findViewById(R.id.txtVersion)).setText("Version " + BuildConfig.VERSION_NAME);
	}
}
