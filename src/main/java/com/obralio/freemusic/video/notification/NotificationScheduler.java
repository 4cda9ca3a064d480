/*
 * Posts a reminder notification that opens SplashActivity when tapped, and schedules a one-shot
 * exact alarm that broadcasts to DailyReminderReceiver six hours later. Both receivers call the
 * two methods in turn, so each alarm posts a notification and books the next one. A fixed
 * notification id makes each post replace the previous one, and a fixed alarm request code keeps
 * only the latest alarm pending.
 */
package com.obralio.freemusic.video.notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.activity.SplashActivity;

import java.util.Calendar;
import java.util.Random;

public class NotificationScheduler {

    public static String MUSIC_DAILY_NOTIFICATION_CHANNEL = "MUSIC_DAILY_NOTIFICATION";

    public static void showDailyNotification(Context context) {
        // 点击推送消息打开的Activity
        Intent notificationIntent = new Intent(context, SplashActivity.class);
        // Starting a new task and clearing any existing one makes a tap open the app fresh at the
        // splash screen.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        Random random = new Random();
        int num = random.nextInt(3);

        // Auto-cancel is off, so the notification stays in the shade after being tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,MUSIC_DAILY_NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.max_noti)
                .setContentTitle("Max Live for you ")
                .setContentText("Top Games is living now")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(intent)
                .setAutoCancel(false);

        // From Android O a notification needs a channel; creating one with an existing id does not
        // duplicate it, so repeating this on every post is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = context.getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(MUSIC_DAILY_NOTIFICATION_CHANNEL, channelName, importance);
            mChannel.setDescription("Max Live for you ");
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
            notificationManager.notify(20190516, builder.build());
        }else {

            NotificationManagerCompat.from(context).notify(20190516, builder.build());
        }

    }

    public static void scheduleDailyAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            Intent i = new Intent(context, DailyReminderReceiver.class);
            // FLAG_CANCEL_CURRENT cancels any earlier intent with this request code, so
            // rescheduling replaces the pending alarm instead of adding another.
            PendingIntent pi = PendingIntent.getBroadcast(context, 1234567, i, PendingIntent.FLAG_CANCEL_CURRENT);
            Calendar cal = Calendar.getInstance();
            // The calendar holds elapsed-realtime milliseconds, not wall-clock time; adding six
            // hours turns 1,000,000 into 22,600,000, matching the ELAPSED_REALTIME clock used
            // below.
            cal.setTimeInMillis(SystemClock.elapsedRealtime());
            cal.add(Calendar.HOUR, 6);
            long at = cal.getTimeInMillis();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Wakes up the device in Doze Mode
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, pi);
            } else {
                // Wakes up the device in Idle Mode
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, pi);
            }
        }
    }
}
