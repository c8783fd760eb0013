/*
 * Builds MainActivity in month view before each test and reads cells two ways: the Photo data
 * through the adapter's getSelectedItem, and the views through the grid's laid-out children.
 * Swipes are raw touch down and up events sent to the grid, and their effect is read from
 * App.cMonth and App.cYear.
 */
package com.evviria.gujaraticalendar;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The month grid on the device date 2022-03-15 (a Tuesday). */
@RunWith(RobolectricTestRunner.class)
public class MonthGridTest {

    MainActivity activity;
    GridView grid;

    @Before
    public void openMonth() {
        App.isBack = false;
        App.setSettings(App.Settings.DefaultView, "Month");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = activity.findViewById(R.id.gridViewCustom);
    }

    private Photo cell(int position) {
        return (Photo) ((GridViewCustomAdapter) grid.getAdapter()).getSelectedItem(position);
    }

    private TextView dayNumber(int position) {
        // getChildAt counts from the first visible position, so the grid position is shifted by
        // it.
        return grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(R.id.Day);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.ivMonthTitle)).getText().toString();
    }

    @Test
    public void gridShowsTheMonthFromItsDataFile() {
        assertEquals("માર્ચ ૨૦૨૨   મહા - ફાગણ", title());
        assertEquals(35, grid.getAdapter().getCount());
        // Of the 35 cells, 31 carry March's days; the other 4 have an empty Day.
        int days = 0;
        for (int i = 0; i < 35; i++)
            if (!cell(i).Day.isEmpty()) days++;
        assertEquals(31, days);
        // row = weekday, column = week: Tuesday's third cell is the 15th, marked today
        assertEquals("15", cell(12).Day);
        // The grid is five columns wide and filled row by row, so position 12 is row 2, Tuesday,
        // in column 2, the third week: 2×5+2. Position 1 is the 6th, Sunday of the second week.
        assertTrue(cell(12).isToday);
        // Sunday the 6th is red
        assertEquals(0xffff0000, dayNumber(1).getCurrentTextColor());
        // the first empty cell holds the current choghadiya and the next two
        View chog = grid.getChildAt(0);
        // Position 0, the empty Sunday before the 1st, shows the slots; C1's colour must be what
        // Utils.getChoghadiaColor gives for its own text.
        TextView c1 = chog.findViewById(R.id.C1);
        assertEquals(View.VISIBLE, c1.getVisibility());
        assertEquals(Utils.getChoghadiaColor(c1.getText().toString()), c1.getCurrentTextColor());
        assertTrue(((TextView) chog.findViewById(R.id.C3)).getText().length() > 0);
        // a cell handed back for another position shows that position's day
        View recycled = grid.getAdapter().getView(5, chog, grid);
        // Position 5 is not the slot cell, so reusing the slot view there must hide C1 again.
        assertEquals(cell(5).Day, ((TextView) recycled.findViewById(R.id.Day)).getText().toString());
        assertEquals(View.GONE, recycled.findViewById(R.id.C1).getVisibility());
    }

    @Test
    public void choghadiyaSlotsRunOnIntoTheNightAndTheNextDay() {
        // 09:00 on Tuesday: the day's seventh slot when the day starts at midnight
        App.setSettings(App.Settings.DayStarts, "00:00");
        // C1 is the slot under way at 09:00 and C2 and C3 the two after it; when the day's slots
        // run out, C3 continues with the night's first.
        Photo slots = DataService.getChoghadiya(new Photo());
        assertTrue(slots.C1.startsWith("શુભ "));
        assertTrue(slots.C2.startsWith("રોગ "));
        assertTrue(slots.C3.startsWith("કાલ ")); // the night's first
        // the last slot of Monday's night when the day starts at 10:00
        App.setSettings(App.Settings.DayStarts, "10:00");
        // With the day starting at 10:00, 09:00 Tuesday still falls in Monday's night, so the slot
        // after the current one is Tuesday's first.
        slots = DataService.getChoghadiya(new Photo());
        assertTrue(slots.C1.startsWith("ચલ "));
        assertTrue(slots.C2.startsWith("રોગ ")); // Tuesday's first
        assertTrue(slots.C3.startsWith("ઉદ્વેગ "));
    }

    /**
     * A down and an up 50 ms apart at the same x make a vertical fling; from 300 to 100 moves a
     * month forward, and 100 to 300 moves a month back.
     */
    private void swipe(float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void swipesChangeMonthWithinTheAppsRange() {
        swipe(300, 100);
        assertEquals("એપ્રિલ ૨૦૨૨   ફાગણ - ચૈત્ર", title());
        swipe(100, 300);
        swipe(100, 300);
        // One swipe forward and two back from March land on February, month 2.
        assertEquals(2, App.cMonth);
        assertEquals("ફેબ્રુઆરી ૨૦૨૨   પોષ - મહા", title());

        // Forward from December of year 21 wraps to January of 22; forward from December 22 and
        // back from January 14 change nothing, as these are the ends of the data.
        App.cMonth = 12;
        App.cYear = 21;
        swipe(300, 100);
        assertEquals(1, App.cMonth);
        assertEquals(22, App.cYear);
        App.cMonth = 12;
        App.cYear = 22;
        swipe(300, 100);
        assertEquals(12, App.cMonth);
        App.cMonth = 1;
        App.cYear = 14;
        swipe(100, 300);
        assertEquals(1, App.cMonth);
        assertEquals(14, App.cYear);
    }

    @Test
    public void tappingCellsOpensTheirScreens() {
        // Tapping position 12 starts DayActivity, and building it from that intent shows the 15th.
        grid.performItemClick(grid.getChildAt(12), 12, 12);
        Intent day = Host.started();
        assertEquals(DayActivity.class.getName(), day.getComponent().getClassName());
        DayActivity screen = Robolectric.buildActivity(DayActivity.class, day).setup().get();
        assertEquals("15", ((TextView) screen.findViewById(R.id.Day)).getText().toString());

        // The empty first cell opens the choghadiya screen instead.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(choghadiaActivity.class.getName(), Host.started().getComponent().getClassName());
    }
}
