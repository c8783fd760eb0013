/*
 * Builds one list row per PhotoData item, showing an image loaded from the item's thumbnail URL
 * (hidden when that URL is null) and the item's date as text.
 */
package com.daldario.rssreader.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evviria.gujaraticalendar.R;
import com.daldario.rssreader.vo.PhotoData;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;

public class PhotoItemAdapter extends ArrayAdapter<PhotoData> {

	private Activity myContext;
	private ArrayList<PhotoData> datas;

	/**
	 * The context is cast to Activity, so any other Context throws here; datas is the same list
	 * given to the superclass.
	 */
	public PhotoItemAdapter(Context context, int textViewResourceId,	ArrayList<PhotoData> objects) {
		super(context, textViewResourceId, objects);
		myContext = (Activity) context;
		datas = objects;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = myContext.getLayoutInflater().inflate(R.layout.row_photo, null);
		// A layout lacking the thumbnail view is returned as inflated, with nothing bound.
		if(rowView.findViewById(R.id.photoThumb) == null) {
			return rowView;
		}
		
		SmartImageView imageView = (SmartImageView) rowView.findViewById(R.id.photoThumb);
		
		if (datas.get(position).postThumbUrl == null) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setImageUrl(datas.get(position).postThumbUrl);
		}

		TextView date = (TextView) rowView.findViewById(R.id.photoDateLabel);
		date.setText(datas.get(position).postDate);

		return rowView;
	}

}
