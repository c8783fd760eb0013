/*
 * Opens SettingsActivity with Robolectric and checks that each control writes its setting through
 * App and that the app then acts on it. Values are read back with App.getSetting, and for the
 * spinners and the check box also by opening a fresh settings screen. The default-view test builds
 * MainActivity to see which screen each saved choice starts. The last test also covers the share
 * chooser, the rate link when no store app can take it, and App.ResetSettings.
 */
package com.evviria.gujaraticalendar;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen and what its choices do. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Builds a new settings screen on each call, so a second call shows what was saved rather than
     * what the first screen holds.
     */
    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void dayStartSpinnersShowAndSaveHourAndMinute() {
        SettingsActivity settings = open();
        Spinner hour = settings.findViewById(R.id.spnDayStartHr);
        Spinner minute = settings.findViewById(R.id.spnDayStartMin);
        // Spinner items are strings; the defaults are 06 and 0.
        assertEquals("06", hour.getSelectedItem());
        assertEquals("0", minute.getSelectedItem());
        // For the saved 07:30, index 2 of the hour list must hold 07 and index 30 of the minute
        // list 30; idling after each selection lets the spinner's queued selection callback save
        // before the next step.
        hour.setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        minute.setSelection(30);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("07:30", App.getSetting(App.Settings.DayStarts));
        assertEquals("30", ((Spinner) open().findViewById(R.id.spnDayStartMin)).getSelectedItem());
    }

    @Test
    public void defaultViewRadiosDecideWhatTheStartShows() {
        SettingsActivity settings = open();
        settings.findViewById(R.id.rbMonthView).performClick();
        assertEquals("Month", App.getSetting(App.Settings.DefaultView));
        // App.isBack is cleared before MainActivity starts; in month view MainActivity is then
        // expected to start no other screen.
        App.isBack = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(Host.started());

        settings.findViewById(R.id.rbDayView).performClick();
        // With day view saved, MainActivity hands off to DayActivity and App.selDay ends on day
        // 15.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(DayActivity.class.getName(), Host.started().getComponent().getClassName());
        assertEquals("15", App.selDay.Day);
    }

    @Test
    public void sunriseBoxRateShareAndReset() {
        SettingsActivity settings = open();
        CheckBox auto = settings.findViewById(R.id.chkAutoSunTimeSet);
        // The box starts checked, so one click unchecks it and the setting is saved as the string
        // false, which a fresh screen also shows.
        auto.performClick();
        assertEquals("false", App.getSetting(App.Settings.isSunRiseTimeAuto));
        assertFalse(open().<CheckBox>findViewById(R.id.chkAutoSunTimeSet).isChecked());

        settings.findViewById(R.id.btnShare).performClick();
        // The share button starts a chooser; the ACTION_SEND intent carrying the store link is its
        // EXTRA_INTENT.
        Intent share = Host.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Try Gujarati Calendar App now, https://play.google.com/store/apps/details?id=com.evviria.gujaraticalendar",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // only a browser is installed: the store link finds no app, the web link opens
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A browser activity that takes https VIEW intents is registered; with checkActivities on,
        // starting an intent that no activity matches fails, so the rate button is expected to end
        // on the https store page.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        settings.findViewById(R.id.btnRate).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.evviria.gujaraticalendar"), Host.started().getData());

        App.setSettings(App.Settings.DefaultView, "Month");
        // ResetSettings puts DefaultView back to Day and leaves isSunRiseTimeAuto empty.
        App.ResetSettings();
        assertEquals("Day", App.getSetting(App.Settings.DefaultView));
        assertEquals("", App.getSetting(App.Settings.isSunRiseTimeAuto));
    }
}
