/*
 * Steps through three demo images with one button, keeping the current step in the button's own
 * label. "Next" switches to the tabs demo, "Next." switches to the widget demo, and any other
 * label closes the screen.
 */
package com.evviria.gujaraticalendar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class welcomeActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();
		setContentView(R.layout.welcome);
		final Button btnSk=(Button)findViewById(R.id.btnSkip);
		btnSk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The labels differ only by the trailing period, so this compare is exact and
				// case-sensitive.
				if (btnSk.getText().toString().compareTo("Next")==0){
					findViewById(R.id.imgDemoChangeMonth).setVisibility(View.GONE);
					findViewById(R.id.imgDemoChangeTabs).setVisibility(View.VISIBLE);
					btnSk.setText("Next.");
					
				}
				else if (btnSk.getText().toString().compareTo("Next.")==0){
					findViewById(R.id.imgDemoChangeTabs).setVisibility(View.GONE);
					findViewById(R.id.imgDemoWidget).setVisibility(View.VISIBLE);
					btnSk.setText("Done");
				}
				else
				{
					finish();
				}
			}
		});
		
	}
	
	/**
	 * Must run before setContentView, because a window feature cannot be requested after content
	 * is set.
	 */
	private void hideTitleBar() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
}
