/*
 * Lists twelve month tiles, each pairing an App.monthNames entry with the Gujarati month names
 * App.GetGujMonth gives for the chosen year. Three radio buttons redraw the tiles with year values
 * 20, 21 and 22. Tapping a tile stores its month and the checked year in App's static fields and
 * then opens MainActivity. setMonths must run before bindData because it binds the radio-button
 * fields that the tile listener reads. hideStatusbar comes before setContentView because window
 * features must be requested first.
 */
package com.evviria.gujaraticalendar;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

public class month_list extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideStatusbar();
		setContentView(R.layout.month_list);
		setMonths();
		// The first bind uses App.cYear as it stands, while the radio listeners pass 20, 21 and
		// 22.
		bindData(App.cYear);
	}

	/**
	 * Stores the selected item's text as the year; text that isn't a whole number throws
	 * NumberFormatException.
	 */
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		String s=arg0.getItemAtPosition(arg2).toString();
		App.cYear=Integer.parseInt(s.replaceAll("20","20"));
	}

	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	/**
	 * All twelve tiles share one listener and are told apart only by their tags. The radio
	 * listeners redraw the labels but do not change App.cYear.
	 */
	private void setMonths(){
		
		 LinearLayout l1 = (LinearLayout)	findViewById(R.id.mv1);
		 LinearLayout l2 = (LinearLayout)	findViewById(R.id.mv2);
		 LinearLayout l3 = (LinearLayout)	findViewById(R.id.mv3);
		 LinearLayout l4 = (LinearLayout)	findViewById(R.id.mv4);
		 LinearLayout l5 = (LinearLayout)	findViewById(R.id.mv5);
		 LinearLayout l6 = (LinearLayout)	findViewById(R.id.mv6);
		 LinearLayout l7 = (LinearLayout)	findViewById(R.id.mv7);
		 LinearLayout l8 = (LinearLayout)	findViewById(R.id.mv8);
		 LinearLayout l9 = (LinearLayout)	findViewById(R.id.mv9);
		 LinearLayout l10 = (LinearLayout)	findViewById(R.id.mv10);
		 LinearLayout l11 = (LinearLayout)	findViewById(R.id.mv11);
		 LinearLayout l12 = (LinearLayout)	findViewById(R.id.mv12);
		 
		// These fields are read again when a tile is tapped, so the year follows whichever button
		// is checked at that moment.
		rb14=(RadioButton)findViewById(R.id.rdb2014);
		rb15=(RadioButton)findViewById(R.id.rdb2015);
		rb16=(RadioButton)findViewById(R.id.rdb2016);
		 
		 
		 View.OnClickListener yListener14=new View.OnClickListener()
				{
					@Override
					public void onClick(View view) {	
						bindData(20);			
					}		
				};
				rb14.setOnClickListener(yListener14);
				View.OnClickListener yListener15=new View.OnClickListener()
				{
					@Override
					public void onClick(View view) {	
						bindData(21);			
					}		
				};
				rb15.setOnClickListener(yListener15);
				View.OnClickListener yListener16=new View.OnClickListener()
				{
					@Override
					public void onClick(View view) {	
						bindData(22);			
					}		
				};
				rb16.setOnClickListener(yListener16);
		 
		 View.OnClickListener ocListener=new View.OnClickListener()
			{
			@Override
				public void onClick(View l) {	
				// Each tile's tag must be a String holding the month number; otherwise the cast or
				// the parse throws.
				App.cMonth=Integer.parseInt((String)l.getTag());
				// These year values (20, 21, 22) are the ones the same buttons pass to bindData; with
				// none checked, cYear stays unchanged.
				if (rb14.isChecked())
					App.cYear=20;
				if (rb15.isChecked())
					App.cYear=21;
				if (rb16.isChecked())
					App.cYear=22;
				// App.cMonth and App.cYear are set before the activity starts.
				Intent intent = new Intent(month_list.this,MainActivity.class);
				startActivity(intent);
			}		
			};
		 l1.setOnClickListener(ocListener);
		 l2.setOnClickListener(ocListener);
		 l3.setOnClickListener(ocListener);
		 l4.setOnClickListener(ocListener);
		 l5.setOnClickListener(ocListener);
		 l6.setOnClickListener(ocListener);
		 l7.setOnClickListener(ocListener);
		 l8.setOnClickListener(ocListener);
		 l9.setOnClickListener(ocListener);
		 l10.setOnClickListener(ocListener);
		 l11.setOnClickListener(ocListener);
		 l12.setOnClickListener(ocListener);
		
	}
	
	/**
	 * Assigned in setMonths; they are null until it runs.
	 */
	RadioButton rb14;
	RadioButton rb15;
	RadioButton rb16;
	
	/**
	 * GetGujMonth takes months 1 to 12, while monthNames is indexed 0 to 11, so that array needs
	 * at least twelve entries. Every view is rewritten on each call, so repeated calls for
	 * different years leave nothing from an earlier year.
	 */
	private void bindData(int y){
		((TextView)findViewById(R.id.gujMonth1)).setText(App.GetGujMonth(y,1));
		((TextView)findViewById(R.id.gujMonth2)).setText(App.GetGujMonth(y,2));
		((TextView)findViewById(R.id.gujMonth3)).setText(App.GetGujMonth(y,3));
		((TextView)findViewById(R.id.gujMonth4)).setText(App.GetGujMonth(y,4));
		((TextView)findViewById(R.id.gujMonth5)).setText(App.GetGujMonth(y,5));
		((TextView)findViewById(R.id.gujMonth6)).setText(App.GetGujMonth(y,6));
		((TextView)findViewById(R.id.gujMonth7)).setText(App.GetGujMonth(y,7));
		((TextView)findViewById(R.id.gujMonth8)).setText(App.GetGujMonth(y,8));
		((TextView)findViewById(R.id.gujMonth9)).setText(App.GetGujMonth(y,9));
		((TextView)findViewById(R.id.gujMonth10)).setText(App.GetGujMonth(y,10));
		((TextView)findViewById(R.id.gujMonth11)).setText(App.GetGujMonth(y,11));
		((TextView)findViewById(R.id.gujMonth12)).setText(App.GetGujMonth(y,12));
		((TextView)findViewById(R.id.month1)).setText(App.monthNames[0]);
		((TextView)findViewById(R.id.month2)).setText(App.monthNames[1]);
		((TextView)findViewById(R.id.month3)).setText(App.monthNames[2]);
		((TextView)findViewById(R.id.month4)).setText(App.monthNames[3]);
		((TextView)findViewById(R.id.month5)).setText(App.monthNames[4]);
		((TextView)findViewById(R.id.month6)).setText(App.monthNames[5]);
		((TextView)findViewById(R.id.month7)).setText(App.monthNames[6]);
		((TextView)findViewById(R.id.month8)).setText(App.monthNames[7]);
		((TextView)findViewById(R.id.month9)).setText(App.monthNames[8]);
		((TextView)findViewById(R.id.month10)).setText(App.monthNames[9]);
		((TextView)findViewById(R.id.month11)).setText(App.monthNames[10]);
		((TextView)findViewById(R.id.month12)).setText(App.monthNames[11]);
		
	}
	
	/**
	 * Hides the title, then on older platforms uses the fullscreen window flag; on Jelly Bean and
	 * later it uses the fullscreen UI flag and hides any action bar.
	 */
	private void hideStatusbar() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
			decorView.setSystemUiVisibility(uiOptions);
			ActionBar actionBar = getActionBar();
			if (actionBar != null)
				actionBar.hide();
		}
	}
	
}
