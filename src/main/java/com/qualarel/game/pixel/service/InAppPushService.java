/*
 * Runs in the background to post a daily reminder notification. onCreate registers
 * TimeTickReceiver for the system's once-a-minute time tick and onDestroy unregisters it, so the
 * receiver lives as long as the service. On each tick, shouldShowReminder compares the current
 * time with the start time kept in AppPrefs. Only in the 18:00 minute, and only when at least 24
 * hours have passed, does it store the new time and return true. showReminderNotification then
 * posts a notification that opens SplashActivity.
 */
package com.qualarel.game.pixel.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.prefs.AppPrefs;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.activity.SplashActivity;

import java.util.Calendar;

public class InAppPushService extends Service {
    private TimeTickReceiver timeTickReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("InAppPushService", "onCreate:OSInAppPushService");
        registerTimeTick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("InAppPushService", "onDestroy:OSInAppPushService");
        //服务停止，取消注册时间广播
        unregisterTimeTick();
    }

    /**
     * 服务启动
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("InAppPushService", "onStartCommand:OSInAppPushService");
        // START_STICKY asks the system to recreate the service after it is killed, so onCreate
        // runs again and re-registers the tick receiver.
        return START_STICKY;
    }

    private void registerTimeTick() {
        timeTickReceiver = new TimeTickReceiver();
        // ACTION_TIME_TICK arrives once a minute and is delivered only to receivers registered in
        // code, not to ones declared in the manifest.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, intentFilter);
    }

    private void unregisterTimeTick() {
        // Must follow registerTimeTick, because unregistering a receiver that was never registered
        // throws IllegalArgumentException.
        unregisterReceiver(timeTickReceiver);
    }

    class TimeTickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isReminderDue(InAppPushService.this)) {
                showReminder(InAppPushService.this);
            }
        }
    }

    static boolean isReminderDue(InAppPushService inAppPushService) {
        return inAppPushService.shouldShowReminder();
    }

    private boolean shouldShowReminder() {
        Calendar calendar = Calendar.getInstance();

        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        int minimum = calendar.get(Calendar.MINUTE);

        long startTime = AppPrefs.getStartTime(getApplicationContext());

        boolean shouldShow = false;

        Log.e("InAppPushService", "hour\uff1a" + hour + "--minute:" + minimum + "--startTime:" + startTime);
        // A start time of 0 means none has been stored, so no reminder is shown; past that, the
        // check runs only in the tick for 18:00.
        if (startTime != 0L && hour == 18 && minimum == 0) {
            // Seconds and milliseconds are zeroed so the stored start time is exactly
            // 18:00:00.000. Example: a start of 18:00:00.000 yesterday gives elapsed 86,400,000
            // and countdown 0, so the reminder shows. A start of 18:30 yesterday gives countdown
            // 1,800,000, so nothing shows until the next day's 18:00.
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long nowMillis = calendar.getTimeInMillis();

            long elapsed = nowMillis - startTime;

            long countdown = 24 * 60 * 60 * 1000 - elapsed;//1天时间


            Log.e("InAppPushService", "countdown:" + countdown);
            if (countdown <= 0L) {
                // Storing now restarts the 24-hour window, so the next reminder comes no earlier
                // than tomorrow at 18:00.
                AppPrefs.setStartTime(getApplicationContext(), nowMillis);
                shouldShow = true;
            }
        }

        return shouldShow;
    }

    static void showReminder(InAppPushService inAppPushService) {
        inAppPushService.showReminderNotification();
    }

    //显示通知
    private void showReminderNotification() {
        Intent notificationIntent = new Intent(this, SplashActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the pending intent be sent once; FLAG_IMMUTABLE stops its intent from
        // being filled in or altered when it is sent.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this
                , 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT
                        | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int icon = R.drawable.push_icon;
        int color = getResources().getColor(R.color.notificaiton_color);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "default_channel")
                        .setSmallIcon(icon)
                        .setColor(color)
                        .setContentTitle("\u5728\u4e48\uff1f\u5c0f\u4f19")
                        .setContentText("\u4f60\u5df2\u7ecf\u5f88\u4e45\u6ca1\u6709\u6253\u5f00\u4f26\u5bb6\u5566\uff0c\u5feb\u6253\u5f00\u6211\u5427")
                        .setAutoCancel(true)// 设置点击是否自动消除
                        .setSound(defaultSoundUri)
                        .setContentIntent(mPendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        NotificationChannel channel = new NotificationChannel("default_channel",
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);
        // The fixed id 0, which STFirebaseMessagingService also uses, makes a new notification
        // replace one that is still shown.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
