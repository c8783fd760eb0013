/*
 * Shows sixteen times of day, eight in views t1–t8 and eight in n1–n8. It starts from the stored
 * day-start time, or "06:00" if none is stored, and steps forward 90 minutes for each later slot.
 * Sixteen steps of 90 minutes cover 24 hours, so n8 ends 90 minutes before the next day's start.
 * hideStatusbar runs before setContentView because window features must be requested before
 * content is set.
 */
package com.evviria.gujaraticalendar;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Calendar;

public class choghadiaActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideStatusbar();
		setContentView(R.layout.activity_choghadia);
		setTimes();

	}

	/**
	 * Example, assuming AddMinutes adds the given minutes: with "06:00", t1 to t8 show 6:0, 7:30,
	 * 9:0, 10:30, 0:0, 1:30, 3:0, 4:30, and n1 to n8 repeat them. Noon shows 0 because HOUR is the
	 * 12-hour field.
	 */
	void setTimes() {
		App.sunRiseTime = (App.SettingsExist(App.Settings.DayStarts)) ? App.getSetting(App.Settings.DayStarts)
				: "06:00";
		// sunSetTime is given the same value as sunRiseTime.
		App.sunSetTime = App.sunRiseTime;

		Calendar start = Calendar.getInstance();
		// The stored value must be "hours:minutes"; unpadded forms such as "6:7" parse as well. A
		// value with no colon or with non-digits throws here.
		int hour = Integer.valueOf(App.sunRiseTime.split(":")[0]);
		int minute = Integer.valueOf(App.sunRiseTime.split(":")[1]);
		// Setting the 12-hour HOUR field keeps the current AM/PM half of today's date.
		start.set(Calendar.HOUR, hour);
		start.set(Calendar.MINUTE, minute);
		// Seconds are zeroed so every step lands on a whole minute.
		start.set(Calendar.SECOND, 0);
		((TextViewGC) this.findViewById(R.id.t1))
				.setText(start.get(Calendar.HOUR) + ":"
						+ start.get(Calendar.MINUTE));

		// Each step moves start forward from the previous slot, so t1–n8 must be filled in this
		// order.
		start.setTime(Utils.DateUtil.AddMinutes(start.getTime(), +90));
		((TextViewGC) this.findViewById(R.id.t2))
				.setText(start.get(Calendar.HOUR) + ":"
						+ start.get(Calendar.MINUTE));
		start.setTime(Utils.DateUtil.AddMinutes(start.getTime(), +90));
		((TextViewGC) this.findViewById(R.id.t3))
				.setText(start.get(Calendar.HOUR) + ":"
						+ start.get(Calendar.MINUTE));
		start.setTime(Utils.DateUtil.AddMinutes(start.getTime(), +90));
		((TextViewGC) this.findViewById(R.id.t4))
				.setText(start.get(Calendar.HOUR) + ":"
						+ start.get(Calendar.MINUTE));
		start.setTime(Utils.DateUtil.AddMinutes(start.getTime(), +90));
		((TextViewGC) this.findViewById(R.id.t5))
				.setText(start.get(Calendar.HOUR) + ":"
						+ start.get(Calendar.MINUTE));
		start.setTime(Utils.DateUtil.AddMinutes(start.getTime(), +90));
		((TextViewGC) this.findViewById(R.id.t6))
				.setText(start.get(Calendar.HOUR) + ":"
						+ start.get(Calendar.MINUTE));
		start.setTime(Utils.DateUtil.AddMinutes(start.getTime(), +90));
		((TextViewGC) this.findViewById(R.id.t7))
				.setText(start.get(Calendar.HOUR) + ":"
						+ start.get(Calendar.MINUTE));

		start.setTime(Utils.DateUtil.AddMinutes(start.getTime(), +90));
		((TextViewGC) this.findViewById(R.id.t8))
				.setText(start.get(Calendar.HOUR) + ":"
						+ start.get(Calendar.MINUTE));

		// n1 continues from t8 without resetting, so it comes 720 minutes after t1.
		start.setTime(Utils.DateUtil.AddMinutes(start.getTime(), +90));
		((TextViewGC) this.findViewById(R.id.n1))
				.setText(start.get(Calendar.HOUR) + ":"
						+ start.get(Calendar.MINUTE));

		start.setTime(Utils.DateUtil.AddMinutes(start.getTime(), +90));
		((TextViewGC) this.findViewById(R.id.n2))
				.setText(start.get(Calendar.HOUR) + ":"
						+ start.get(Calendar.MINUTE));

		start.setTime(Utils.DateUtil.AddMinutes(start.getTime(), +90));
		((TextViewGC) this.findViewById(R.id.n3))
				.setText(start.get(Calendar.HOUR) + ":"
						+ start.get(Calendar.MINUTE));

		start.setTime(Utils.DateUtil.AddMinutes(start.getTime(), +90));
		((TextViewGC) this.findViewById(R.id.n4))
				.setText(start.get(Calendar.HOUR) + ":"
						+ start.get(Calendar.MINUTE));

		start.setTime(Utils.DateUtil.AddMinutes(start.getTime(), +90));
		((TextViewGC) this.findViewById(R.id.n5))
				.setText(start.get(Calendar.HOUR) + ":"
						+ start.get(Calendar.MINUTE));

		start.setTime(Utils.DateUtil.AddMinutes(start.getTime(), +90));
		((TextViewGC) this.findViewById(R.id.n6))
				.setText(start.get(Calendar.HOUR) + ":"
						+ start.get(Calendar.MINUTE));

		start.setTime(Utils.DateUtil.AddMinutes(start.getTime(), +90));
		((TextViewGC) this.findViewById(R.id.n7))
				.setText(start.get(Calendar.HOUR) + ":"
						+ start.get(Calendar.MINUTE));

		start.setTime(Utils.DateUtil.AddMinutes(start.getTime(), +90));
		((TextViewGC) this.findViewById(R.id.n8))
				.setText(start.get(Calendar.HOUR) + ":" +start.get(Calendar.MINUTE));
		
	}
	

	/**
	 * Hides the title, then on older platforms sets the fullscreen window flag; on Jelly Bean and
	 * later it sets the fullscreen UI flag and hides the action bar if there is one.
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
