/*
 * Fills each wide home-screen widget with today's entry as text only: a title, a line with day,
 * month name and weekday, and the holiday. onUpdate makes both the title and the day line open
 * MainActivity, then calls updateDayContent. That method refreshes the day data with
 * DataService.GetDays and reads App.Today, whose TimeStamp supplies the month and weekday.
 */
package com.evviria.gujaraticalendar;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.widget.RemoteViews;

import java.util.Calendar;

public class GCAppWidgetProviderWide extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        final int N = appWidgetIds.length;

        for (int i=0 ; i < N ; i++) {
            int appWidgetId = appWidgetIds[i];

            Intent intent = new Intent(context, MainActivity.class);
            // Request code 0 with an identical intent yields one PendingIntent shared by every
            // widget.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0, intent, 0);

            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.widget_layout_wide);

            views.setOnClickPendingIntent(R.id.txtDayC1,
                    pendingIntent);

            views.setOnClickPendingIntent(R.id.txtTitleC,
                    pendingIntent);

            updateDayContent(views,context);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    private void updateDayContent(RemoteViews remoteViews, Context context){

        DataService.GetDays();

        Photo mCurrent = App.Today;

        Calendar calendar = Calendar.getInstance();
        // The timestamp is loaded into a Calendar only to read its month and weekday below.
        calendar.setTimeInMillis(mCurrent.TimeStamp.getTime());

        String _title = "";
        // When Symbols contains a colon, its first two characters and a space go in front of the
        // title; for example, Symbols "ab:x" with title "T" gives "ab T".
        if(mCurrent.Symbols.contains(":"))
        {
            _title = mCurrent.Symbols.substring(0,2) + " ";
        }

        _title += mCurrent.Title;

        remoteViews.setTextViewText(R.id.txtTitleC, Html.fromHtml(App.getFilterName(_title)));
        // MONTH runs 0 to 11 and indexes monthNames directly. DAY_OF_WEEK runs 1 (Sunday) to 7, so
        // subtracting 1 gives indices 0 to 6 into App.days.
        remoteViews.setTextViewText(R.id.txtDayC1, Html.fromHtml(mCurrent.Day + " " + App.monthNames[calendar.get(Calendar.MONTH)] + " " + App.days[calendar.get(Calendar.DAY_OF_WEEK) - 1]));
        // Unlike the title, the holiday text is not passed through App.getFilterName here.
        remoteViews.setTextViewText(R.id.Holiday, Html.fromHtml(mCurrent.Holiday));

    }

    /**
     * Draws text at size 25 on a 190x64 bitmap, centred on x=40 for LEFT and x=140 otherwise, with
     * its baseline at y=50.
     */
    public Bitmap buildUpdate(String text, String typeface, Context context, int colour, Paint.Align pAlign) {

        Bitmap myBitmap = Bitmap.createBitmap(190, 64, Bitmap.Config.ARGB_4444);
        Canvas myCanvas = new Canvas(myBitmap);
        Paint paint = new Paint();
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + typeface);

        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(font);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colour);
        paint.setTextSize(25);
        paint.setTextAlign(Paint.Align.CENTER);

        if(pAlign == Paint.Align.LEFT) {
            myCanvas.drawText(text, 40, 50, paint);
        }
        else
        {
            myCanvas.drawText(text, 140, 50, paint);
        }

        return myBitmap;

    }
}
