/*
 * Handles each fired reminder alarm by posting the notification and re-arming the alarm, so the
 * one-shot alarms form a repeating six-hour chain.
 */
package com.obralio.freemusic.video.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DailyReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // show the notification first
        NotificationScheduler.showDailyNotification(context);
        // then schedule next alarm
        NotificationScheduler.scheduleDailyAlarm(context);
    }
}
