/*
 * Builds the app's activities with Robolectric and checks what they show and where their buttons
 * lead. Each test begins with the day list loaded and App.Today selected. It then either edits
 * that day or changes a saved setting before building a screen. Screens opened by a click are
 * checked through the intent Host.started() returns. Some of those intents, such as the about and
 * month-list ones, are handed back to Robolectric to build the next screen.
 */
package com.evviria.gujaraticalendar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The day screen, welcome, choghadiya, month list and about screens, on 2022-03-15. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Runs before each test; App.Today is read only after DataService.GetDays() has run, and
     * App.selDay then points at that same object.
     */
    @Before
    public void today() {
        DataService.GetDays();
        App.selDay = App.Today;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void dayScreenShowsTheDayAndCollapsesToItsShortPanel() {
        // day and App.selDay are the same object after today(), so these edits reach the screen
        // built next without anything else being set.
        Photo day = App.Today;
        day.Title = "કારતક સુદ ૨";
        day.Quote = "quote";
        day.Holiday = "holiday";
        day.Symbols = "1:cjv";
        DayActivity screen = Robolectric.buildActivity(DayActivity.class).setup().get();
        // The first word of the title is shortened on screen, from કારતક to કા., while the rest
        // stays as stored.
        assertEquals("કા. સુદ ૨", text(screen, R.id.Title));
        assertEquals("quote", text(screen, R.id.txtQuote));
        assertEquals("holiday", text(screen, R.id.Holiday));
        assertEquals("15", text(screen, R.id.Day));
        assertEquals("1:$", text(screen, R.id.DaySymbolCSP));
        assertEquals("#*", text(screen, R.id.DaySymbolJVA));
        // The day cell's background must be created from R.drawable.border, read back through the
        // drawable's shadow.
        assertEquals(R.drawable.border, shadowOf(screen.findViewById(R.id.Day).getBackground()).getCreatedFromResId());

        // Collapsing hides the full gdDay panel and fills the short one with weekday, month, day
        // and the same short title; tapping gdExpand undoes it and hides itself.
        screen.findViewById(R.id.btnColapse).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.gdDay).getVisibility());
        assertEquals("મંગળવાર", text(screen, R.id.txtDayC));
        assertEquals("માર્ચ", text(screen, R.id.txtMonthC));
        assertEquals("15", text(screen, R.id.txtDayC1));
        assertEquals("કા. સુદ ૨", text(screen, R.id.txtTitleC));
        screen.findViewById(R.id.gdExpand).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gdDay).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.gdExpand).getVisibility());
    }

    @Test
    public void dayScreenOpensWelcomeOnceAndItsSettingsAndAbout() {
        // The first DayActivity starts welcomeActivity; a second one, built right after, must
        // start nothing, so the welcome screen is shown once.
        DayActivity screen = Robolectric.buildActivity(DayActivity.class).setup().get();
        assertEquals(welcomeActivity.class.getName(), Host.started().getComponent().getClassName());
        Robolectric.buildActivity(DayActivity.class).setup();
        assertNull(Host.started());

        screen.findViewById(R.id.btnSettings).performClick();
        assertEquals(SettingsActivity.class.getName(), Host.started().getComponent().getClassName());
        screen.findViewById(R.id.btnAbout).performClick();
        Intent about = Host.started();
        assertEquals(aboutActivity.class.getName(), about.getComponent().getClassName());
        // The about screen is built from the very intent the day screen sent, and must show the
        // version text.
        Activity aboutScreen = Robolectric.buildActivity(aboutActivity.class, about).setup().get();
        assertEquals("Version 8.0", text(aboutScreen, R.id.txtVersion));
    }

    @Test
    public void welcomeStepsThroughItsThreeImages() {
        welcomeActivity welcome = Robolectric.buildActivity(welcomeActivity.class).setup().get();
        // btnSkip serves as the next button: the first tap shows the tabs image and hides the
        // month image, the second shows the widget image and relabels the button Done, the third
        // finishes the activity.
        View next = welcome.findViewById(R.id.btnSkip);
        next.performClick();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.imgDemoChangeTabs).getVisibility());
        assertEquals(View.GONE, welcome.findViewById(R.id.imgDemoChangeMonth).getVisibility());
        next.performClick();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.imgDemoWidget).getVisibility());
        assertEquals("Done", text(welcome, R.id.btnSkip));
        next.performClick();
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void choghadiyaScreenListsSixteenSlotsFromTheDayStart() {
        // With the day starting at 07:15, both lists begin at 7:15 in 90-minute steps: t2 is 7:15
        // plus 90 minutes, 8:45, and n8 is seven steps (10 h 30 min) after n1, which the hour
        // display wraps to 5:45.
        App.setSettings(App.Settings.DayStarts, "07:15");
        choghadiaActivity screen = Robolectric.buildActivity(choghadiaActivity.class).setup().get();
        assertEquals("7:15", text(screen, R.id.t1));
        assertEquals("8:45", text(screen, R.id.t2));
        assertEquals("7:15", text(screen, R.id.n1));
        assertEquals("5:45", text(screen, R.id.n8));
    }

    @Test
    public void monthListRelabelsByYearAndOpensTheChosenMonth() {
        // Month view makes MainActivity show the grid, whose title click opens the month list; the
        // list is then built from the intent that click sent.
        App.setSettings(App.Settings.DefaultView, "Month");
        MainActivity grid = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid.findViewById(R.id.ivMonthTitle).performClick();
        Intent list = Host.started();
        month_list months = Robolectric.buildActivity(month_list.class, list).setup().get();
        assertEquals("મહા - ફાગણ", text(months, R.id.gujMonth3));
        // Choosing another year's radio button relabels the month rows with that year's Gujarati
        // month pair, as gujMonth5 shows for 2015 and 2016.
        months.findViewById(R.id.rdb2015).performClick();
        assertEquals("ચૈત્ર - વૈશાખ", text(months, R.id.gujMonth5));
        months.findViewById(R.id.rdb2016).performClick();
        assertEquals("વૈશાખ - જ્યેષ્ઠ", text(months, R.id.gujMonth5));
        // Tapping a month row starts MainActivity, built here from that intent, whose title pairs
        // the Gregorian month and year with the Gujarati months.
        months.findViewById(R.id.mv5).performClick();
        MainActivity may = Robolectric.buildActivity(MainActivity.class, Host.started()).setup().get();
        assertEquals("મે ૨૦૨૨   વૈશાખ - જ્યેષ્ઠ", text(may, R.id.ivMonthTitle));
    }
}
