/*
 * Posts a daily notification built from today's calendar entry, and re-arms its schedule after
 * boot through MainActivity. ShowNotification registers the channel on Android O and later, loads
 * today's data through DataService.GetDays into App.Today, formats the date and title, and posts
 * the notification with a tap action that reopens MainActivity.
 */
package com.evviria.gujaraticalendar;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null action skips the boot check, so the broadcast is handled like any other and a
        // notification is posted.
        if(intent.getAction()!=null && context != null) {

            if (intent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {
                Log.d("Gujarati Calendar", "onReceive: BOOT_COMPLETED");
                // Alarms are cleared by a reboot, so the schedule is set again here with arguments
                // 8 and 0; the return keeps a notification from being shown at boot.
                MainActivity.scheduleRepeatingRTCNotification(context, 8, 0);
                return;
            }
        }

        Intent activityIntent = new Intent(context,MainActivity.class);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        ShowNotification(context, contentIntent);
    }

    public void ShowNotification(Context context, PendingIntent content){

        final NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This id must match the one given to NotificationCompat.Builder below, because on O
            // and later a notification on an unregistered channel is not shown.
            final String channelId = "gc_channel_id_01"; // The id of the channel.
            NotificationChannel mChannel = new NotificationChannel(channelId, "Good Morning", NotificationManager.IMPORTANCE_DEFAULT);

            mChannel.setDescription("Morning wishes");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(false);

            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(mChannel);
            }
        }

        // GetDays is expected to fill App.Today; today is dereferenced without a null check.
        DataService.GetDays();
        Photo today = App.Today;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(today.TimeStamp.getTime());

        String Symbl = "";
        // A symbol that contains a colon contributes only its first two characters plus a space,
        // e.g. "ab:cd" gives "ab "; such a string must have at least two characters.
        if (today.Symbols.contains(":")) {
            Symbl = today.Symbols.substring(0, 2) + " ";
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "gc_channel_id_01");


        // MONTH is zero-based and DAY_OF_WEEK runs 1 to 7, so both arrays are indexed from 0; a
        // Sunday reads App.days[0].
        Spanned Hdate = Html.fromHtml(today.Day +" "+ App.monthNames[cal.get(Calendar.MONTH)] + " " + App.days[cal.get(Calendar.DAY_OF_WEEK) - 1]);
        // Concatenating the Spanned values turns them into plain text, which is why the whole
        // title goes through App.getFilterName and Html.fromHtml once more below.
        String title = Hdate + Symbl + " - " + today.Title + "  " + Html.fromHtml(today.Holiday);

        mBuilder.setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(content)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setVibrate(new long[]{0l})
                .setContentTitle(Html.fromHtml(App.getFilterName(title)))
                .setContentText(today.Quote)
                .setContentInfo("Info");
        // The fixed id 1 makes each new notification replace the previous one instead of piling
        // up.
        mNotificationManager.notify(1, mBuilder.build());
    }

}
