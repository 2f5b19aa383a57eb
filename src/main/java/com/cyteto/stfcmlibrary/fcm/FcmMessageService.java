/*
 * Handles one push payload passed as a JSON string in the "push_message" extra. For type 1 it
 * checks whether the named package is installed: if so it launches that app, otherwise it shows a
 * notification, and either way it reports the outcome through PushHelper.reportPushResult. Any
 * other type only shows a notification, and only when PushHelper.provider is set. Tapping that
 * notification goes through STPushService, which reports the push and opens the url. As an
 * IntentService, it handles payloads one at a time on a worker thread.
 */
package com.cyteto.stfcmlibrary.fcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.cyteto.stfcmlibrary.data.PushHelper;
import com.cyteto.stfcmlibrary.data.PushProvider;
import com.cyteto.stfcmlibrary.data.STPushService;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmMessageService extends IntentService {
    /**
     * Returns false for a null or empty name without querying. Otherwise the result is true
     * exactly when the lookup succeeds, and GET_UNINSTALLED_PACKAGES also matches packages that
     * were removed but kept their data.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        boolean b = false;
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            b = true;
        } catch (PackageManager.NameNotFoundException e) {
            b = false;
        }
        return b;
    }

    public FcmMessageService() {
        super("YOUR_SENDER_ID");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        final String payload = intent.getStringExtra("push_message");
        Log.e("GCMIntentService", "Received message: " + payload);

        try {

            // Every key read below must be present, because getInt and getString throw when a key
            // is missing. STFirebaseMessagingService leaves out keys whose map value was null, so
            // such a message ends in the catch block and nothing is shown or reported.
            JSONObject jsonObject = new JSONObject(payload);
            int type = jsonObject.getInt("type");
            String pushId = jsonObject.getString("pushId");
            String pic = jsonObject.getString("Icon");
            String title = jsonObject.getString("title");
            String desc = jsonObject.getString("desc");
            String url = jsonObject.getString("url");
            String packageName = jsonObject.getString("packageName");

            if (type == 1) {
                boolean isInstalled = isPackageInstalled(context, packageName);
                if (!isInstalled) {
                    showPushNotification(context,pic,title,desc,url,packageName,pushId,type);
                }
                // Example: an installed package gives 1001 with no package name reported, and the
                // app is launched. A missing package gives 1002 with its package name, after a
                // notification.
                int pushResult = isInstalled ? 1001 : 1002;
                final boolean needShowNotification = !isInstalled;
                String reportPackageName = needShowNotification ? packageName : null;
                if (isInstalled) {
                    launchApp(packageName);
                }
                PushHelper.reportPushResult(context, pushId, pushResult, reportPackageName, type);
            } else if (PushHelper.provider != null) {
                showPushNotification(context,pic,title,desc,url,packageName,pushId,type);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * Builds a sound-alerting, auto-cancelling notification whose large icon is fetched through
     * ImageLoader on the calling thread. Its tap target is an ACTION_VIEW intent for the url,
     * wrapped in an STPushService intent with in-app push type 1002. Any exception, such as a null
     * url reaching trim, is caught and printed, and then no notification appears.
     */
    private static void showPushNotification(Context context, String pic, final String title,
                                             final String desc, String action, String pckName, String pushId,
                                             int type) {
        try {
            PushProvider provider = PushHelper.provider;
            if (provider == null) {
                return;
            } else {
                action = action.trim();
                String s = ImageLoader.resolveUrl(pic);
                Bitmap largeIcon = ImageLoader.loadImage(context, s);
                Notification notification;
                NotificationCompat.Builder builder = new NotificationCompat.Builder(
                        context).setLargeIcon(largeIcon)
                        .setTicker(title).setContentTitle(title)
                        .setContentText(desc).setAutoCancel(true)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(provider.getSmallIcon())
                        .setDefaults(Notification.DEFAULT_SOUND);

                notification = builder.build();
                notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;

                NotificationManager notificationManager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);

                Uri uri = Uri.parse(action);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent = STPushService.newPushIntent(context, intent, pckName,
                        pushId, type, 1002);
                // A fixed request code of 1000 with FLAG_CANCEL_CURRENT means each new
                // notification cancels the previous pending intent, so only the latest push's data
                // is delivered. The notify id 0 likewise replaces the notification on screen.
                PendingIntent pendingIntent = PendingIntent.getService(context,
                        1000, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                notification.contentIntent = pendingIntent;
                notificationManager.notify(0, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * getLaunchIntentForPackage returns null for a package with no launcher activity.
     * startActivity then throws, and the exception is only printed.
     */
    public void launchApp(String packName) {
        try {
            Intent launch = getPackageManager().getLaunchIntentForPackage(packName);
            startActivity(launch);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
