/*
 * Extends the push library's Firebase messaging service to show notification messages locally and
 * to keep the server's copy of the FCM token current. Data payloads are passed to the library
 * through super.onMessageReceived. A notification part is turned into a local notification that
 * opens SplashActivity, and a message with both a payload and a notification takes both paths. On
 * a new token, uploadToken stores it, marks it not uploaded and sends it with request code 100001.
 * onCompleted then marks it uploaded when the reply reports status 10000.
 */
package com.qualarel.game.pixel.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.prefs.AppPrefs;

import com.cyteto.stfcmlibrary.data.PushHelper;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.activity.SplashActivity;
import com.qualarel.game.pixel.bean.BasePixelDotData;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.google.firebase.messaging.RemoteMessage;

public class STFirebaseMessagingService extends com.cyteto.stfcmlibrary.fcm.STFirebaseMessagingService
        implements RtResultCallbackListener {

    @Override
    public void onCompleted(Object data, int url) {
        // Only the reply to request 100001 counts, and the cast assumes that reply is a
        // BasePixelDotData; any other status leaves the token marked as not uploaded.
        if (url == 100001 && ((BasePixelDotData) data).getStat() == 10000) {
            AppPrefs.setFcmTokenUploaded(this, true);
        }
    }

    /**
     * Failures leave the flag false, as uploadToken set it.
     */
    @Override
    public void onErr(int responseCode) {
    }

    /**
     * 收到消息时回调
     *
     * @param remoteMessage 推送通知
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MessagingService", "From: " + remoteMessage.getFrom());

        //不为空时意味着这条message携带了一个payload，在里面可以获取自定义的键值对
        if (remoteMessage.getData().size() > 0) {
            Log.d("MessagingService", "Message data payload: " + remoteMessage.getData());
            // The push library builds the payload and hands it to its FcmMessageService.
            super.onMessageReceived(remoteMessage);

        }

        // 不为空时意味着这条message有通知
        if (remoteMessage.getNotification() != null) {
            // Firebase calls this method for notification messages only while the app is in the
            // foreground; in the background the system shows them itself.
            Log.d("MessagingService", "Message Notification Body: "
                    + remoteMessage.getNotification().getBody() + "---data:" + remoteMessage.getData());
            showFcmNotification(remoteMessage);
        }
    }


    /**
     * Title and body come from the notification part, which onMessageReceived has checked for
     * null. The channel and id 0 are shared with InAppPushService, so each replaces the other's
     * notification.
     */
    private void showFcmNotification(RemoteMessage remoteMessage) {

        Intent notificationIntent = new Intent(this, SplashActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
                        .setContentTitle(remoteMessage.getNotification().getTitle())
                        .setContentText(remoteMessage.getNotification().getBody())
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
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * token 刷新时回调
     *
     * @param token token
     */
    @Override
    public void onNewToken(String token) {
        Log.e("MessagingService", "Refreshed token: " + token + ":thread" + Thread.currentThread().getId());

        // The token is stored and uploaded to the app server first, then handed to the library's
        // PushHelper.
        uploadToken(token);
        PushHelper.registerToken(this, token);
    }

    private void uploadToken(String token) {
        AppPrefs.setGcmKey(this, token);
        // The flag is cleared before the request, so a failed or unanswered upload stays recorded
        // as pending until onCompleted sets it.
        AppPrefs.setFcmTokenUploaded(this, false);
        if (!AppPrefs.isTokenEmpty(this)) {
            ReqParamsJSONUtils.getmReqParamsInstance().uploadFcmToken(this, token, 100001, this);
        }
    }
}
