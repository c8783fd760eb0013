/*
 * Feeds the App.days labels to a list as centred dark TextViews, each given the width and height
 * passed to the constructor.
 */
package com.evviria.gujaraticalendar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The weekday column beside the month grid: one cell a weekday, as tall as a grid row.
 */
public class ListViewDayAdapter extends ArrayAdapter<String> {
	int height, width;

	public ListViewDayAdapter(Context context, int height, int width) {
		super(context, 0, App.days);
		this.height = height;
		this.width = width;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused, but its size, gravity, colour and text are all set again, so
		// nothing from its last position stays.
		TextView day = convertView == null ? new TextView(getContext()) : (TextView) convertView;
		day.setLayoutParams(new AbsListView.LayoutParams(width, height));
		day.setGravity(Gravity.CENTER);
		day.setTextColor(0xff212121);
		day.setText(getItem(position));
		return day;
	}
}
