/*
 * Shows a horoscope list read from an RSS feed. Each onCreateView replaces the static listData and
 * itemAdapter with fresh ones, starts HoroDataController on the feed URL, and binds the adapter to
 * the list. The loading label is hidden and the list shown straight away, without waiting for the
 * fetch to finish. A text link opens the source site in a browser, and list item taps do nothing.
 */
package com.evviria.gujaraticalendar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daldario.rssreader.HoroDataController;
import com.daldario.rssreader.adapter.HoroItemAdapter;
import com.daldario.rssreader.vo.HoroData;

import java.util.ArrayList;

public class FragmentHoro extends Fragment implements AdapterView.OnItemClickListener {

    private ListView listHoro;
    private TextView txtLoadingNews;
    public static ArrayList<HoroData> listData;
    public static HoroItemAdapter itemAdapter;
    public FragmentHoro() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragmenthoro, container, false);
        findViews(rootView);
        // listData and itemAdapter are public static, so each new view replaces the instances any
        // earlier view used.
        listData = new ArrayList<HoroData>();
        itemAdapter = new HoroItemAdapter(rootView.getContext(), R.layout.row_horo, listData);
        HoroDataController dataController = new HoroDataController();
        dataController.execute("http://rss.akilanews.com/rashifal/rashifal-rss.xml");
        listHoro.setAdapter(itemAdapter);
        txtLoadingNews.setVisibility(View.GONE);
        listHoro.setVisibility(View.VISIBLE);
        listHoro.setOnItemClickListener(this);
        TextView txtAkila= (TextView) rootView.findViewById(R.id.tvAkilaNewsHoro);

        txtAkila.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // ACTION_VIEW with an http URI hands the link to whatever app handles web pages.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://www.akilanews.com/") );
                startActivity(intent);
            }
        });
        return rootView;
    }

    private void findViews(View rootView) {
        txtLoadingNews = (TextView) rootView.findViewById(R.id.txtLoadingHoro);
        listHoro = (ListView) rootView.findViewById(R.id.listHoro);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

    }
}
