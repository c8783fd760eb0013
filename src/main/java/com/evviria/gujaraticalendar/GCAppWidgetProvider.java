/*
 * Fills every placed home-screen widget with today's calendar entry. onUpdate builds a RemoteViews
 * from widget_layout for each id, makes the day number open MainActivity, and calls
 * updateDayContent. That method refreshes the shared day data with DataService.GetDays and reads
 * App.Today. Symbol text is drawn into bitmaps with the bundled icomoon font, since RemoteViews
 * cannot set a custom typeface on a TextView.
 */
package com.evviria.gujaraticalendar;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.widget.RemoteViews;

public class GCAppWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        final int N = appWidgetIds.length;

        for (int i=0 ; i < N ; i++) {
            int appWidgetId = appWidgetIds[i];

            Intent intent = new Intent(context, MainActivity.class);
            // Request code 0 and an identical intent yield the same PendingIntent, so all widgets
            // share one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0, intent, 0);

            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.widget_layout);

            views.setOnClickPendingIntent(R.id.Day,
                    pendingIntent);

            updateDayContent(views, context);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    private void updateDayContent(RemoteViews remoteViews, Context context){

        // App.Today is read right after, so the day data has to be refreshed first.
        DataService.GetDays();

        Photo mCurrent = App.Today;

        remoteViews.setTextViewText(R.id.Title, Html.fromHtml(App.getFilterName(mCurrent.Title)));
        remoteViews.setTextViewText(R.id.Holiday, Html.fromHtml(App.getFilterName(mCurrent.Holiday)));
        remoteViews.setTextViewText(R.id.Day, Html.fromHtml(mCurrent.Day));

        remoteViews.setImageViewBitmap(R.id.wDaySymbolCSP, buildUpdate(App.getSymbolsCSP(mCurrent.Symbols), "icomoon.ttf", context, Color.RED));

        remoteViews.setImageViewBitmap(R.id.wDaySymbolJVA, buildUpdate(App.getSymbolsJVA(mCurrent.Symbols), "icomoon.ttf", context, Color.BLUE));

        // ImageSource has characters in the range U+FEFF to U+FFFF stripped and is trimmed. Any
        // text left is looked up as a drawable name and the day turns gray. Otherwise the
        // transparent background and royal blue day are used. getIdentifier returns 0 when no
        // drawable has that name.
        if(!mCurrent.ImageSource.replaceAll("[\\uFEFF-\\uFFFF]","").trim().equals("")){

            int resId2 = context.getResources().getIdentifier(mCurrent.ImageSource, "drawable", context.getPackageName());
            remoteViews.setInt(R.id.wrvCell, "setBackgroundResource", resId2);
            remoteViews.setTextColor(R.id.Day, context.getResources().getColor(R.color.Gray));
        }
        else {
            remoteViews.setInt(R.id.wrvCell, "setBackgroundResource", R.drawable.daytransp);
            remoteViews.setTextColor(R.id.Day, context.getResources().getColor(R.color.RoyalBlue));
        }

    }

    /**
     * Draws text on a 160x84 bitmap at size 65, centred on x=80, which is half the width, with its
     * baseline at y=60. The font is loaded from assets/fonts on every call.
     */
    public Bitmap buildUpdate(String text, String typeface, Context context, int colour) {

        Bitmap myBitmap = Bitmap.createBitmap(160, 84, Bitmap.Config.ARGB_4444);
        Canvas myCanvas = new Canvas(myBitmap);
        Paint paint = new Paint();
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + typeface);

        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(font);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colour);
        paint.setTextSize(65);
        paint.setTextAlign(Paint.Align.CENTER);

        myCanvas.drawText(text, 80, 60, paint);

        return myBitmap;

    }

}
