/*
 * Checks the reminder chain under Robolectric. Flipping the daily switch in SettingsFragment arms
 * and then cancels one alarm, and firing each armed alarm posts one notification that opens
 * Main2Activity. A boot broadcast re-arms only the switches stored as on. The shadow AlarmManager
 * lists the scheduled alarms, and PendingIntent shadows show the intent each alarm carries.
 */
package com.renritix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.preference.SwitchPreferenceCompat;

import com.SurahWaqiah.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shadow records set and cancel calls, so alarms can be counted without waiting for
        // them.
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String armedAction(int index) {
        // Reads the action saved in the alarm's PendingIntent, which tells daily from weekly.
        return shadowOf(alarms.getScheduledAlarms().get(index).operation).getSavedIntent().getAction();
    }

    @Test
    public void dailySwitchArmsItsAlarmAndCancelsItWhenOff() {
        Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);
        // Settings is opened through the drawer, as a user would.
        Main2Activity.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        idle();
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        SwitchPreferenceCompat daily = (SwitchPreferenceCompat) settings.findPreference("pref_key_notif_daily");

        // The first click turns the switch on; the listener arms the alarm and the stored value
        // becomes true.
        daily.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_key_notif_daily", false));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(AlarmReceiver.Daily_ACTION, armedAction(0));
        // The daily alarm repeats every AlarmManager.INTERVAL_DAY milliseconds.
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.getScheduledAlarms().get(0).interval);

        // The second click turns it off, and the cancel removes the only alarm, taking the count
        // from 1 to 0.
        daily.performClick();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void firedAlarmsPostTheNotificationThatOpensTheApp() throws Exception {
        // Armed directly, without the switches, so both alarms exist at once.
        new AlarmReset().setDailyNotification(app);
        new AlarmReset().setWeeklyNotification(app);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Cleared on each round, so the count of 1 covers only this alarm's notification.
            notifications.cancelAll();
            // send() delivers the saved broadcast, and idling lets its receiver run.
            alarm.operation.send();
            idle();
            List<Notification> posted = shadowOf(notifications).getAllNotifications();
            assertEquals(1, posted.size());
            assertEquals(app.getString(R.string.notification_msg), posted.get(0).extras.getString(Notification.EXTRA_TITLE));
            assertEquals(Main2Activity.class.getName(),
                    shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }

    @Test
    public void bootReArmsOnlyTheAlarmsSwitchedOn() {
        // Only the weekly key is stored, as true; daily is never written, so one alarm is
        // expected.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_key_notif_weekly", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(AlarmReceiver.Weekly_ACTION, armedAction(0));
    }
}
