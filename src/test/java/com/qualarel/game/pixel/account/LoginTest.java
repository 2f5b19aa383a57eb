/*
 * Drives LoginActivity's Google sign-in without Play services: each test taps sign-in, captures
 * the request LoginActivity started for a result, and answers it with a handcrafted result intent.
 * A successful result must lead to a bindUser.do call carrying the guest's uid and token with the
 * account's data, a Google session in the login preferences, one login event and a toast. A
 * cancelled result must send, save and announce nothing. setUp logs in a fresh guest and starts an
 * event recorder, which tearDown stops after each test.
 */
package com.qualarel.game.pixel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.activity.LoginActivity;
import com.qualarel.game.pixel.bean.LoginBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.Call;
import stubserver.StandInServer;
import stubserver.User;

/**
 * LoginActivity starts the Google sign-in screen; the result it gets back is read by
 * GoogleSignIn.getSignedInAccountFromIntent (play-services-auth reads the account from the result
 * intent's "googleSignInAccount" extra, the status from "googleSignInStatus"), bound to the
 * current guest through bindUser.do, and saved as a Google session (type 2).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Robolectric's application, used to read the login preferences and string resources.
     */
    private Application app;
    private StandInServer server;
    /**
     * Guest whose uid and token the bind request must carry.
     */
    private LoginBean guest;
    /**
     * Records the type of each login event the app posts while a test runs.
     */
    private Accounts.Events events;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = Accounts.server();
        guest = TestSupport.loginGuest(app, "account-test");
        events = new Accounts.Events();
    }

    @After
    public void tearDown() {
        events.stop();
    }

    /** Taps the sign-in button and returns the request LoginActivity made for the sign-in screen. */
    private static ShadowActivity.IntentForResult tapSignIn(LoginActivity activity) {
        // item_title is the sign-in control on this screen.
        activity.findViewById(R.id.item_title).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("sign-in screen requested", request);
        return request;
    }

    @Test
    public void signedInAccountIsBoundToTheGuestAndSavedAsGoogleSession() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity.IntentForResult request = tapSignIn(activity);
        // LoginActivity's request code for the sign-in screen; the result is routed back under the
        // same code.
        assertEquals(10000, request.requestCode);
        // play-services-auth's own sign-in screen (its fallback without Play services).
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                request.intent.getComponent().getClassName());

        // What the sign-in screen answers: the account as play-services-auth puts it in the result.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("google-4711", "id-token-4711",
                "ann@example.com", "Ann Example", "Ann", "Example", Uri.parse("https://example.com/ann.png"),
                Long.MAX_VALUE / 1000, "obfuscated-4711", Collections.<Scope>emptySet());
        Intent result = new Intent().putExtra("googleSignInAccount", account);
        // Cleared just before the result is delivered, so the first bindUser.do entry belongs to
        // this sign-in.
        server.clearRequests();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);

        // The activity finishes only after the session is saved, so waiting for it orders the
        // checks after the save.
        TestSupport.waitFor(activity::isFinishing);
        Call bind = server.requests("painting/bindUser.do").get(0);
        assertEquals(guest.getId(), bind.integer("uid", 0));
        assertEquals(guest.getToken(), bind.string("token"));
        // plat 2 marks a Google login; pUid is the account id, and tToken is the account's ID
        // token.
        assertEquals(2, bind.integer("plat", 0));
        assertEquals("google-4711", bind.string("pUid"));
        assertEquals("Ann Example", bind.string("userName"));
        assertEquals("id-token-4711", bind.string("tToken"));

        // The guest's account is now the Google account's.
        User user = server.userByLogin(2, "google-4711");
        // The bind keeps the guest's uid: the Google login now resolves to the same user record.
        assertEquals(guest.getId(), user.uid());
        SharedPreferences prefs = Accounts.loginState(app);
        assertEquals(guest.getId(), prefs.getInt("uid", -1));
        // The saved token is the one the server currently holds for that user.
        assertEquals(user.token(), prefs.getString("token", ""));
        assertEquals("Ann Example", prefs.getString("userName", ""));
        assertEquals("https://example.com/ann.png", prefs.getString("url", ""));
        // Login type 2 marks a Google session; the guest had 1.
        assertEquals(2, prefs.getInt("key_login_type", 0));
        // Exactly one event, of type 1, was posted for this sign-in.
        assertEquals(Collections.singletonList(1), events.types);
        assertEquals(app.getString(R.string.game_util_login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledSignInSendsNothingAndSaysNothing() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity.IntentForResult request = tapSignIn(activity);
        server.clearRequests();

        // 12501: the user closed the sign-in screen.
        Intent result = new Intent().putExtra("googleSignInStatus", new Status(12501));
        // Delivered as RESULT_CANCELED together with the status extra.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, result);
        // Sleep then idle, so any background or posted work would have run before "nothing
        // happened" is checked.
        TestSupport.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(server.requests("painting/bindUser.do").isEmpty());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
        // The session stays a guest session (type 1).
        assertEquals(1, Accounts.loginState(app).getInt("key_login_type", 0));
        assertTrue(events.types.isEmpty());
    }
}
