/*
 * Each test drives one helper with no screen involved, except the month loader, which needs
 * MainActivity's grid adapter to fill. The cache test ages the cached file by hand and reruns
 * App.onCreate to see whether the saved weather reply is reused.
 */
package com.evviria.gujaraticalendar;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The public helpers: cache files, day names, the month loader, the contacts database, the square view. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void cacheIsReadBackAndReusedWithinThirtyMinutes() {
        String reply = "{\"name\":\"અમદાવાદ\"}";
        // setFeeds writes WeatherFeeds.dat in the cache folder, the file whose age the checks
        // below change.
        CacheContents.IsoStorageData.WeatherFeeds.setFeeds(reply);
        assertEquals(reply, CacheContents.IsoStorageData.WeatherFeeds.getFeeds());

        File file = new File(App.getContext().getCacheDir(), "WeatherFeeds.dat");
        // Ten minutes is 600,000 ms; times are compared in whole seconds because the file system
        // may round the modification time.
        long tenMinutesAgo = System.currentTimeMillis() - 10 * 60000;
        file.setLastModified(tenMinutesAgo);
        assertEquals(tenMinutesAgo / 1000, CacheContents.IsoStorageData.getLastUpdateTime(CacheContents.Contents.Weather).getTime() / 1000);
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(reply, App.WeatherData);

        // At 31 minutes the file is past the thirty-minute window, so onCreate leaves WeatherData
        // empty.
        file.setLastModified(System.currentTimeMillis() - 31 * 60000);
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals("", App.WeatherData);
    }

    @Test
    public void gujaratiDayAndTithiNames() {
        Calendar day = Calendar.getInstance();
        // Only the date is set; 19 March 2022 is a Saturday and 13 March a Sunday.
        day.set(2022, Calendar.MARCH, 19);
        assertEquals("શનિવાર", CacheContents.Common.getGujDay(day.getTime()));
        day.set(2022, Calendar.MARCH, 13);
        assertEquals("રવિવાર", CacheContents.Common.getGujDay(day.getTime()));
        // Tithi numbers come as Gujarati numerals; 1, 6, 14 and 30 have names, while 31 has none
        // and is returned as given.
        assertEquals("એકમ", CacheContents.Common.getFullTithiDay("૧"));
        assertEquals("છઠ", CacheContents.Common.getFullTithiDay("૬"));
        assertEquals("ચૌદશ", CacheContents.Common.getFullTithiDay("૧૪"));
        assertEquals("અમાસ", CacheContents.Common.getFullTithiDay("૩૦"));
        assertEquals("૩૧", CacheContents.Common.getFullTithiDay("૩૧"));
    }

    @Test
    public void asyncMonthLoaderGivesAPlaceholderThenFillsTheAdapter() throws InterruptedException {
        App.setSettings(App.Settings.DefaultView, "Month");
        GridView grid = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.gridViewCustom);
        GridViewCustomAdapter adapter = (GridViewCustomAdapter) grid.getAdapter();
        // The list the adapter holds now is kept so the loop can tell when the background load
        // swaps in a new one.
        List<Photo> shown = adapter.daysList;
        assertTrue(DataService.GetDaysAsync(adapter).isEmpty());
        // Each round advances the main looper 50 ms and sleeps 20 ms so the loader thread can post
        // its result, for at most 100 rounds.
        for (int i = 0; i < 100 && adapter.daysList == shown; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNotSame(shown, adapter.daysList);
        // 35 cells make five week columns of seven weekday rows, with position 12 holding the
        // 15th.
        assertEquals(35, adapter.getCount());
        assertEquals("15", adapter.getSelectedItem(12).Day);
        // GetDays then gives an empty list rather than throwing.
        App.cYear = 23; // past the last year with data
        assertTrue(DataService.GetDays().isEmpty());
    }

    @Test
    public void contactsAreInsertedReadUpdatedCountedListedAndDeleted() {
        DBHelper contacts = new DBHelper(RuntimeEnvironment.getApplication());
        // In a new database the two rows get ids 1 and 2, which the update and deletes below use.
        contacts.insertContact("Asha", "111", "asha@example.com", "Relief Road", "Ahmedabad");
        contacts.insertContact("Ravi", "222", "ravi@example.com", "Station Road", "Surat");
        assertEquals(2, contacts.numberOfRows());
        assertEquals(Arrays.asList("Asha", "Ravi"), contacts.getAllContacts());

        contacts.updateContact(1, "Asha Patel", "333", "asha@example.com", "Relief Road", "Vadodara");
        Cursor asha = contacts.getData(1);
        asha.moveToFirst();
        assertEquals("Asha Patel", asha.getString(asha.getColumnIndexOrThrow(DBHelper.CONTACTS_COLUMN_NAME)));
        assertEquals("Vadodara", asha.getString(asha.getColumnIndexOrThrow(DBHelper.CONTACTS_COLUMN_CITY)));
        asha.close();

        // deleteContact returns the number of rows removed: 1 the first time, 0 once the row is
        // gone.
        assertEquals(Integer.valueOf(1), contacts.deleteContact(2));
        assertEquals(Integer.valueOf(0), contacts.deleteContact(2));
        assertEquals(Arrays.asList("Asha Patel"), contacts.getAllContacts());
    }

    @Test
    public void squareImageViewIsAsTallAsItIsWide() {
        SquareImageView square = new SquareImageView(RuntimeEnvironment.getApplication());
        // Both sizes are exact, yet the measured height follows the width of 120.
        square.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        assertEquals(120, square.getMeasuredHeight());
    }
}
