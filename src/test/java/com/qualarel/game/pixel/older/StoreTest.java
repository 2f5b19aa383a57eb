/*
 * Drives the diamond store screen against the StandInServer for four outcomes: a tap with no
 * purchase from the billing helper, a rewarded video, a purchase the server never recorded, and
 * one registered with the server first. Each test logs in a fresh guest, opens the store through
 * openStore, taps a row and compares the server's balance, the shown balance and the buyDiamond.do
 * log. The log also holds other users' calls, so it is filtered by uid.
 */
package com.qualarel.game.pixel.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.qualarel.game.pixel.AdManager;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.activity.StoreActivity;
import com.qualarel.game.pixel.vendutils.utils.IabHelper;
import com.qualarel.game.pixel.vendutils.utils.Purchase;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Call;
import stubserver.StandInServer;

/** The diamond store, started by intent, with the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Test
    public void buyingWithTheUnpaidStandInLeavesTheBalanceUnchanged() {
        StandInServer server = TestSupport.server();
        int uid = OlderScreens.loginGuest(RuntimeEnvironment.getApplication());
        int before = server.user(uid).diamonds();

        StoreActivity store = openStore();
        TextView balance = store.findViewById(R.id.tv_diamond_count);
        String shown = balance.getText().toString();
        OlderScreens.tap(store.findViewById(R.id.rl_buy_diamond_2));
        // Nothing observable happens on this path, so a fixed pause and then a run of the main
        // looper let any late reply, and the UI work it posts, happen before the test asserts that
        // nothing changed.
        TestSupport.sleep(300);
        ShadowLooper.idleMainLooper();

        assertEquals(0, server.requests("painting/buyDiamond.do").stream().filter(c -> uid(c) == uid).count());
        assertEquals(before, server.user(uid).diamonds());
        assertEquals(shown, balance.getText().toString());
    }

    @Test
    public void aWatchedVideoIsRewardedByTheServer() {
        StandInServer server = TestSupport.server();
        int uid = OlderScreens.loginGuest(RuntimeEnvironment.getApplication());
        int before = server.user(uid).diamonds();

        StoreActivity store = openStore();
        // Waits for the watch row to appear, then requires the ready row too, so the tap below
        // lands on a view that is shown.
        TestSupport.waitFor(() -> store.findViewById(R.id.rl_watch_ad).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, store.findViewById(R.id.rl_reward_ready).getVisibility());
        OlderScreens.tap(store.findViewById(R.id.rl_reward_ready));
        TextView balance = store.findViewById(R.id.tv_diamond_count);
        // A video is worth 10 diamonds here: with before = 50 the wait ends when the label reads
        // "60", and the server must count one video for today.
        TestSupport.waitFor(() -> balance.getText().toString().equals(String.valueOf(before + 10)));

        assertEquals(before + 10, server.user(uid).diamonds());
        assertEquals(1, server.user(uid).videosToday());
        assertTrue(OlderScreens.texts(ShadowDialog.getLatestDialog()).contains("+10"));
    }

    @Test
    public void aPurchaseTheStoreNeverReportedIsRefused() throws JSONException {
        StandInServer server = TestSupport.server();
        int uid = OlderScreens.loginGuest(RuntimeEnvironment.getApplication());
        int before = server.user(uid).diamonds();
        // This order id was never passed to registerPurchase, so the server has nothing to match
        // it against.
        IabHelper.setTestPurchase(new Purchase("{\"productId\":\"diamond_3\",\"orderId\":\"GPA.forged-" + uid + "\","
                + "\"purchaseTime\":1700000000123}"));

        StoreActivity store = openStore();
        TextView balance = store.findViewById(R.id.tv_diamond_count);
        String shown = balance.getText().toString();
        OlderScreens.tap(store.findViewById(R.id.rl_buy_diamond_3));
        // Waits until the server has answered this user's buyDiamond.do with HTTP 200 and the
        // store's loading state has ended, so the unchanged balance is checked after the reply was
        // handled.
        TestSupport.waitFor(() -> server.requests("painting/buyDiamond.do").stream()
                .anyMatch(c -> uid(c) == uid && c.httpStatus() == 200) && !TestSupport.loading(store));

        assertEquals(before, server.user(uid).diamonds());
        assertEquals(shown, balance.getText().toString());
    }

    @Test
    public void aPaidPurchaseIsCheckedByTheServerWhichCreditsThePack() throws JSONException {
        StandInServer server = TestSupport.server();
        int uid = OlderScreens.loginGuest(RuntimeEnvironment.getApplication());
        int before = server.user(uid).diamonds();
        // Registered before the purchase is reported, so the server can match the order id and
        // product.
        server.registerPurchase("GPA.test-" + uid, "diamond_1");
        IabHelper.setTestPurchase(new Purchase("{\"productId\":\"diamond_1\",\"orderId\":\"GPA.test-" + uid + "\","
                + "\"packageName\":\"com.qualarel.game.pixel\",\"purchaseTime\":1700000000123,"
                + "\"developerPayload\":\"payload-" + uid + "\",\"purchaseToken\":\"token-" + uid + "\"}"));

        StoreActivity store = openStore();
        OlderScreens.tap(store.findViewById(R.id.rl_buy_diamond_1));
        TextView balance = store.findViewById(R.id.tv_diamond_count);
        // The diamond_1 pack credits 60: with before = 50 the label must read "110", and the
        // server and AdManager must both hold 110.
        TestSupport.waitFor(() -> balance.getText().toString().equals(String.valueOf(before + 60)));

        assertEquals(before + 60, server.user(uid).diamonds());
        assertEquals(before + 60, AdManager.getDiamondCount());
        Call check = server.requests("painting/buyDiamond.do").stream().filter(c -> uid(c) == uid).findFirst().get();
        assertEquals("diamond_1", check.json().get("productId").getAsString());
        // The request carries the time as 1700000000, which is the purchase's 1700000000123 with
        // its last three digits dropped.
        assertEquals(1700000000, check.json().get("purchaseTime").getAsInt());
        assertEquals("GPA.test-" + uid, check.json().get("orderId").getAsString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(OlderScreens.texts(dialog).contains("+60"));
    }

    private static StoreActivity openStore() {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        TextView price = store.findViewById(R.id.tv_price4);
        // tv_price4 stays empty until the store fills in its prices, and the tests tap only after
        // it has text.
        TestSupport.waitFor(() -> price.getText().length() > 0);
        return store;
    }

    private static int uid(Call c) {
        return c.json().get("uid").getAsInt();
    }
}
