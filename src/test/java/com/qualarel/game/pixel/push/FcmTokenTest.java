package com.qualarel.game.pixel.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.bean.LoginBean;
import com.qualarel.game.pixel.net.RtRequestHepler;
import com.qualarel.game.pixel.service.STFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import app.prefs.AppPrefs;
import stubserver.Call;
import stubserver.StandInServer;

/** A new FCM token is kept in AppPrefs and uploaded to push.do and to the push library's server. */
@RunWith(RobolectricTestRunner.class)
public class FcmTokenTest {
    private StandInServer server;
    private Context app;

    @Before
    public void setUp() {
        server = TestSupport.server();
        System.setProperty("stfcm.push.url", server.baseUrl() + "pushWeb/");
        // Clears the request helper singleton so this test builds its own instead of reusing one
        // from an earlier test.
        TestSupport.resetSingleton(RtRequestHepler.class, "mRequest");
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void newTokenIsStoredAndUploadedToBothServers() {
        LoginBean user = TestSupport.loginGuest(app, "device-fcm");
        STFirebaseMessagingService service = Robolectric.setupService(STFirebaseMessagingService.class);

        service.onNewToken("fcm-token-new");

        assertEquals("fcm-token-new", AppPrefs.getGcmKey(app));
        // The upload finishes off the test thread, and the cleared flag marks it done. Only after
        // that is the server's stored push token read.
        TestSupport.waitFor(() -> !AppPrefs.needsFcmUpload(app));
        assertEquals("fcm-token-new", server.user(user.getId()).pushToken());
        Call call = server.requests("painting/v3/push.do").stream()
                .filter(c -> "fcm-token-new".equals(c.string("pushToken"))).findFirst().get();
        assertEquals(String.valueOf(user.getId()), call.string("uid"));
        assertEquals(user.getToken(), call.string("token"));
        // The library's registration is a separate request from push.do, so it is awaited on its
        // own until one call with the token has returned 200.
        TestSupport.waitFor(() -> server.requests("pushWeb/channel/registerToken.do").stream()
                .anyMatch(c -> "fcm-token-new".equals(c.string("token")) && c.httpStatus() == 200));
    }

    @Test
    public void withoutALoginTheTokenIsKeptForLater() {
        STFirebaseMessagingService service = Robolectric.setupService(STFirebaseMessagingService.class);

        service.onNewToken("fcm-token-later");
        // Lets any work posted to the main looper run, so a late upload would show in the checks
        // below.
        ShadowLooper.idleMainLooper();

        assertEquals("fcm-token-later", AppPrefs.getGcmKey(app));
        // Not uploaded yet: HomeActivity.uploadFcmTokenIfNeeded sends it once a user is logged in.
        assertTrue(AppPrefs.needsFcmUpload(app));
        assertFalse(server.requests("painting/v3/push.do").stream()
                .anyMatch(c -> "fcm-token-later".equals(c.string("pushToken"))));
    }
}
