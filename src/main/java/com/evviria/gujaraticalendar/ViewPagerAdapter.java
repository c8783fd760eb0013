/*
 * Supplies five tabbed pages to a fragment pager. Each position builds a new fragment of a fixed
 * class, and the tab titles come from a parallel Gujarati array.
 */
package com.evviria.gujaraticalendar;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must match tabtitles' length and the cases in getItem.
     */
    final int PAGE_COUNT = 5;
    private String tabtitles[] = new String[] { "નોંધ", "એડ.", "સમાચાર", "રાશિફળ", "તસવીર" };
    Context context;

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 4 map to FragmentNote, FragmentAd, FragmentNews, FragmentHoro and
        // FragmentPhoto; any other position falls back to FragmentNote.
        switch(position) {

            case 0:
                return new FragmentNote();
            case 1:
                return new FragmentAd();
            case 2:
                return new FragmentNews();
            case 3:
                return new FragmentHoro();
            case 4:
                return new FragmentPhoto();
            default:
                return new FragmentNote();
        }
    }
    @Override
    public CharSequence getPageTitle(int position) {

        // A position outside 0 to 4 throws ArrayIndexOutOfBoundsException; PAGE_COUNT keeps the
        // pager within that range.
        return tabtitles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }




}
