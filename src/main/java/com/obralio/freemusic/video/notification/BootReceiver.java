/*
 * On any broadcast it receives, posts the reminder notification at once and then arms the next
 * alarm six hours ahead.
 */
package com.obralio.freemusic.video.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationScheduler.showDailyNotification(context);
        NotificationScheduler.scheduleDailyAlarm(context);
    }
}
