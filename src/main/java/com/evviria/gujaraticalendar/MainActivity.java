/*
 * Shows one month of the calendar as a grid and moves between months on vertical swipes. onCreate
 * hides the title and status bar, measures the screen to size the cells, and calls bindData.
 * bindData builds the weekday header, month title and day grid for the month held in App.cMonth
 * and App.cYear. Tapping a cell stores the entry in App.selDay and opens the choghadia or day
 * screen. Swipes tracked by onTouchEvent call nextPage or previousPage, which change App's month
 * and year, animate and rebind. A static helper schedules a daily alarm broadcast to
 * AlarmReceiver.
 */
package com.evviria.gujaraticalendar;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.Calendar;

public class MainActivity extends Activity implements
		AdapterView.OnItemClickListener {
	GridViewCustomAdapter gridViewCustomAdapter;
	GridView gridView;
	FrameLayout fl;
	int displayWidth;
	int displayHeight;
	int statusbar_height;
	int required_height;
	/**
	 * y1 holds the press position and y2 the latest move or release position; only these y values
	 * decide a swipe.
	 */
	float x1, x2, y1, y2;
	private float _xDelta;
	private float _yDelta;

	/**
	 * The grid's layout params are captured on press and shifted while dragging; originalTopMargin
	 * puts the margin back on release.
	 */
	LinearLayout.LayoutParams lParams;
	int originalTopMargin = 0;
	/**
	 * Looks up the platform's status_bar_height dimension by name and returns 0 when that resource
	 * is not found.
	 */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("GCMain", "Activity Started");

		// requestWindowFeature has to run before setContentView; any exception here is only
		// logged, and the screen still loads.
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			hideStatusbar();
		} catch (Exception ex) {
			Log.d("GCMain", "Crashed at Hide status bar " + ex.getMessage());
			ex.printStackTrace();
		}

		setContentView(R.layout.activity_main);

		// Set before bindData, which reads settings and names through App.
		App.setContext(getBaseContext());

		fl = (FrameLayout) findViewById(R.id.mainActivityFrameLayout);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// Takes 7 pixels off each dimension; the width is also published in
		// App.DevicedisplayWidth.
		App.DevicedisplayWidth = dm.widthPixels - 7;
		displayWidth = dm.widthPixels - 7;
		displayHeight = dm.heightPixels - 7;
		statusbar_height = getStatusBarHeight(getApplicationContext());
		// Grid height is the display height minus the status bar and 24 pixels; e.g. 1920 pixels
		// high gives 1913, minus a 63-pixel status bar and 24 gives 1826, so each of 7 rows gets
		// 260.
		required_height = displayHeight - statusbar_height - (3 * 8);
		// bindData assigns gridView, so the listeners below can only be attached after it.
		bindData();

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {
				// AdapterView reports -1 for an invalid position.
				if (position == -1)
					return;
				App.selDay = gridViewCustomAdapter.getSelectedItem(position);

 			   // Entries with choghadia data open choghadiaActivity; otherwise an entry with a day
 			   // number, or whose image name contains "symbs", opens DayActivity; any other cell
 			   // does nothing.
 			   if(App.selDay.C1 != null && !App.selDay.C1.equals("")) {
					Intent dayIntent = new Intent(MainActivity.this, choghadiaActivity.class);
					startActivity(dayIntent);
				}else if( (App.selDay.Day != null && !App.selDay.Day.equals("")) || App.selDay.ImageSource.contains("symbs")){
					Intent dayIntent = new Intent(MainActivity.this, DayActivity.class);
					startActivity(dayIntent);
				}

			}
		});

		gridView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the event to the grid, so taps still reach the item click
				// listener while the swipe is tracked.
				onTouchEvent(v,event);
				return false;
			}
		});
		YoYo.with(Techniques.FlipInX)
				.duration(700)
				.playOn(findViewById(R.id.fvMonthTitle));

		YoYo.with(Techniques.BounceInDown)
				.duration(700)
				.playOn(findViewById(R.id.gridViewCustom));
		Log.d("GCDaY", "Activity Completed");
	}
	@Override
	public void onResume() {
		super.onResume();
		// Posted on the main thread each time the screen resumes, including on return from the day
		// or month-list screens, and hides the bars after 500 ms.
		new Handler().postDelayed (new Runnable () {
			public void run () {
				hideStatusbar();
			}
		}, 500);
	}

	/**
	 * Rebuilds the month view from App.cMonth and App.cYear with fresh adapters; it runs once at
	 * creation and again after every page change.
	 */
	private void bindData() {
		GridView listView = (GridView) findViewById(R.id.listView1);
		// The weekday header uses the same row height and fifth-of-width cell size as the day
		// grid.
		listView.setAdapter(new ListViewDayAdapter(MainActivity.this, required_height / 7, displayWidth / 5));

		// Binding data of title.
		TextViewGC ivTitleMonth = (TextViewGC) findViewById(R.id.ivMonthTitle);
		// monthNames is indexed from month 1 and yearNames from year 14, matching the paging
		// limits; e.g. cYear 16 reads yearNames[2].
		ivTitleMonth
				.setText(App.monthNames[App.cMonth - 1]
						+ " "
						+ App.yearNames[App.cYear - 14]
						+ "   "
						+ App.GetGujMonth(App.cYear, App.cMonth));

		ivTitleMonth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent dayIntent = new Intent(MainActivity.this,
						month_list.class);
				startActivity(dayIntent);

			}
		});

		gridView = (GridView) findViewById(R.id.gridViewCustom);
		gridViewCustomAdapter = new GridViewCustomAdapter(MainActivity.this,
				required_height / 7,  displayWidth / 5);
		// daysList must be in place before setAdapter below, because getCount reads it.
		gridViewCustomAdapter.daysList = DataService.GetDays();


		// When the saved default view is Day and App.isBack is false, today's entry is selected
		// and DayActivity opens straight away.
		if (!App.isBack
				&& App.getSetting(App.Settings.DefaultView).compareToIgnoreCase("Day") == 0) {
			App.selDay = App.Today;
			Intent dayIntent = new Intent(MainActivity.this, DayActivity.class);
			Log.d("GCDaY", "Activity Redirected");
			startActivity(dayIntent);
		}

		gridView.setAdapter(gridViewCustomAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Toast.makeText(getApplicationContext(), ((TextView) view).getText(),
				Toast.LENGTH_SHORT).show();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed with no further action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Called by the grid's touch listener with the grid view, not by the framework. A press
	 * records the start point and margin, and each move shifts the grid 3 pixels toward the
	 * finger. A release restores the margin and pages when vertical travel exceeds 100 pixels.
	 */
	public boolean onTouchEvent(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			x1 = event.getX();
			y1 = event.getY();
			lParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			originalTopMargin = lParams.topMargin;
			_xDelta = x1 - lParams.leftMargin;
			_yDelta = y1 - lParams.topMargin;
			break;
		case MotionEvent.ACTION_UP:
			x2 = event.getX();
			y2 = event.getY();

			// The margin is restored before any paging, so the rebuilt grid starts at its resting
			// position.
			lParams.topMargin = originalTopMargin;
			view.setLayoutParams(lParams); 

			// Swipe down shows the previous month, swipe up the next one
			if (y1 < y2) {
				// e.g. a press at y 200 and release at 350 gives 150, past the 100-pixel
				// threshold, so previousPage runs.
				if (y2 - y1 > 100)
					previousPage();

			}
			if (y1 > y2) {
				if (y1 - y2 > 100)
					nextPage();
			}

			break;
		case MotionEvent.ACTION_MOVE:
			y2 = event.getY();
			// Each move event nudges the grid by a fixed 3 pixels, so the offset grows with the
			// number of events, not with the finger's distance.
			int diff = 3;
			
			if(y1<y2)
			{
				lParams.topMargin = lParams.topMargin + diff;
			}else
			{
				lParams.topMargin = lParams.topMargin + -diff;			
			}
			
			view.setLayoutParams(lParams); 
			break;
		}
		return false;
	}

	public void nextPage() {
		// December of year 22 is the last page.
		if (App.cMonth == 12 && App.cYear == 22)
			return;

		App.cMonth++;
		// Month 13 wraps to January of the next year.
		if (App.cMonth == 13) {
			App.cMonth = 1;
			App.cYear++;
		}
		
		YoYo.with(Techniques.FlipInX)
		.duration(700)
		.playOn(findViewById(R.id.fvMonthTitle));

		YoYo.with(Techniques.BounceInUp)
		.duration(700)
		.playOn(findViewById(R.id.gridViewCustom));
		bindData();
	}

	public void previousPage() {
		// January of year 14 is the first page.
		if (App.cMonth == 1 && App.cYear == 14)
			return;
		App.cMonth--;
		// Month 0 wraps to December of the previous year.
		if (App.cMonth == 0) {
			App.cMonth = 12;
			App.cYear--;
		}
		
		YoYo.with(Techniques.FlipInX)
		.duration(700)
		.playOn(findViewById(R.id.fvMonthTitle));

		YoYo.with(Techniques.BounceInDown)
		.duration(700)
		.playOn(findViewById(R.id.gridViewCustom));
		
		

		bindData();
	}

	private void hideStatusbar() {
		// Before Jelly Bean the window fullscreen flag is used; from Jelly Bean on, the fullscreen
		// system UI flag is set and the action bar hidden.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			View decorView = getWindow().getDecorView();
			// Hide the status bar.
			int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
			decorView.setSystemUiVisibility(uiOptions);
			// Hide the action bar too.
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
		}
	}

	/**
	 * Sets a daily inexact RTC alarm at the given hour and minute, moved to tomorrow if that time
	 * has passed.
	 */
	public static void scheduleRepeatingRTCNotification(Context context, Integer startHHset, Integer startMMset) {

		// e.g. at 09:30 with 08:00 requested, the date moves to tomorrow and then the hour and
		// minute are set, giving 08:00 the next day; seconds and milliseconds keep the current
		// values.
		Calendar calendar = Calendar.getInstance();

		calendar.setTimeInMillis(System.currentTimeMillis());

		int calendarHour = calendar.get(Calendar.HOUR_OF_DAY);

		if(calendarHour > startHHset || (calendarHour == startHHset && calendar.get(Calendar.MINUTE) > startMMset)){//If the time has already passed today, schedule for tomorrow
			// Calendar is lenient by default, so DATE + 1 rolls over into the next month or year
			// when needed.
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
		}

		calendar.set(Calendar.HOUR_OF_DAY, startHHset);

		calendar.set(Calendar.MINUTE , startMMset);

		//Intent to be used, when broadcasting the request to AlarmManager
		Intent myAlarmIntent = new Intent(context, AlarmReceiver.class);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses the same pending broadcast, so a new call
		// replaces the earlier alarm rather than adding one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,0,myAlarmIntent,PendingIntent.FLAG_UPDATE_CURRENT);

		Log.d("Setting Alarm","Alarm Set for Time "+calendar.toString());

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// If no alarm manager is returned, nothing is scheduled.
		if(alarmManager!=null)

			//Repeat the notification once a day
			alarmManager.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

	}
}
