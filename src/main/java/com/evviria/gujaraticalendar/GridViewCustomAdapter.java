/*
 * Supplies the month grid's day cells from daysList, a list of Photo entries that the activity
 * assigns after construction. getCount and getView both read that list, so it must be set before
 * the adapter is attached to a grid. getView builds each cell from one Photo. It sets the cell
 * height, fills the title, holiday, day number and two symbol lines, and swaps the holiday line
 * for a label and three colored entries when C1 has text. It then picks a background drawable by
 * name and colors Sundays and some Saturdays red. getSelectedItem returns the tapped entry to the
 * activity's click handler.
 */
package com.evviria.gujaraticalendar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

public class GridViewCustomAdapter extends ArrayAdapter<Object> {
	/**
	 * Must be assigned before the adapter is attached to a grid, since getCount reads its size
	 * directly.
	 */
	List<Photo> daysList;
	/**
	 * height is applied to every cell's layout; width is stored but getView only sets width in the
	 * w == 30 case, from the Photo.
	 */
	int height, width;


	public GridViewCustomAdapter(Context context, int height, int width) {
		// Resource id 0 gives ArrayAdapter no layout, since getView inflates grid_row itself.
		super(context, 0);
		this.context = context;
		this.height = height;
		this.width = width;

	}

	@Override
	public int getCount() {
		// Overrides ArrayAdapter's own count so the grid sizes itself from daysList rather than
		// the adapter's internal list, which stays empty.
		return daysList.size();
	}
	Context context;
	/**
	 * Uses the same index as getView's position, so a click position maps straight to its entry.
	 */
	public Photo getSelectedItem(int position) {

		return daysList.get(position);
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is kept only when it already shows this day; otherwise the cell is
		// inflated and filled anew.
		if (convertView == null || convertView.getTag() != daysList.get(position)) {
			Photo photo = daysList.get(position);


			// The context is cast to Activity, so the adapter must be built with an Activity, as
			// MainActivity does.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();

			// Passing parent with attachToRoot false gives the root layout params from the grid,
			// which the height change below then edits.
			convertView = inflater.inflate(R.layout.grid_row, parent, false);
			// The tag records which Photo this view shows; the check at the top of getView
			// compares it when the view is offered for reuse.
			convertView.setTag(photo);

			FrameLayout layout = (FrameLayout) convertView.findViewById(R.id.rvCell);
			ViewGroup.LayoutParams params = layout.getLayoutParams();
			params.height = height;
			layout.setLayoutParams(params);

			TextViewGC textViewD = ((TextViewGC) convertView.findViewById(R.id.Title));
			textViewD.setText(App.getFilterName(photo.Title));

			textViewD = ((TextViewGC) convertView.findViewById(R.id.Holiday));
			textViewD.setText(photo.Holiday);


			TextView textViewDay = ((TextView) convertView.findViewById(R.id.Day));
			textViewDay.setText(photo.Day);


			TextView textViewSymbol = ((TextView) convertView.findViewById(R.id.DaySymbolCSP));
			textViewSymbol.setText(App.getSymbolsCSP(photo.Symbols));

			textViewSymbol = ((TextView) convertView.findViewById(R.id.DaySymbolJVA));
			textViewSymbol.setText(App.getSymbolsJVA(photo.Symbols));

			// When C1 has text, the holiday line is replaced by a fixed label and C1 to C3 are
			// made visible, each colored by Utils.getChoghadiaColor from its own value.
			if (photo.C1 != null && !photo.C1.equals("")) {
				textViewD = ((TextViewGC) convertView.findViewById(R.id.Holiday));
				textViewD.setText(R.string.choghadia);


				textViewD = ((TextViewGC) convertView.findViewById(R.id.C1));
				textViewD.setVisibility(View.VISIBLE);
				textViewD.setText(photo.C1);
				textViewD.setTextColor(Utils.getChoghadiaColor(photo.C1));


				textViewD = ((TextViewGC) convertView.findViewById(R.id.C2));
				textViewD.setVisibility(View.VISIBLE);
				textViewD.setText(photo.C2);
				textViewD.setTextColor(Utils.getChoghadiaColor(photo.C2));

				textViewD = ((TextViewGC) convertView.findViewById(R.id.C3));
				textViewD.setText(photo.C3);
				textViewD.setTextColor(Utils.getChoghadiaColor(photo.C3));
				textViewD.setVisibility(View.VISIBLE);


			}



            // A w of 30 sets a background drawable named by ImageSource and also sets the cell
            // width to that same 30 pixels.
            if (photo.w == 30) {
				layout.setBackgroundResource(context.getResources().getIdentifier(photo.ImageSource, "drawable", context.getPackageName()));

				params.width = photo.w;
				layout.setLayoutParams(params);
            }
			else if (photo.ImageSource.replaceAll("[\\uFEFF-\\uFFFF]", "").trim().equals("")) {
				// No background for an empty image source
			} else {
				// Reached only when ImageSource still has text after stripping characters U+FEFF
				// to U+FFFF and trimming, so a lone byte-order mark counts as empty; getIdentifier
				// finds the drawable by that name in this package.
				layout.setBackgroundResource(context.getResources().getIdentifier(photo.ImageSource, "drawable", context.getPackageName()));
				textViewDay.setTextColor(context.getResources().getColor(R.color.Gray));
			}

            // Today's cell gets a border drawable behind its day number.
            if (photo.isToday) {
				textViewDay.setBackgroundResource(R.drawable.border);
            }

			// The weekday checks below use TimeStamp in the device's default calendar and time
			// zone.
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(photo.TimeStamp.getTime());

			// Both SDK branches set the same red color.
			if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					textViewDay.setTextColor(Color.RED);
				else
					textViewDay.setTextColor(Color.RED);
				//Sundays
			}

			// DAY_OF_WEEK_IN_MONTH counts how many times that weekday has occurred so far in the
			// month; e.g. a Saturday on the 10th gives (10 - 1) / 7 + 1 = 2, so it turns red.
			if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {

				// Second and fourth Saturdays are shown in red
				if (c.get(Calendar.DAY_OF_WEEK_IN_MONTH) == 2 || c.get(Calendar.DAY_OF_WEEK_IN_MONTH) == 4) {
					textViewDay.setTextColor(Color.RED);
				}
			}


        }
		// When the recycled view already carries this Photo, it is returned unchanged.
		return convertView;
	}
}
