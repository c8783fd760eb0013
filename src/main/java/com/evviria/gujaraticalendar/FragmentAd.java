/*
 * Inflates the ad layout and starts loading its two banner views, each with a new default
 * AdRequest. findViews must run before loading, because it fills the mAdView and mAdView2 fields
 * that the load calls use.
 */
package com.evviria.gujaraticalendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.daldario.rssreader.adapter.PhotoItemAdapter;
import com.daldario.rssreader.vo.PhotoData;

import java.util.ArrayList;

public class FragmentAd extends Fragment {

    AdView mAdView,mAdView2,mAdView3;
    public static ArrayList<PhotoData> listData;
    public static PhotoItemAdapter itemAdapter;
    public FragmentAd() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragmentad, container, false);
        findViews(rootView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest2);

        return rootView;
    }

    private void findViews(View rootView) {
        mAdView =  rootView.findViewById(R.id.adViewTab);
        mAdView2 =  rootView.findViewById(R.id.adViewTab2);
    }

}
