/*
 * Receives alarm broadcasts and, for the daily or weekly action, posts a notification that opens
 * Main2Activity with the default notification sound, then sends a "Notification Shown" analytics
 * event.
 */
package com.renritix.main;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.SurahWaqiah.R;

public class AlarmReceiver extends BroadcastReceiver {

    public static final String Daily_ACTION = "com.guidedkeys.dailyAlarm";
    public static final String Weekly_ACTION = "com.guidedkeys.weeklyAlarm";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Daily and weekly actions run the same showNotification call, so the notification does
        // not say which alarm fired.
        if (intent.getAction().equals(Daily_ACTION)) {

            showNotification(context);

        } else if (intent.getAction().equals(Weekly_ACTION)) {

            showNotification(context);
        }

        // This sits outside the if chain, so the event is sent even when neither action matched
        // and no notification was posted.
        AnalyticSingalton.getInstance(context).sendEventAnalytics(AnalyticSingalton.NOTIFICATION_CATEGORY, AnalyticSingalton.NOTIFICATION_SHOWN_EVENT);

    }

    private void showNotification(Context context) {
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent mainIntent = new Intent(context, Main2Activity.class);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, which is updated in place rather than duplicated.
        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.notification_msg))
                .setContentText("Learn and Listen Surah Waqiah")
                .setContentIntent(PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setSound(alarmSound)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();

        // The id is fixed at 0, so a new alarm replaces any earlier notification from this
        // receiver instead of adding another.
        NotificationManagerCompat.from(context).notify(0, notification);
    }
}
