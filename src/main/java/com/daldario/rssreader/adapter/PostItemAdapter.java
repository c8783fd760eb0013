/*
 * Builds one list row per PostData item: a thumbnail image loaded from its URL, or hidden when
 * that URL is null, then title, content and date labels filled from the item's fields.
 */
package com.daldario.rssreader.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evviria.gujaraticalendar.R;
import com.evviria.gujaraticalendar.TextViewGC;
import com.daldario.rssreader.vo.PostData;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;

public class PostItemAdapter extends ArrayAdapter<PostData> {

	private Activity myContext;
	private ArrayList<PostData> datas;

	/**
	 * The context is cast to Activity, so any other Context throws here; datas is the same list
	 * given to the superclass.
	 */
	public PostItemAdapter(Context context, int textViewResourceId,	ArrayList<PostData> objects) {
		super(context, textViewResourceId, objects);
		myContext = (Activity) context;
		datas = objects;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row; convertView is not reused.
		View rowView = myContext.getLayoutInflater().inflate(R.layout.row_news, null);
		if(rowView.findViewById(R.id.postThumb) == null) {
			return rowView;
		}
		
		SmartImageView imageView = (SmartImageView) rowView.findViewById(R.id.postThumb);
		
		if (datas.get(position).postThumbUrl == null) {
			imageView.setVisibility(View.GONE);
		} else {
			// The URL is written to the debug log before loading starts.
			Log.d("IMG URL ", datas.get(position).postThumbUrl);
			imageView.setImageUrl(datas.get(position).postThumbUrl);
		}

		TextViewGC title = (TextViewGC) rowView.findViewById(R.id.postTitleLabel);
		title.setText(datas.get(position).postTitle);
		
		TextViewGC body = (TextViewGC) rowView.findViewById(R.id.postContentLabel);
		body.setText(datas.get(position).postContent);

		TextView date = (TextView) rowView.findViewById(R.id.postDateLabel);
		date.setText(datas.get(position).postDate);

		return rowView;
	}

}
