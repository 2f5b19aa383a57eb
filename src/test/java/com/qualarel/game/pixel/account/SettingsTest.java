package com.qualarel.game.pixel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.SwitchCompat;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.activity.FeedbackActivity;
import com.qualarel.game.pixel.activity.SettingActivity;
import com.qualarel.game.pixel.activity.SettingMoreActivity;
import com.qualarel.game.pixel.bean.LoginBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.prefs.AppPrefs;
import stubserver.Call;
import stubserver.StandInServer;

/**
 * The settings screen's rows, logging out of a Google account (back to a new guest), and
 * deleting the account from the "more" screen, against the stand-in game server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Robolectric's application, used to read preferences and strings.
     */
    private Application app;
    private StandInServer server;
    /**
     * The bound Google session whose uid and token logout and delete must send.
     */
    private LoginBean account;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = Accounts.server();
        // A guest session exists before the Google account is bound.
        TestSupport.loginGuest(app, "account-test");
        // nanoTime keeps each Google id distinct, so tests on the shared server never reuse an
        // existing login.
        account = Accounts.bindGoogle(app, "google-" + System.nanoTime());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(android.app.Activity activity) {
        // Takes the oldest recorded started intent off Robolectric's queue, so each row's check
        // reads the intent that row started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        return intent;
    }

    private static View dialogView(int id) {
        // Always the most recently shown dialog, so earlier dialogs have to be closed before the
        // next row is tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is showing", dialog);
        assertTrue(dialog.isShowing());
        return dialog.getWindow().findViewById(id);
    }

    @Test
    public void eachRowDoesWhatItsClickBranchSays() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Cleared after the screen opened, so the final logout check covers only the row taps.
        server.clearRequests();
        SharedPreferences loginState = Accounts.loginState(app);
        // Consent lives in its own start_state preferences, separate from the login state.
        SharedPreferences startState = app.getSharedPreferences("start_state", 0);

        // Long-press vibration: the switch shows "on" while the preference says "not closed".
        SwitchCompat vibration = settings.findViewById(R.id.toggle_switch);
        // Shown as on because the stored flag says vibration is not closed.
        assertTrue(vibration.isChecked());
        // Each tap flips the stored flag: the first sets it to closed, the second back to not
        // closed.
        vibration.performClick();
        assertTrue(AppPrefs.isCloseLongVibrate(app));
        vibration.performClick();
        assertFalse(AppPrefs.isCloseLongVibrate(app));

        // Rate: remembered as rated, and the store page opens.
        settings.findViewById(R.id.icon_button6).performClick();
        // The rated flag is kept in the login-state preferences.
        assertTrue(loginState.getBoolean("isRated", false));
        Intent market = nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Store page for this app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());

        // Share the app: a chooser around a text with the store link.
        settings.findViewById(R.id.icon_button7).performClick();
        Intent chooser = nextStarted(settings);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the text is checked: it must end with this package's store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        // Feedback.
        settings.findViewById(R.id.icon_button).performClick();
        assertEquals(FeedbackActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

        // Official account page.
        settings.findViewById(R.id.icon_button8).performClick();
        // The official page opens as a view intent on this URL.
        assertEquals("https://www.facebook.com/example_account", nextStarted(settings).getDataString());

        // Privacy consent: the dialog's answer is stored.
        settings.findViewById(R.id.privacy_layout).performClick();
        dialogView(R.id.btn_agree).performClick();
        // The default of false means a true here can only come from the agree answer being
        // written.
        assertTrue(startState.getBoolean("is_gdpr_consent", false));
        settings.findViewById(R.id.privacy_layout).performClick();
        dialogView(R.id.btn_disagree).performClick();
        // The default of true means a false here proves the disagree answer overwrote the earlier
        // agree.
        assertFalse(startState.getBoolean("is_gdpr_consent", true));

        // Privacy policy and upload terms: web dialogs with their pages.
        settings.findViewById(R.id.images_layout1).performClick();
        WebView privacy = (WebView) dialogView(R.id.web_view);
        // The shadow WebView reports the URL passed to loadUrl.
        assertEquals("http://cdn.example/privacy.html", shadowOf(privacy).getLastLoadedUrl());
        // Closed before the next row, so the following dialog lookup finds the new dialog.
        dialogView(R.id.web_close).performClick();
        settings.findViewById(R.id.images_layout2).performClick();
        WebView upload = (WebView) dialogView(R.id.web_view);
        assertEquals("http://cdn.example/upload.html", shadowOf(upload).getLastLoadedUrl());
        dialogView(R.id.web_close).performClick();

        // More: the account screen (shown to Google accounts only).
        assertEquals(View.VISIBLE, settings.findViewById(R.id.back_more_layout).getVisibility());
        settings.findViewById(R.id.back_more_layout).performClick();
        assertEquals(SettingMoreActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

        // Back.
        settings.findViewById(R.id.back_layout).performClick();
        // The back row finishes the screen.
        assertTrue(settings.isFinishing());
        // None of these rows logs out.
        assertTrue(server.requests("painting/v3/logout.do").isEmpty());
    }

    @Test
    public void logoutReturnsToANewGuestAndHidesTheAccountRows() {
        // Created before the screen opens so it catches the login event; the finally block stops
        // it even when an assertion fails.
        Accounts.Events events = new Accounts.Events();
        try {
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            // title_text is the logout row, shown while a Google session is active.
            View logout = settings.findViewById(R.id.title_text);
            assertEquals(View.VISIBLE, logout.getVisibility());

            logout.performClick();
            // Cleared after the confirm dialog opened but before confirming, so the request lists
            // start with the logout.
            server.clearRequests();
            dialogView(R.id.action_confirm).performClick();
            // Waits for both the guest login request and the saved guest session (type 1), since
            // they complete asynchronously.
            TestSupport.waitFor(() -> !server.requests("painting/v5/login.do").isEmpty()
                    && Accounts.loginState(app).getInt("key_login_type", 0) == 1);
            // Runs main-thread work posted after the save, such as hiding the account rows, before
            // it is checked.
            idle();

            Call out = server.requests("painting/v3/logout.do").get(0);
            assertEquals(account.getId(), out.integer("uid", 0));
            assertEquals(account.getToken(), out.string("token"));
            // The server forgot the Google account's token.
            assertNull(server.user(account.getId()).token());
            Call login = server.requests("painting/v5/login.do").get(0);
            // plat 0 marks a guest login.
            assertEquals(0, login.integer("plat", -1));

            SharedPreferences prefs = Accounts.loginState(app);
            int guestUid = prefs.getInt("uid", -1);
            // The new guest's uid differs from the Google account's and matches the server user
            // registered under the sent pUid.
            assertNotEquals(account.getId(), guestUid);
            assertEquals(server.userByLogin(0, login.string("pUid")).uid(), guestUid);
            assertEquals(server.user(guestUid).token(), prefs.getString("token", ""));
            // Exactly one event, of type 2, was posted for the account change.
            assertEquals(Collections.singletonList(2), events.types);
            assertEquals(app.getString(R.string.account_tip_changed), ShadowToast.getTextOfLatestToast());
            // Both account rows are hidden once the session is a guest again.
            assertEquals(View.GONE, logout.getVisibility());
            assertEquals(View.GONE, settings.findViewById(R.id.back_more_layout).getVisibility());
        } finally {
            events.stop();
        }
    }

    @Test
    public void aGuestLoginAnsweredAfterTheScreenClosedIsStillSaved() {
        // The controller is kept so the screen can be destroyed partway through the flow.
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        screen.get().findViewById(R.id.title_text).performClick();
        server.clearRequests();
        dialogView(R.id.action_confirm).performClick();

        // The logout is answered and the new guest login sent; the screen closes before its reply.
        TestSupport.waitFor(() -> !server.requests("painting/v5/login.do").isEmpty());
        // Destroyed after the guest login was sent but before its reply is handled, so saving must
        // not depend on the screen.
        screen.pause().stop().destroy();
        Call login = server.requests("painting/v5/login.do").get(0);
        // Polls until the server has the new guest and the saved uid equals that guest's uid.
        TestSupport.waitFor(() -> server.userByLogin(0, login.string("pUid")) != null
                && Accounts.loginState(app).getInt("uid", -1) == server.userByLogin(0, login.string("pUid")).uid());
        // The saved token is the server's current token for the new guest.
        assertEquals(server.user(Accounts.loginState(app).getInt("uid", -1)).token(), Accounts.loginState(app).getString("token", ""));
    }

    @Test
    public void deleteAccountWaitsForTheCountdownThenClearsTheLogin() {
        // Settings stays open beneath the "more" screen, so closing every screen after deletion
        // can be checked.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingMoreActivity more = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
        // right_layout is the delete-account row, which opens the countdown dialog.
        more.findViewById(R.id.right_layout).performClick();

        // The delete button only comes alive when the 16 s countdown is over.
        View delete = dialogView(R.id.countdown_play);
        assertFalse(delete.isEnabled());
        // Advancing the main looper's clock by 17 s runs the 16 s countdown's scheduled steps at
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
        assertTrue(delete.isEnabled());
        delete.performClick();

        // The "more" screen finishes after the deletion completes.
        TestSupport.waitFor(more::isFinishing);
        List<Call> calls = server.requests("painting/deleteUser.do");
        // Checks the last deleteUser.do call, since no request clear happened earlier in this
        // test.
        assertEquals(account.getId(), calls.get(calls.size() - 1).integer("uid", 0));
        assertNull(server.user(account.getId()));
        SharedPreferences prefs = Accounts.loginState(app);
        // Logged-out defaults: uid -1, an empty token and login type 0; the lookup defaults differ
        // from these, so each value must have been written.
        assertEquals(-1, prefs.getInt("uid", 0));
        assertEquals("", prefs.getString("token", "x"));
        assertEquals(0, prefs.getInt("key_login_type", -1));
        // Every open screen is closed.
        assertTrue(settings.isFinishing());
    }
}
