/*
 * Re-arms the repeating notification alarms when it receives a broadcast, scheduling each one
 * whose preference switch is on. Daily and weekly use request codes 0 and 1, so their
 * PendingIntents stay apart, and calling a setter again replaces that alarm instead of adding a
 * second one.
 */
package com.renritix.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class AlarmReset extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (sp.getBoolean("pref_key_notif_daily", false)) {
            setDailyNotification(context);
        }

        if (sp.getBoolean("pref_key_notif_weekly", false)) {
            setWeeklyNotification(context);
        }
    }

    public void setDailyNotification(Context ctx) {
        AlarmManager alarmMgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(AlarmReceiver.Daily_ACTION);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 30);
        // HOUR is the 12-hour field and keeps the current AM/PM, so a call at 14:00 sets 18:30
        // today, while one at 09:00 sets 06:30, which is already past.
        calendar.set(Calendar.HOUR, 6);

        alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    public void setWeeklyNotification(Context ctx) {
        AlarmManager alarmMgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(AlarmReceiver.Weekly_ACTION);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(ctx, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR, 7);
        // This moves the date to the Sunday of the current week as the default locale counts it,
        // which can lie before today.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);


        // Seven days of INTERVAL_DAY is 604,800,000 ms between weekly alarms.
        alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, alarmIntent);

    }
}
