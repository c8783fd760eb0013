/*
 * Drives the day screen's feed tabs against one FeedStandIn server on a 360x800 dp screen. Each
 * test opens today's screen afresh, moves the pager to a tab, and waits with Host.waitFor until
 * the background download has filled the list. It then checks row text, cached feed text and the
 * intents that taps start. The last two tests run DownloadPanchagTask and HTTPDownloadTask
 * directly against the same server.
 */
package com.evviria.gujaraticalendar;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.daldario.rssreader.HTTPDownloadTask;
import com.daldario.rssreader.PostViewActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News, horoscope, photo and weather, read from the feed stand-in's sample folder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class FeedsTest {

    /**
     * As a class rule, the server starts once before the first test and stops after the last,
     * shared by all.
     */
    @ClassRule
    public static final FeedStandIn feeds = new FeedStandIn();

    DayActivity day;

    @Before
    public void openToday() {
        // App state is static, so every test sets the first-launch flag, reloads the days and
        // selects today before building a new DayActivity.
        App.setSettings(App.Settings.IsFirstLaunch, "No");
        DataService.GetDays();
        App.selDay = App.Today;
        day = Robolectric.buildActivity(DayActivity.class).setup().get();
    }

    /**
     * Switching pages without animation and then draining the main looper lays the tab out; its
     * list may still be empty while the download runs, hence the waits after each call.
     */
    private ListView tab(int page, int list) throws InterruptedException {
        ((ViewPager) day.findViewById(R.id.pager)).setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        return day.findViewById(list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the row's ImageView holds a BitmapDrawable, taken as the sign that the thumbnail
     * has been set.
     */
    private static void thumbnailLoaded(View row, int id) throws InterruptedException {
        ImageView thumb = row.findViewById(id);
        Host.waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void newsTabListsItsCategoryAndOpensItems() throws Exception {
        ListView news = tab(2, R.id.listNews);
        assertEquals("Gujarat", ((Spinner) day.findViewById(R.id.spnCategory)).getSelectedItem());
        // Four rows: the source line at position 0 and three stories after it.
        Host.waitFor(() -> news.getAdapter().getCount() == 4);
        assertEquals("From Divya Bhaskar Gujarati Newspaper.", text(news.getChildAt(0), R.id.postContentLabel));
        View first = news.getChildAt(1);
        assertEquals("Sample Gujarat story 1", text(first, R.id.postTitleLabel));
        assertTrue(text(first, R.id.postContentLabel).endsWith("Text of sample Gujarat story 1."));
        assertEquals("Tue, 15 Mar 2022 01:30:00", text(first, R.id.postDateLabel));
        thumbnailLoaded(first, R.id.postThumb);

        // Tapping a story starts PostViewActivity; building that activity from the same intent
        // shows the link its WebView loads.
        news.performItemClick(first, 1, 1);
        Intent post = Host.started();
        assertEquals(PostViewActivity.class.getName(), post.getComponent().getClassName());
        PostViewActivity page = Robolectric.buildActivity(PostViewActivity.class, post).setup().get();
        assertEquals("https://www.divyabhaskar.co.in/gujarat/story-1/",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // The source line opens the site's home page as a view intent rather than a post screen.
        news.performItemClick(news.getChildAt(0), 0, 0);
        assertEquals("http://www.divyabhaskar.co.in/", Host.started().getDataString());
    }

    @Test
    public void choosingAnotherNewsCategorySavesItAndReloads() throws Exception {
        ListView news = tab(2, R.id.listNews);
        Host.waitFor(() -> news.getAdapter().getCount() == 4);
        // The old adapter is kept so the wait can tell that the new category's list has replaced
        // it, not only that the count is 4 again.
        ListAdapter gujarat = news.getAdapter();
        ((Spinner) day.findViewById(R.id.spnCategory)).setSelection(3);
        Host.waitFor(() -> news.getAdapter() != gujarat && news.getAdapter().getCount() == 4);
        // The chosen spinner position is stored as text in DefaultNews.
        assertEquals("3", App.getSetting(App.Settings.DefaultNews));
        assertEquals("Sample Top News story 1", text(news.getChildAt(1), R.id.postTitleLabel));
        // this feed's last item has no date
        View last = news.getAdapter().getView(3, null, news);
        assertEquals("Sample Top News story 3", text(last, R.id.postTitleLabel));
        assertEquals("", text(last, R.id.postDateLabel));
    }

    @Test
    public void horoscopeTabListsAndCachesTheFeed() throws Exception {
        ListView horo = tab(3, R.id.listHoro);
        Host.waitFor(() -> horo.getAdapter().getCount() == 3);
        assertTrue(text(horo.getChildAt(0), R.id.horoContentLabel).endsWith("Sample horoscope text 1."));
        thumbnailLoaded(horo.getChildAt(0), R.id.horoThumb);
        // The downloaded feed is also written to the HoroFeeds cache; the last item's text shows
        // the whole feed went in.
        assertTrue(CacheContents.IsoStorageData.HoroFeeds.getFeeds().contains("Sample horoscope text 3."));
        // The horoscope tab's source link opens the site's home page.
        day.findViewById(R.id.tvAkilaNewsHoro).performClick();
        assertEquals("http://www.akilanews.com/", Host.started().getDataString());
    }

    @Test
    @Config(qualifiers = "+gu-rIN") // the feed's English dates are read on a Gujarati device
    public void photoTabListsElevenPicturesLastFirst() throws Exception {
        ListView photos = tab(4, R.id.listPhotoes);
        Host.waitFor(() -> photos.getAdapter().getCount() == 11);
        // The date label is English text even though the device locale is Gujarati.
        assertEquals("Fri, 11 Mar 2022", text(photos.getChildAt(0), R.id.photoDateLabel));
        thumbnailLoaded(photos.getChildAt(0), R.id.photoThumb);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        assertEquals("https://commons.wikimedia.org/wiki/Special:FeedItem/potd/20220311000000/en", Host.started().getDataString());
    }

    @Test
    public void dayScreenShowsAndCachesTheWeather() throws Exception {
        TextView temperature = day.findViewById(R.id.txtWeather);
        // The weather line stays empty until the reply is parsed, so its length is what the wait
        // watches.
        Host.waitFor(() -> temperature.getText().length() > 0);
        assertEquals("31°c", temperature.getText().toString());
        // The icon is compared by the drawable resource it was created from.
        assertEquals(R.drawable.w01d, shadowOf(((ImageView) day.findViewById(R.id.imgWIcon)).getDrawable()).getCreatedFromResId());
        assertEquals("clear sky", text(day.getWindow().getDecorView(), R.id.txtWType));
        assertEquals("Ahmedabad IN", text(day.getWindow().getDecorView(), R.id.txtWCity));
        assertTrue(CacheContents.IsoStorageData.WeatherFeeds.getFeeds().contains("Ahmedabad"));
        // The weather reply also sets DayStarts, here 6:25, the time the choghadiya slots are
        // counted from.
        assertEquals("6:25", App.getSetting(App.Settings.DayStarts));
    }

    @Test
    public void panchagTaskShowsTheFeedsLastDescriptionOrItsError() throws Exception {
        View screen = day.getWindow().getDecorView();
        TextView panchag = screen.findViewById(R.id.txtPanchag);
        // App.Panchag and the view are emptied before each run, so a non-empty view means this
        // run's task has written it.
        App.Panchag = "";
        new DownloadPanchagTask(screen).execute("http://rss.akilanews.com/rashifal/rashifal-rss.xml");
        Host.waitFor(() -> panchag.getText().length() > 0);
        // The horoscope feed's URL is reused here; the view ends with its last item's description.
        assertTrue(panchag.getText().toString().endsWith("Sample horoscope text 3."));

        App.Panchag = "";
        panchag.setText("");
        // A path the server lacks makes the task write its error text instead.
        new DownloadPanchagTask(screen).execute("http://rss.akilanews.com/no-such-feed.xml");
        Host.waitFor(() -> panchag.getText().length() > 0);
        assertTrue(panchag.getText().toString().startsWith("Error while loading content."));
    }

    @Test
    public void downloadTaskReturnsTheBodyOrNull() throws Exception {
        // get blocks until the task's result is ready, so these checks need no looper draining.
        AsyncTask<String, Integer, String> weather = new HTTPDownloadTask().execute(
                "http://api.openweathermap.org/data/2.5/weather?lat=1&lon=2&units=metric&appid=x");
        assertTrue(weather.get().contains("\"name\":\"Ahmedabad\""));
        // A missing page makes the task return null, not an error body.
        assertNull(new HTTPDownloadTask().execute("https://commons.wikimedia.org/no-such-page").get());
    }
}
