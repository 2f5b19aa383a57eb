package com.qualarel.game.pixel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.activity.HomeActivity;
import com.qualarel.game.pixel.activity.SplashActivity;
import com.qualarel.game.pixel.net.RtRequestHepler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.gallery.fragment.TemplateFragment;
import app.gallery.fragment.UploadFragment;
import app.prefs.AppPrefs;
import stubserver.StandInServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void restoreServer() {
        // The cached request object is cleared before the property is reset, so the next request
        // is built again and not kept on an address a test set.
        TestSupport.resetSingleton(RtRequestHepler.class, "mRequest");
        System.setProperty("pixel.api.url", TestSupport.server().baseUrl());
    }

    /** Runs the splash until it starts its next screen, letting its two-second minimum pass. */
    private static Intent runSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Wall-clock limit of 20 s; the assertion inside the loop fails the test if the splash
        // never starts a screen.
        long end = System.currentTimeMillis() + 20000;
        Intent next = null;
        while (next == null) {
            assertTrue("splash started nothing", System.currentTimeMillis() < end);
            // Each round advances the main looper 200 ms of simulated time, so the two-second
            // minimum passes after about ten rounds. The short real sleep gives background network
            // work time to answer.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            TestSupport.sleep(20);
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        assertTrue(splash.get().isFinishing());
        return next;
    }

    @Test
    public void splashLogsInAsGuestAndOpensHome() {
        StandInServer server = TestSupport.server();
        Intent next = runSplash();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        Context context = RuntimeEnvironment.getApplication();
        BaseBundle login = AppPrefs.getLoginBundle(context);
        int uid = login.getInt("uid");
        // The stored uid picks the server-side user, whose token must equal the one the app saved.
        assertEquals(server.user(uid).token(), login.getString("token"));
    }

    @Test
    public void homeIsReachedWhenTheServerIsDown() {
        TestSupport.resetSingleton(RtRequestHepler.class, "mRequest");
        System.setProperty("pixel.api.url", "http://127.0.0.1:9/api/");
        Intent next = runSplash();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    private static HomeActivity startHome() {
        TestSupport.server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs work HomeActivity posted during setup, such as fragment transactions, before tests
        // look at its fragments.
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static Fragment fragment(HomeActivity home, Class<? extends Fragment> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        // Failing here, not returning null, makes a missing fragment show as a clear assertion
        // error.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void tappingATabShowsItsFragment() {
        HomeActivity home = startHome();
        assertFalse(fragment(home, TemplateFragment.class).isHidden());
        assertTrue(fragment(home, UploadFragment.class).isHidden());

        ViewGroup bar = home.findViewById(R.id.bottom_bar);
        // Child 1 of the bottom bar is the tab whose fragment the assertions below expect to be
        // UploadFragment.
        bar.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(fragment(home, TemplateFragment.class).isHidden());
        assertFalse(fragment(home, UploadFragment.class).isHidden());
    }

    @Test
    public void backClosesTheGuideThenWarnsThenExits() {
        HomeActivity home = startHome();
        View guide = home.findViewById(R.id.guide_group);
        assertEquals(View.VISIBLE, guide.getVisibility());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // First back press only hides the guide overlay; no toast may appear yet.
        home.dispatchKeyEvent(back);
        assertEquals(View.GONE, guide.getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Second press shows the back_continue warning toast and must not finish the activity.
        home.dispatchKeyEvent(back);
        assertEquals(home.getString(R.string.back_continue), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        home.dispatchKeyEvent(back);
        // Third press finishes, but only after queued main-looper work runs, hence the 500 ms
        // idle.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(home.isFinishing());
    }
}
