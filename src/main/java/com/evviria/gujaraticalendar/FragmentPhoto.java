/*
 * Lists entries of the Wikimedia Commons picture-of-the-day RSS feed and opens a tapped entry's
 * link in a browser. onCreateView makes a new list and adapter, stores both in public static
 * fields, starts PhotoDataController with the feed URL and attaches the adapter to the list view.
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

import com.daldario.rssreader.PhotoDataController;
import com.daldario.rssreader.adapter.PhotoItemAdapter;
import com.daldario.rssreader.vo.PhotoData;

import java.util.ArrayList;

public class FragmentPhoto extends Fragment implements AdapterView.OnItemClickListener {

    private TextView txtLoadingPhoto;
    private ListView listPhoto;
    public static ArrayList<PhotoData> listData;
    public static PhotoItemAdapter itemAdapter;

    public FragmentPhoto() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragmentphoto, container, false);

        findViews(v);

        // Each onCreateView replaces both static fields, so a reference taken earlier points to a
        // list no longer shown.
        listData = new ArrayList<PhotoData>();
        itemAdapter = new PhotoItemAdapter(v.getContext(), R.layout.row_photo, listData);

        String szUrl = "https://commons.wikimedia.org/w/api.php?action=featuredfeed&feed=potd&feedformat=rss&language=en";

        new PhotoDataController().execute(szUrl);

        // The loading text is hidden and the list shown in the same call that starts the request.
        listPhoto.setAdapter(itemAdapter);
        txtLoadingPhoto.setVisibility(View.GONE);
        listPhoto.setVisibility(View.VISIBLE);
        listPhoto.setOnItemClickListener(this);

        final TextView txt = (TextView)v.findViewById(R.id.tvWikiMedia);

        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent httpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://commons.wikimedia.org/wiki/Main_Page"));
                startActivity(httpIntent);
            }
        });

        return v;
    }

    private void findViews(View v)
    {
        txtLoadingPhoto = (TextView) v.findViewById(R.id.txtLoadingPhoto);
        listPhoto = (ListView) v.findViewById(R.id.listPhotoes);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position indexes listData directly, because the adapter was built over this same list.
        PhotoData photo = listData.get(position);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(photo.postLink)));
    }
}
