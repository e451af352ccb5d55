/*
 * Turns the reminder switches into alarms: each change logs an analytics event that names the
 * switch and its new value. It then arms the matching repeating alarm through AlarmReset or
 * cancels it with an equal PendingIntent. Returning true lets the preference library store the new
 * value.
 */
package com.renritix.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.SurahWaqiah.R;

/**
 * The daily and weekly reminder switches, read again by AlarmReset at boot.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Both keys must exist in R.xml.preferences, or findPreference gives null on the next
        // lines.
        addPreferencesFromResource(R.xml.preferences);
        findPreference("pref_key_notif_daily").setOnPreferenceChangeListener(this);
        findPreference("pref_key_notif_weekly").setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Context context = getContext();
        // Only these two switches have this listener, so any key other than daily is treated as
        // weekly.
        boolean daily = preference.getKey().equals("pref_key_notif_daily");
        boolean on = (Boolean) newValue;
        // The event name is the switch's event with the boolean appended, e.g. the daily event
        // followed by "true".
        AnalyticSingalton.getInstance(context).sendEventAnalytics(AnalyticSingalton.SETTINGS_CATEGORY,
                (daily ? AnalyticSingalton.DAILY_NOTIFICATION_EVENT : AnalyticSingalton.WEEKLY_NOTIFICATION_EVENT) + on);

        if (on && daily) {
            new AlarmReset().setDailyNotification(context);
        } else if (on) {
            new AlarmReset().setWeeklyNotification(context);
        } else {
            // The same action and request code as AlarmReset's setter, so this is the armed alarm's PendingIntent.
            Intent intent = new Intent(daily ? AlarmReceiver.Daily_ACTION : AlarmReceiver.Weekly_ACTION);
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Request code 0 is daily and 1 is weekly; cancel finds the alarm only by a matching
            // PendingIntent.
            alarmMgr.cancel(PendingIntent.getBroadcast(context, daily ? 0 : 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // True lets the switch save the value; the tests read it back as true after one click.
        return true;
    }
}
