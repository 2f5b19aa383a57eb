package com.qualarel.game.pixel.account;

import android.Manifest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.qualarel.game.pixel.MyApplication;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.activity.HomeActivity;
import com.qualarel.game.pixel.activity.SubscribeActivity;
import com.qualarel.game.pixel.bean.LoginBean;
import com.qualarel.game.pixel.billing.BillingClientLifecycle;

import org.json.JSONException;
import com.simmytech.recyclerviewrefresh.IRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.gallery.fragment.TemplateFragment;
import app.gallery.fragment.TemplateListFragment;
import app.pixel.ui2.PixelWorkAdapter;
import app.state.AppState;
import stubserver.AccountApi;
import stubserver.StandInServer;

/**
 * The weekly VIP subscription. Under Robolectric no Play store answers, so the billing
 * library reports every call as disconnected and the user stays unpaid; a purchase reaches the app
 * only when the test hands one to the billing lifecycle, as the library would.
 * <p>
 * The app is started as it starts for the user: HomeActivity (which holds the billing connection)
 * with the template grid, then the subscription screen on top of it. The application records the
 * calls the screens make on the billing lifecycle (it keeps doing their real work).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SubscribeTest.RecordingApp.class)
public class SubscribeTest {
    private static final int VIP_ONLY_TEMPLATE = 106;

    /** The app, with a billing lifecycle that records what the screens ask of it. */
    public static class RecordingApp extends MyApplication {
        private RecordingLifecycle lifecycle;

        @Override
        public BillingClientLifecycle getBillingClientLifecycle() {
            if (lifecycle == null) {
                lifecycle = new RecordingLifecycle(this);
            }
            return lifecycle;
        }
    }

    static class RecordingLifecycle extends BillingClientLifecycle {
        final List<SkuDetails> billingFlows = new ArrayList<>();
        final List<Integer> billingFlowAnswers = new ArrayList<>();
        final List<String> acknowledged = new ArrayList<>();

        RecordingLifecycle(MyApplication app) {
            super(app);
        }

        @Override
        public int launchBillingFlow(Activity activity, SkuDetails skuDetails) {
            billingFlows.add(skuDetails);
            int answer = super.launchBillingFlow(activity, skuDetails);
            billingFlowAnswers.add(answer);
            return answer;
        }

        @Override
        public void acknowledgePurchase(String purchaseToken) {
            acknowledged.add(purchaseToken);
            super.acknowledgePurchase(purchaseToken);
        }
    }

    private RecordingApp app;
    private StandInServer server;
    private AccountApi accounts;
    private LoginBean guest;

    @Before
    public void setUp() {
        app = (RecordingApp) RuntimeEnvironment.getApplication();
        server = Accounts.server();
        accounts = AccountApi.of(server);
        guest = TestSupport.loginGuest(app, "account-test");
        AppState.setVip(false);
        // the home screen asks for it at start; granted, no permission screen is started
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** VIP is process state (AppState): later tests start unpaid. */
    @After
    public void tearDown() {
        AppState.setVip(false);
    }

    private RecordingLifecycle lifecycle() {
        return (RecordingLifecycle) app.getBillingClientLifecycle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutAStoreBuyingLeavesTheUserUnpaid() throws JSONException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SubscribeActivity subscribe = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        TextView buy = subscribe.findViewById(R.id.tv_other_btn);
        assertEquals(View.VISIBLE, buy.getVisibility());
        // No store, no price.
        assertEquals(app.getString(R.string.title_subscribe_1, ""),
                ((TextView) subscribe.findViewById(R.id.tv_font)).getText().toString());

        // No product details came from the store: there is nothing to buy.
        buy.performClick();
        idle();
        assertTrue(lifecycle().billingFlows.isEmpty());

        // Had the store described the product, the tap opens the billing flow; without a store the
        // library answers "disconnected" and nothing is bought.
        SkuDetails weekly = new SkuDetails("{\"productId\":\"weekly_9.99\",\"type\":\"subs\",\"price\":\"$9.99\","
                + "\"price_amount_micros\":9990000,\"price_currency_code\":\"USD\",\"title\":\"VIP\","
                + "\"description\":\"Weekly VIP\",\"subscriptionPeriod\":\"P1W\"}");
        Map<String, SkuDetails> details = new HashMap<>();
        details.put("weekly_9.99", weekly);
        lifecycle().skusWithSkuDetails.setValue(details);
        buy.performClick();
        idle();

        assertEquals(1, lifecycle().billingFlows.size());
        assertEquals("weekly_9.99", lifecycle().billingFlows.get(0).getSku());
        assertEquals(Integer.valueOf(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED),
                lifecycle().billingFlowAnswers.get(0));
        assertFalse(AppState.isVip());
        assertFalse(subscribe.isFinishing());
        assertTrue(lifecycle().acknowledged.isEmpty());
        assertTrue(server.requests("painting/v4/androidSub.do").isEmpty());
        assertFalse(home.isFinishing());
    }

    @Test
    public void purchasedWeeklySubscriptionMakesTheUserVipAndUnlocksVipTemplates() throws JSONException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TemplateListFragment grid = gridWithTemplates(home);
        int position = ids(adapterOf(grid)).indexOf(VIP_ONLY_TEMPLATE);
        assertEquals(View.VISIBLE, lockOf(grid, position).getVisibility());

        // The VIP-only template leads to the subscription screen.
        clickTile(grid, position);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SubscribeActivity.class.getName(), intent.getComponent().getClassName());
        SubscribeActivity subscribe = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();

        // What the billing library reports after a purchase in the store's billing flow.
        server.registerPurchase("purchase-token-1", "weekly_9.99");
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.0001\",\"packageName\":\"" + app.getPackageName()
                + "\",\"productId\":\"weekly_9.99\",\"purchaseTime\":1700000000000,\"purchaseState\":0,"
                + "\"purchaseToken\":\"purchase-token-1\",\"autoRenewing\":true,\"acknowledged\":false}", "signature");
        lifecycle().onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.OK).build(), Collections.singletonList(purchase));
        TestSupport.waitFor(() -> subscribe.isFinishing() && !accounts.receipts().isEmpty());

        assertTrue(AppState.isVip());
        assertTrue(lifecycle().acknowledged.contains("purchase-token-1"));
        AccountApi.Receipt receipt = accounts.receipts().get(accounts.receipts().size() - 1);
        assertEquals(guest.getId(), receipt.uid);
        assertEquals("purchase-token-1", receipt.purchaseToken);
        assertEquals(app.getPackageName(), receipt.packageName);
        assertEquals("weekly_9.99", receipt.product);
        assertTrue(accounts.isSubscriber(guest.getId()));
        // Sent once, though both the home screen and the subscription screen acknowledged it.
        assertEquals(1, server.requests("painting/v4/androidSub.do").size());

        // The grid shows the VIP-only template without its lock.
        TestSupport.waitFor(() -> {
            View tile = tileAt(grid, position);
            return tile != null && tile.findViewById(R.id.iv_lock_icon).getVisibility() == View.GONE;
        });
        assertFalse(home.isFinishing());
    }

    // ---- the template grid (TemplateListFragment with PixelWorkAdapter) ----------------------

    private static TemplateListFragment gridWithTemplates(HomeActivity home) {
        TemplateFragment tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TemplateFragment) {
                tab = (TemplateFragment) f;
            }
        }
        assertNotNull("the template tab", tab);
        final TemplateFragment templates = tab;
        TestSupport.waitFor(() -> shownList(templates) != null && adapterOf(shownList(templates)).getItemCount() > 0
                && ids(adapterOf(shownList(templates))).contains(VIP_ONLY_TEMPLATE));
        return shownList(templates);
    }

    private static TemplateListFragment shownList(TemplateFragment tab) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof TemplateListFragment && f.getView() != null && f.getUserVisibleHint()) {
                return (TemplateListFragment) f;
            }
        }
        return null;
    }

    private static PixelWorkAdapter adapterOf(TemplateListFragment list) {
        return TestSupport.field(list, "adapter");
    }

    private static List<Integer> ids(PixelWorkAdapter adapter) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getItem(i).getPixelsId());
        }
        return ids;
    }

    private static View tileAt(TemplateListFragment list, int position) {
        RecyclerView rv = list.getView().findViewById(R.id.layout_recycler);
        // the list's own rows come before the items
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position + IRecyclerView.LEADING_ROWS);
        return holder == null ? null : holder.itemView;
    }

    private static View lockOf(TemplateListFragment list, int position) {
        RecyclerView rv = list.getView().findViewById(R.id.layout_recycler);
        rv.scrollToPosition(position + IRecyclerView.LEADING_ROWS);
        TestSupport.waitFor(() -> tileAt(list, position) != null);
        return tileAt(list, position).findViewById(R.id.iv_lock_icon);
    }

    private static void clickTile(TemplateListFragment list, int position) {
        lockOf(list, position);
        tileAt(list, position).performClick();
        idle();
    }
}
