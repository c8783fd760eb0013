/*
 * Opens today's day screen with no feed server running and checks that each feed view stays empty,
 * then starts FeedStandIn and opens a second screen to see the news arrive.
 */
package com.evviria.gujaraticalendar;

import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** With no feed server to reach, the tabs stay empty and nothing crashes; news is fetched again later. */
@RunWith(RobolectricTestRunner.class)
public class FeedsOfflineTest {

    @Test
    public void unreachableFeedsLeaveTheTabsEmptyAndNewsIsFetchedAgainLater() throws Exception {
        WeatherInfo.WeatherData.temp = null; // as in a new process: no weather read before
        App.setSettings(App.Settings.IsFirstLaunch, "No");
        DataService.GetDays();
        App.selDay = App.Today;
        DayActivity day = Robolectric.buildActivity(DayActivity.class).setup().get();
        ViewPager pager = day.findViewById(R.id.pager);
        // Page 2 is the news tab; with the request failing, only its top source line is left, so
        // the count is 1.
        pager.setCurrentItem(2, false);
        Host.waitFor(() -> ((ListView) day.findViewById(R.id.listNews)).getAdapter().getCount() == 1);
        // The sleep and an always-true waitFor let the failed requests return and the looper post
        // their results before the counts are read.
        pager.setCurrentItem(4, false);
        Thread.sleep(1000);
        Host.waitFor(() -> true);
        assertEquals(0, ((ListView) day.findViewById(R.id.listHoro)).getAdapter().getCount());
        assertEquals(0, ((ListView) day.findViewById(R.id.listPhotoes)).getAdapter().getCount());
        assertEquals("", ((TextView) day.findViewById(R.id.txtWeather)).getText().toString());

        FeedStandIn feeds = new FeedStandIn();
        feeds.before();
        try {
            // A new screen fetches the news again, now getting the source line plus three stories:
            // 4 rows.
            DayActivity again = Robolectric.buildActivity(DayActivity.class).setup().get();
            ((ViewPager) again.findViewById(R.id.pager)).setCurrentItem(2, false);
            Host.waitFor(() -> ((ListView) again.findViewById(R.id.listNews)).getAdapter().getCount() == 4);
        } finally {
            feeds.after();
        }
    }
}
