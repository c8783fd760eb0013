/*
 * Shows news headlines for a category chosen in a spinner. The category names are the keys of
 * CacheContents.Common.NewsList(), and the saved DefaultNews setting picks the initial position.
 * bindList creates a new static list and adapter and starts RssDataController with the feed URL
 * for the selected key. The first selection callback is ignored, because onCreateView already
 * binds once. Later changes clear App.NewsFeed, save the position and bind again. Tapping a post
 * opens it in PostViewActivity, except the site's home link, which opens in a browser.
 */
package com.evviria.gujaraticalendar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daldario.rssreader.PostViewActivity;
import com.daldario.rssreader.RssDataController;
import com.daldario.rssreader.adapter.PostItemAdapter;
import com.daldario.rssreader.vo.PostData;

import java.util.ArrayList;

public class FragmentNews extends Fragment implements AdapterView.OnItemClickListener {

    private ListView listNews;
    private TextView txtLoadingNews;
    private Spinner spnCat;
    View view;
    /**
     * True until the first onItemSelected call, which comes from the initial setSelection. It
     * keeps that call from binding the list a second time.
     */
    boolean isDefaultSelection=true;
    public static ArrayList<PostData> listData;
    public static PostItemAdapter itemAdapter;

    public FragmentNews() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragmentnews, container, false);
        findViews(view);
        ArrayList<String> newslist=new ArrayList<String>(CacheContents.Common.NewsList().keySet());
        ArrayAdapter catAdapter= new ArrayAdapter(this.getContext(),R.layout.simple_spinner_item, newslist);
        spnCat.setAdapter(catAdapter);
        spnCat.setSelected(true);
        // The saved value is a position in the key list, so "2" selects the third category. A
        // value that is not a number makes parseInt throw outside any try.
        int newsId=Integer.parseInt(App.getSetting(App.Settings.DefaultNews));
        spnCat.setSelection(newsId);
        spnCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (isDefaultSelection) {
                    isDefaultSelection=false;
                } else {
                    // The shared feed is cleared so that items from the previous category are not
                    // reused. The new position is saved so that the next open restores it.
                    if (App.NewsFeed != null)
                        App.NewsFeed.clear();
                    App.setSettings(App.Settings.DefaultNews,String.valueOf(spnCat.getSelectedItemPosition()));
                    // The row view passed in here is only used by bindList for its Context.
                    bindList(view);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        bindList(view);
        txtLoadingNews.setVisibility(View.GONE);
        listNews.setVisibility(View.VISIBLE);
        listNews.setOnItemClickListener(this);
        return view;
    }

    /**
     * A fresh list and adapter replace the static ones on each call, and the feed URL is looked up
     * by the selected category name. Errors are printed and the list keeps its previous adapter.
     */
    private void bindList(View view){
        try {
            listData = new ArrayList<PostData>();
            itemAdapter = new PostItemAdapter(view.getContext(), R.layout.row_news, listData);
            if(spnCat.getSelectedItem()!=null){
                new RssDataController().execute(CacheContents.Common.NewsList().get(spnCat.getSelectedItem()));
            }else{
                // Used only when the spinner has no selected item, for example when the category
                // map is empty.
                new RssDataController().execute("https://www.divyabhaskar.co.in/rss-feed/top-news");
            }
            listNews.setAdapter(itemAdapter);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    private void findViews(View rootView) {
        txtLoadingNews = (TextView) rootView.findViewById(R.id.txtLoadingNews);
        listNews = (ListView) rootView.findViewById(R.id.listNews);
        spnCat=(Spinner)rootView.findViewById(R.id.spnCategory);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Reads the current static listData, so the position refers to the list built by the most
        // recent bindList.
        PostData postData = listData.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("content", postData.postLink);
        // A post whose link is exactly the site's home page is opened in the browser instead of
        // the in-app viewer.
        if(postData.postLink.contentEquals("http://www.divyabhaskar.co.in/")) {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://www.divyabhaskar.co.in/"));
            startActivity(intent);
        } else {
            Intent intent = new Intent(this.getActivity(), PostViewActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
