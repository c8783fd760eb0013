/*
 * Builds one list row per HoroData item: an image loaded from the item's thumbnail URL, hidden
 * when that URL is null, above a label holding the item's content.
 */
package com.daldario.rssreader.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evviria.gujaraticalendar.R;
import com.evviria.gujaraticalendar.TextViewGC;
import com.daldario.rssreader.vo.HoroData;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;

public class HoroItemAdapter extends ArrayAdapter<HoroData> {

	private Activity myContext;
	private ArrayList<HoroData> datas;

	/**
	 * The context is cast to Activity, so any other Context throws here; datas is the same list
	 * given to the superclass.
	 */
	public HoroItemAdapter(Context context, int textViewResourceId,	ArrayList<HoroData> objects) {
		super(context, textViewResourceId, objects);
		myContext = (Activity) context;
		datas = objects;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call rather than reusing convertView.
		View rowView = myContext.getLayoutInflater().inflate(R.layout.row_horo, null);
		if(rowView.findViewById(R.id.horoThumb) == null) {
			return rowView;
		}
		
		SmartImageView imageView = (SmartImageView) rowView.findViewById(R.id.horoThumb);
		
		if (datas.get(position).postThumbUrl == null) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setImageUrl(datas.get(position).postThumbUrl);
		}

		TextViewGC text = (TextViewGC) rowView.findViewById(R.id.horoContentLabel);
		text.setText(datas.get(position).postContent);

		return rowView;
	}

}
