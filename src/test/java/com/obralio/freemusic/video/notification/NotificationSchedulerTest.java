/*
 * Checks that a boot broadcast, and later the reminder alarm's own intent, each post the reminder
 * notification and leave exactly one alarm set six hours ahead. Shadows of the notification and
 * alarm managers are taken once per test instance and read by reminderAndNextAlarm. That helper
 * returns the intent the alarm would send, so the test can send it by hand and check that the
 * cycle repeats.
 */
package com.obralio.freemusic.video.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.obralio.freemusic.video.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationSchedulerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** Checks the posted reminder opens the splash screen and the one alarm is 6 h on; returns what the alarm sends. */
    private Intent reminderAndNextAlarm() {
        // The reminder is looked up by notification id 20190516, and its content intent must open
        // SplashActivity.
        Notification reminder = notifications.getNotification(20190516);
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The looper clock does not move between posting and checking, so the trigger must equal
        // now plus 21,600,000 ms (6 × 3,600,000).
        assertEquals(SystemClock.elapsedRealtime() + Duration.ofHours(6).toMillis(), alarm.getTriggerAtMs());
        return shadowOf(alarm.operation).getSavedIntent();
    }

    @Test
    public void bootAndEachReminderPostTheReminderAndSetTheNextAlarmSixHoursOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        Intent fired = reminderAndNextAlarm();
        assertEquals(DailyReminderReceiver.class.getName(), fired.getComponent().getClassName());

        // Cancelling everything first makes the second check prove that a new reminder was posted,
        // not that the first one is still there.
        app.getSystemService(NotificationManager.class).cancelAll();
        // Idling the paused main looper for six hours also advances SystemClock, so the next
        // expected trigger falls twelve hours after the start of the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(6));
        // Sending the alarm's saved intent directly plays the part of the alarm going off.
        app.sendBroadcast(fired);
        ShadowLooper.idleMainLooper();
        reminderAndNextAlarm();
    }
}
