/*
 * Drives the app through Robolectric to check the daily notification and the home-screen widgets.
 * The first test sends a boot broadcast and reads back the repeating alarm the app schedules. It
 * then fires that alarm's PendingIntent and checks the posted notification's title and what
 * tapping it opens. The second test creates each widget through Robolectric's widget manager and
 * checks the day number, its colour, the symbol image and the wide widget's date line. It also
 * clicks each widget and expects MainActivity to start, reading each launch through
 * Host.started().
 */
package com.evviria.gujaraticalendar;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily notification and the three home-screen widgets, on 2022-03-15. */
@RunWith(RobolectricTestRunner.class)
public class NotificationWidgetTest {

    /**
     * Robolectric's application for the running test; the alarm, notification and widget managers
     * below are all fetched from it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bootSchedulesTheEightOClockAlarmWhichPostsTodaysNotification() throws Exception {
        // setPackage limits the boot broadcast to this app's receivers; idling the main looper
        // next is what delivers it, so the alarm exists before it is read.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(alarm.getTriggerAtMs());
        // Day 16 at 08:00: the shown day is 15 (see the title check below), so the alarm is
        // expected at the next morning's 8:00, repeating every AlarmManager.INTERVAL_DAY.
        assertEquals(16, due.get(Calendar.DAY_OF_MONTH));
        assertEquals(8, due.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, due.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Sending the alarm's PendingIntent by hand does what the alarm would do when due; the
        // looper is idled again so the receiver posts notification 1 before it is fetched.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification today = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        // startsWith, since the title may carry more text after the day, month and weekday.
        assertTrue(shadowOf(today).getContentTitle().toString().startsWith("15 માર્ચ મંગળવાર"));
        today.contentIntent.send();
        assertEquals(MainActivity.class.getName(), Host.started().getComponent().getClassName());
    }

    /**
     * Adds one widget of the given provider and layout through Robolectric's widget manager and
     * returns the view built from it, so its texts and clicks can be used like ordinary views.
     */
    private View widget(Class<? extends AppWidgetProvider> provider, int layout) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int id = shadowOf(manager).createWidget(provider, layout);
        return shadowOf(manager).getViewFor(id);
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void widgetsShowTodayAndOpenTheApp() throws Exception {
        for (Class<? extends AppWidgetProvider> provider : java.util.Arrays.asList(GCAppWidgetProvider.class, GCAppWidgetProviderSmall.class)) {
            // The two smaller providers share one check, each with its own layout: the day number
            // must be 15 in RoyalBlue and the symbol slot must hold a bitmap.
            View cell = widget(provider, provider == GCAppWidgetProvider.class ? R.layout.widget_layout : R.layout.widget_layout_small);
            assertEquals("15", text(cell, R.id.Day));
            assertEquals(context.getColor(R.color.RoyalBlue), ((TextView) cell.findViewById(R.id.Day)).getCurrentTextColor());
            assertTrue(((ImageView) cell.findViewById(R.id.wDaySymbolCSP)).getDrawable() instanceof BitmapDrawable);
            // performClick fires the click PendingIntent the provider set on the view, which
            // should start MainActivity.
            cell.findViewById(R.id.Day).performClick();
            assertEquals(MainActivity.class.getName(), Host.started().getComponent().getClassName());
        }
        View wide = widget(GCAppWidgetProviderWide.class, R.layout.widget_layout_wide);
        // The wide widget's line joins day, month and weekday, the same text the notification
        // title starts with.
        assertEquals("15 માર્ચ મંગળવાર", text(wide, R.id.txtDayC1));
        wide.findViewById(R.id.txtTitleC).performClick();
        assertEquals(MainActivity.class.getName(), Host.started().getComponent().getClassName());
    }
}
