/*
 * Fills each placed small home-screen widget with today's calendar entry, using
 * widget_layout_small. As in the full-size widget, onUpdate wires the day number to open
 * MainActivity, and updateDayContent refreshes the day data through DataService.GetDays before
 * reading App.Today. It also sets smaller text sizes at run time. The two symbol strings are drawn
 * with the icomoon font into separate bitmaps, offset to the left and right.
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

public class GCAppWidgetProviderSmall extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        final int N = appWidgetIds.length;

        for (int i=0 ; i < N ; i++) {
            int appWidgetId = appWidgetIds[i];

            Intent intent = new Intent(context, MainActivity.class);
            // Request code 0 with the same intent returns one shared PendingIntent for every
            // widget id.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0, intent, 0);

            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.widget_layout_small);

            views.setOnClickPendingIntent(R.id.Day,
                    pendingIntent);

            updateDayContent(views,context);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    private void updateDayContent(RemoteViews remoteViews, Context context){

        // Must run before App.Today is read on the next line.
        DataService.GetDays();

        Photo mCurrent = App.Today;

        remoteViews.setTextViewText(R.id.Title, Html.fromHtml(App.getFilterName(mCurrent.Title)));
        // TextView.setTextSize(float) takes scaled pixels, so titles and holidays use 10sp and the
        // day number 24sp.
        remoteViews.setFloat(R.id.Title, "setTextSize", 10);
        remoteViews.setTextViewText(R.id.Holiday, Html.fromHtml(App.getFilterName(mCurrent.Holiday)));
        remoteViews.setFloat(R.id.Holiday, "setTextSize", 10);
        remoteViews.setTextViewText(R.id.Day, Html.fromHtml(mCurrent.Day));
        remoteViews.setFloat(R.id.Day, "setTextSize", 24);

        // CSP symbols go to the left and JVA symbols to the right; pAlign only chooses the drawing
        // x, and the paint itself stays centred.
        remoteViews.setImageViewBitmap(R.id.wDaySymbolCSP, buildUpdate(App.getSymbolsCSP(mCurrent.Symbols), "icomoon.ttf", context, Color.RED, Paint.Align.LEFT));

        remoteViews.setImageViewBitmap(R.id.wDaySymbolJVA, buildUpdate(App.getSymbolsJVA(mCurrent.Symbols), "icomoon.ttf", context, Color.BLUE, Paint.Align.RIGHT));

        // Characters in the range U+FEFF to U+FFFF are removed and the result trimmed before the
        // emptiness test. Any name left selects a drawable background and gray day text; none
        // selects the transparent background and royal blue text.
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
     * Draws text at size 25 on a 190x64 bitmap, baseline y=50. With centre alignment, LEFT centres
     * the text on x=30 and anything else centres it on x=130.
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
            myCanvas.drawText(text, 30, 50, paint);
        }
        else
        {
            myCanvas.drawText(text, 130, 50, paint);
        }

        return myBitmap;

    }

}
