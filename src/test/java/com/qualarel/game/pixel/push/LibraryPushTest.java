package com.qualarel.game.pixel.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.cyteto.stfcmlibrary.data.STPushService;
import com.cyteto.stfcmlibrary.fcm.FcmMessageService;
import com.google.firebase.messaging.RemoteMessage;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.service.STFirebaseMessagingService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Call;
import stubserver.StandInServer;

/**
 * Push messages with data: the app's messaging service hands the data to the push library's
 * FcmMessageService; for type 1 (an app promotion) whose app is not installed it posts a
 * notification, with the icon of the provider that MyApplication sets, whose tap goes through
 * STPushService (which reports the click) to the URL. Other types post the notification too.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPushTest {
    /**
     * Whether this package is installed decides between posting a notification and only reporting.
     */
    private static final String PROMOTED = "com.example.promoted";
    private static final String URL = "https://example.com/promo";

    private StandInServer server;
    private Context app;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        server = TestSupport.server();
        System.setProperty("stfcm.push.url", server.baseUrl() + "pushWeb/");
        app = RuntimeEnvironment.getApplication();
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Sends the data message through the app's messaging service; returns what it started. */
    private Intent receiveDataMessage(String pushId, String type) {
        // Every field travels as a string in the bundle. The type goes in as "1" or "2", and the
        // forwarded JSON holds it as a number, as the first test checks.
        Bundle data = new Bundle();
        data.putString("from", "sender-1");
        data.putString("pushId", pushId);
        data.putString("type", type);
        data.putString("Icon", "");
        data.putString("title", "Try Pixel Friends");
        data.putString("desc", "Another colouring game");
        data.putString("packageName", PROMOTED);
        data.putString("url", URL);
        STFirebaseMessagingService service = Robolectric.setupService(STFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(data));
        // The service is only recorded as started, not run; the tests run FcmMessageService
        // themselves.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(started);
        assertEquals(FcmMessageService.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Waits until some request for this pushId has a status other than 0, then takes the first
     * request for that pushId and requires 200. A report the server rejected therefore fails here
     * instead of timing out.
     */
    private Call report(String path, String pushId) {
        TestSupport.waitFor(() -> server.requests(path).stream()
                .anyMatch(c -> pushId.equals(c.string("pushId")) && c.httpStatus() != 0));
        Call call = server.requests(path).stream().filter(c -> pushId.equals(c.string("pushId"))).findFirst().get();
        assertEquals(200, call.httpStatus());
        return call;
    }

    @Test
    public void promotionOfAMissingAppNotifiesAndATapOpensTheUrl() throws Exception {
        Intent started = receiveDataMessage("push-1", "1");
        // The started intent carries the whole message as JSON under "push_message".
        JSONObject payload = new JSONObject(started.getStringExtra("push_message"));
        assertEquals(1, payload.getInt("type"));
        assertEquals(URL, payload.getString("url"));

        // Called directly, so the notification and the result report are produced before the next
        // lines read them.
        Robolectric.setupService(FcmMessageService.class).onHandleIntent(started);

        Notification n = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals("Try Pixel Friends", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.drawable.push_icon, n.getSmallIcon().getResId());
        Call result = report("pushWeb/channel/pushResult.do", "push-1");
        // Here, where the notification was shown, the code is 1002; the installed-package test
        // expects 1001.
        assertEquals("1002", result.string("result"));
        assertEquals(PROMOTED, result.string("packageName"));

        // The tap: the notification's PendingIntent starts STPushService ...
        assertTrue(shadowOf(n.contentIntent).isServiceIntent());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(STPushService.class.getName(), tap.getComponent().getClassName());
        // ... which starts nothing while no installed app can open the URL ...
        Robolectric.buildService(STPushService.class, tap).create().startCommand(0, 1);
        // No activity resolves ACTION_VIEW for the URL yet, so the first start with start id 1 may
        // open nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // An exported activity registered for ACTION_VIEW on exactly this URL gives the package
        // manager a handler.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.BrowserActivity";
        browser.activityInfo.exported = true;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)), browser);
        // A fresh service built from the same tap intent, with start id 2, replays the tap now
        // that a handler exists.
        Robolectric.buildService(STPushService.class, tap).create().startCommand(0, 2);

        // ... and, with a browser installed, reports the click and opens the URL.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(URL), opened.getData());
        // NEW_TASK is needed because the activity is started from a service rather than from an
        // activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Call click = report("pushWeb/channel/pushClick.do", "push-1");
        assertEquals(PROMOTED, click.string("packageName"));
        // The click carries the same code that pushResult.do reported for this push.
        assertEquals("1002", click.string("inAppPushType"));
    }

    @Test
    public void promotionOfAnInstalledAppPostsNothingAndReportsIt() {
        PackageInfo info = new PackageInfo();
        info.packageName = PROMOTED;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PROMOTED;
        // Installing the promoted package is what switches the library to reporting without a
        // notification.
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent started = receiveDataMessage("push-2", "1");

        Robolectric.setupService(FcmMessageService.class).onHandleIntent(started);

        assertEquals(0, shadowOf(notificationManager).getAllNotifications().size());
        Call result = report("pushWeb/channel/pushResult.do", "push-2");
        assertEquals("1001", result.string("result"));
        // When nothing was shown, the report carries no package name.
        assertNull(result.string("packageName"));
    }

    @Test
    public void aPushOfAnotherTypeIsShownAsANotification() {
        // Type 2 uses the same fields; its notification takes title and desc as title and text.
        Intent started = receiveDataMessage("push-3", "2");

        Robolectric.setupService(FcmMessageService.class).onHandleIntent(started);

        Notification n = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals("Try Pixel Friends", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Another colouring game", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
