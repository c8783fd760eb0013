/*
 * Lets the user change stored preferences through App.setSettings: the hour and minute the day
 * starts, the default day or month view, and automatic sunrise time. It also offers rating,
 * sharing, and a reset that restarts the app. Each spinner is filled and given a listener, and is
 * then set to the saved value. Each listener skips its first selection callback, so only the
 * user's later changes are saved.
 */
package com.evviria.gujaraticalendar;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

public class SettingsActivity extends Activity {
	
    /**
     * Returns false instead of throwing when no app handles the intent, which lets the rate button
     * try a second URI.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try
        {
            startActivity(aIntent);
            return true;
        }
        catch (ActivityNotFoundException e)
        {
            return false;
        }
    }

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();
		setContentView(R.layout.activity_settings);
		Spinner spnDSHr = (Spinner) findViewById(R.id.spnDayStartHr);
		Spinner spnDSMin = (Spinner) findViewById(R.id.spnDayStartMin);
		
		// The hour index is the hour minus 5, so the saved hour must be 05 to 08; e.g. "07:30"
		// selects index 2.
		String[] HrValues = new String[]{"05","06","07","08"};
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, HrValues);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnDSHr.setAdapter(dataAdapter);		
		spnDSHr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// The first onItemSelected after setup comes from the initial selection, not the user,
			// so it is skipped.
			boolean isDefaultSelection = true;
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if(isDefaultSelection)
				{
					isDefaultSelection = false;

				}else
				{
					// Joins both spinners' values as hour:minute; minutes come from
					// String.valueOf, so six past five o'clock is saved as "05:6" without
					// zero-padding.
					if(spnDSHr.getSelectedItem()!= null && spnDSMin.getSelectedItem() != null)
						App.setSettings(App.Settings.DayStarts,   spnDSHr.getSelectedItem() + ":" + spnDSMin.getSelectedItem());

				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Minute entries run 0 to 59, so index i shows minute i.
		String[] MinValues = new String[60];
		// Index i holds minute i, so a saved minute can serve directly as the selection index.
		for(int i = 0; i<60;i++)
			MinValues[i] = String.valueOf(i);
		
		ArrayAdapter<String> dataAdapterMin = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, MinValues);
		dataAdapterMin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnDSMin.setAdapter(dataAdapterMin);
		spnDSMin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {			
			boolean isDefaultSelection = true;
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if(isDefaultSelection)
				{
					isDefaultSelection = false;

				}else
				{
					if(spnDSHr.getSelectedItem()!= null && spnDSMin.getSelectedItem() != null)
						App.setSettings(App.Settings.DayStarts,   spnDSHr.getSelectedItem() + ":" + spnDSMin.getSelectedItem());

				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		
		
		// The saved value is split on ":"; the parsing below expects a numeric hour and minute.
		String dsn = App.getSetting(App.Settings.DayStarts);
		String [] ts = dsn.split(":");
		spnDSHr.setSelected(true);
		// e.g. "06:45" selects hour index 1 and minute index 45.
		spnDSHr.setSelection(Integer.parseInt(ts[0])-5);
		spnDSMin.setSelected(true);
		// The saved minute is used straight as the index.
		spnDSMin.setSelection(Integer.parseInt(ts[1]));
		
		RadioButton rbDayView = ((RadioButton) findViewById(R.id.rbDayView));
		rbDayView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				App.setSettings(App.Settings.DefaultView, "Day");
			}
			
		});
		
		RadioButton rbMonthView = ((RadioButton) findViewById(R.id.rbMonthView));
		rbMonthView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				App.setSettings(App.Settings.DefaultView, "Month");
			}
			
		});
		
		// Any value other than "Day", ignoring case, checks the Month button.
		if(App.getSetting(App.Settings.DefaultView).compareToIgnoreCase("Day") ==0)
			rbDayView.setChecked(true);
		else
			rbMonthView.setChecked(true);
		
				
		CheckBox chkAutoSunTimeSet = (CheckBox) findViewById(R.id.chkAutoSunTimeSet);

		// The choice is stored as the text "true" or "false".
		chkAutoSunTimeSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked)
				{
					App.setSettings(App.Settings.isSunRiseTimeAuto, "true");					
				}else
				{
					App.setSettings(App.Settings.isSunRiseTimeAuto, "false");	
				}
			}
			
		});
		
		// Any stored value except "false", ignoring case, checks the box.
		if(App.getSetting(App.Settings.isSunRiseTimeAuto).compareToIgnoreCase("false") != 0)
			chkAutoSunTimeSet.setChecked(true);
		else
			chkAutoSunTimeSet.setChecked(false);

		
		rbDayView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				App.setSettings(App.Settings.DefaultView, "Day");
			}
			
		});

	    
	    Button btnRate = (Button)findViewById(R.id.btnRate);
	    btnRate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  // The store app URI is tried first, then the store's web page; a toast appears
				  // if neither can be opened.
				  Intent marketIntent = new Intent(Intent.ACTION_VIEW);
			        marketIntent.setData(Uri.parse("market://details?id=" + "com.evviria.gujaraticalendar"));
			        boolean marketFound = SettingsActivity.this.MyStartActivity(marketIntent);
			        if (!marketFound)
			        {
			            marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.evviria.gujaraticalendar"));
			            if (!SettingsActivity.this.MyStartActivity(marketIntent))
			            {
			                Toast.makeText(v.getContext(), "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();                
			            }
			        }  
			}
		});
	    
	    Button btnReset = (Button)findViewById(R.id.btnReset);
	    btnReset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// After settings are reset, an RTC alarm is set to start MainActivity 100 ms
				// later, and then the process exits, so the app reopens with the reset settings.
				App.ResetSettings();

				// Restart the app shortly after exiting
			       Intent mStartActivity = new Intent(App.getContext(), MainActivity.class);
			    int mPendingIntentId = 123456;
			    // FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same id before
			    // this one is created.
			    PendingIntent mPendingIntent = PendingIntent.getActivity(App.getContext(), mPendingIntentId,    mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
			    AlarmManager mgr = (AlarmManager)App.getContext().getSystemService(Context.ALARM_SERVICE);
			    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
			    System.exit(0);

			}
		});
	    
	    
	    Button btnShare = (Button)findViewById(R.id.btnShare);
	    btnShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 // Sends a plain-text share with subject and body through the system chooser.
				 Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				    sharingIntent.setType("text/plain");
				    String shareBody = "Try Gujarati Calendar App now, https://play.google.com/store/apps/details?id=com.evviria.gujaraticalendar";
				    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Gujarati Calendar");
				    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				    startActivity(Intent.createChooser(sharingIntent, "Share this application."));
			}
		});
		
	}	
	
	/**
	 * requestWindowFeature only works before setContentView, which is the order onCreate uses.
	 */
	private void hideTitleBar() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
