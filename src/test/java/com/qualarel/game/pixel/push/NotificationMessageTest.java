/*
 * Builds a RemoteMessage from the bundle keys FCM uses for a notification payload and passes it to
 * STFirebaseMessagingService.onMessageReceived on the test thread. The shadow NotificationManager
 * then holds exactly one notification. The test checks the channel, the copied title and body, and
 * that tapping opens SplashActivity.
 */
package com.qualarel.game.pixel.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.qualarel.game.pixel.activity.SplashActivity;
import com.qualarel.game.pixel.service.STFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A notification message from FCM becomes a notification that opens SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class NotificationMessageTest {
    private Context app;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void notificationMessagePostsANotificationThatOpensSplash() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender-1");
        // These gcm.n. keys give the RemoteMessage a notification part with this title and body,
        // as opposed to a data-only message.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "New pictures");
        bundle.putString("gcm.n.body", "Ten new templates are waiting");
        STFirebaseMessagingService service = Robolectric.setupService(STFirebaseMessagingService.class);

        service.onMessageReceived(new RemoteMessage(bundle));

        List<Notification> posted = shadowOf(notificationManager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        // The channel id is pinned, so a renamed channel fails here.
        assertEquals("default_channel", n.getChannelId());
        assertEquals("New pictures", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ten new templates are waiting", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // An activity PendingIntent, so a tap opens SplashActivity directly, with no service in
        // between as there is for library pushes.
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
        Intent target = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), target.getComponent().getClassName());
    }
}
