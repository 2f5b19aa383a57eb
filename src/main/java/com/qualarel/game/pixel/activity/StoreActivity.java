/*
 * Runs the diamond store screen: it loads four in-app products through BillingController to show
 * their prices, buys one on tap, and has a server check each finished purchase before the diamond
 * count changes. It also offers a rewarded video ad when the server reports free views left and an
 * ad is loaded, and asks the server to grant the reward once the ad pays out. Server requests go
 * through ReqParamsJSONUtils with a request code, and onCompleted or onErr branches on that code.
 * watchAdCount and pendingDiamonds carry state from taps to those replies, and the reward listener
 * is set in onResume and cleared in onDestroy.
 */
package com.qualarel.game.pixel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualarel.game.pixel.AdManager;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.OrderInfoBean;
import com.qualarel.game.pixel.bean.RewardAdBean;
import com.qualarel.game.pixel.event.PageEvent;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.qualarel.game.pixel.vendutils.BillingController;
import com.qualarel.game.pixel.vendutils.listener.BillingListener;
import com.qualarel.game.pixel.vendutils.utils.IabHelper;
import com.qualarel.game.pixel.vendutils.utils.Inventory;
import com.qualarel.game.pixel.vendutils.utils.Purchase;
import com.qualarel.game.pixel.vendutils.utils.SkuDetails;
import com.qualarel.game.pixel.views.FontTextView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import analytics.AnalyticsUtils;
import app.common.Logger;
import app.common.PixelDialogs;
import app.common.ToastUtils;
import app.prefs.AppPrefs;
import listeners.DialogCallback;

public class StoreActivity extends SimpleBaseActivity implements DialogCallback,
        RtResultCallbackListener, BillingListener {

    @Bind(R.id.tv_diamond_count)
    FontTextView tvDiamondCount;

    @Bind(R.id.tv_price1)
    FontTextView tvPrice1;
    @Bind(R.id.tv_price2)
    FontTextView tvPrice2;
    @Bind(R.id.tv_price3)
    FontTextView tvPrice3;
    @Bind(R.id.tv_price4)
    FontTextView tvPrice4;

    @Bind(R.id.rl_reward_loading)
    RelativeLayout rlRewardLoading;
    @Bind(R.id.rl_watch_ad)
    RelativeLayout rlWatchAd;
    @Bind(R.id.rl_reward_ready)
    RelativeLayout rlRewardReady;

    /**
     * Diamonds the tapped product gives (60, 180, 360 or 600); set in OnClick before the purchase
     * starts and read only for analytics once the server confirms the purchase.
     */
    private int pendingDiamonds;
    /**
     * Ad views the server still allows; it starts at 0, so the watch-ad row stays hidden and a tap
     * on the ready row does nothing until the free-count reply arrives.
     */
    private int watchAdCount;

    @Override
    protected void onInitViews() {
        AnalyticsUtils.logStoreOpen(this);
        // Both requests started here call showProgress; onInventoryLoaded, onCompleted and onErr
        // are where it is dismissed again.
        initProducts();
        EventBus.getDefault().post(new PageEvent(7));

        requestFreeCount();
    }

    private void registerRewardListener()
    {
        // The listener is set again on every resume so reward callbacks reach this instance. The
        // refresh after it matches the rows to current ad readiness.
        // Only the availability and reward callbacks act; the others just log.
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {
                Log.e("StoreActivity", "onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.e("StoreActivity", "onRewardedVideoAdClosed");
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                Log.e("StoreActivity", "onRewardedVideoAvailabilityChanged：" + available);
                // The refresh touches views, so it is posted to the UI thread rather than run on
                // whatever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateRewardViews();
                    }
                });
            }

            @Override
            public void onRewardedVideoAdStarted() {
                Log.e("StoreActivity", "onRewardedVideoAdStarted");
            }

            @Override
            public void onRewardedVideoAdEnded() {
                Log.e("StoreActivity", "onRewardedVideoAdEnded");
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                String s = placement.getPlacementName();
                Log.e("StoreActivity", "onRewardedVideoAdRewarded:" + s);
                // Only the placement that OnClick shows leads to a reward request; the current
                // time in whole seconds, cast to int, goes with it, and the reply comes back to
                // onCompleted.
                if (s.equals("获得额外钻石")) {
                    ReqParamsJSONUtils.getmReqParamsInstance().storeReward(getApplicationContext(), (int)(System.currentTimeMillis() / 1000), 100002, StoreActivity.this);
                }
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                Log.e("StoreActivity", "onRewardedVideoAdShowFailed" + error);
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                Log.e("StoreActivity", "onRewardedVideoAdClicked" + placement);
            }
        });
        updateRewardViews();
    }

    private void requestFreeCount()
    {
        // If this request fails, onErr refreshes the ad rows instead of showing a network toast.
        showProgress();
        ReqParamsJSONUtils.getmReqParamsInstance().getStoreFreeCount(getApplicationContext(), 100003, StoreActivity.this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both run on every resume, so the diamond count and the ad rows reflect changes made
        // while the activity was paused.
        updateDiamondCount();
        registerRewardListener();
    }

    private void initProducts() {
        // The order of these ids fixes which price label each fills in onInventoryLoaded: index 0
        // goes to tvPrice1, up to index 3 for tvPrice4.
        products = new ArrayList<>();
        products.add("diamond_1");
        products.add("diamond_2");
        products.add("diamond_3");
        products.add("diamond_4");

        showProgress();
        // The activity is handed to the controller as a BillingListener, so the loaded inventory
        // arrives in onInventoryLoaded, which clears the progress shown just above.
        vendController = new BillingController(this, this);
        vendController.setup(products);
    }

    @OnClick({R.id.rl_buy_diamond_1, R.id.rl_buy_diamond_2, R.id.rl_buy_diamond_3, R.id.rl_buy_diamond_4, R.id.iv_back, R.id.rl_reward_ready})
    public void OnClick(View view) {
        // Each buy row records its diamond amount before buying; for example a tap on the third
        // row sets 360 and buys diamond_3.
        switch (view.getId()) {
            case R.id.rl_buy_diamond_1:
                pendingDiamonds = 60;
                purchaseProduct("diamond_1");
                break;
            case R.id.rl_buy_diamond_2:
                pendingDiamonds = 180;
                purchaseProduct("diamond_2");
                break;
            case R.id.rl_buy_diamond_3:
                pendingDiamonds = 360;
                purchaseProduct("diamond_3");
                break;
            case R.id.rl_buy_diamond_4:
                pendingDiamonds = 600;
                purchaseProduct("diamond_4");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_reward_ready:
                // A loaded ad is shown only while the server allows more views; with watchAdCount
                // at 0 the tap is ignored.
                if (watchAdCount > 0) {
                    IronSource.showRewardedVideo("获得额外钻石");
                }
                break;

        }
    }

    private void purchaseProduct(String string) {
        // When billing is not ready no purchase is attempted and only a toast is shown;
        // pendingDiamonds keeps the value OnClick just set.
        if (vendController.isBillingReady()) {
            vendController.setSku(string);
            vendController.purchase(this);
        } else {
            ToastUtils.showToastMessage(this, getString(R.string.tip_iap_need_restart_in_google_play));
        }
    }

    private void updateDiamondCount() {
        // The number shown comes from AdManager, which onCompleted updates with the server's total
        // after a purchase or reward.
        tvDiamondCount.setText(String.valueOf(AdManager.getDiamondCount()));
    }

    private ArrayList<String> products;
    private BillingController vendController;

    @Override
    public void onPurchaseFinished(final Purchase purchase) {
        // The purchase is not credited here: its details go to the server with the login uid and
        // token, and the count only changes when onCompleted gets a success stat for this request.
        showProgress();
        Bundle bundle = AppPrefs.getLoginBundle(this);
        // uid falls back to 0 when the login bundle has no entry for it.
        int uid = bundle.getInt("uid", 0);
        String token = bundle.getString("token");
        // The purchase time is divided from milliseconds to whole seconds before the int cast.
        ReqParamsJSONUtils.getmReqParamsInstance().checkPayResult(uid, token
                , 100, purchase.getSku(), purchase.getPackageName(), purchase.getOrderId()
                , (int) (purchase.getPurchaseTime() / 1000)
                , purchase.getDeveloperPayload(), 100001, StoreActivity.this);
    }

    @Override
    public void onConsumeFinished(String productId) {

    }

    @Override
    public void onPurchaseError(String productId, int response) {
        // Only the progress indicator is cleared; no message is shown for the failed product.
        dismissProgress();
    }

    @Override
    public void onInventoryLoaded(Inventory inventory) {
        dismissProgress();
        // Prices are matched to labels by list position, so they follow the order set in
        // initProducts.
        for (int i = 0; i < products.size(); i++) {
            SkuDetails skuDetails = inventory.getSkuDetails(products.get(i));
            switch (i) {
                case 0:
                    tvPrice1.setText(skuDetails.getPrice() + "");
                    break;
                case 1:
                    tvPrice2.setText(skuDetails.getPrice() + "");
                    break;
                case 2:
                    tvPrice3.setText(skuDetails.getPrice() + "");
                    break;
                case 3:
                    tvPrice4.setText(skuDetails.getPrice() + "");
                    break;
            }
        }
    }

    @Override
    public void onSkip() {

    }

    @Override
    public void onClose() {
        // The reward dialogs opened in onCompleted pass this activity as their callback, so
        // closing one also sets billing up again.
        retryBillingSetup();
    }

    /** Sets the billing connection up again with the store's products. */
    private void retryBillingSetup() {
        vendController.setup(products);
    }

    /** The store's dialogs carry no placement, so they never apply one. */
    @Override
    public void onApply(String url) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing results come back through this method; the helper gets the first chance at them,
        // and only results it does not handle reach the superclass.
        Logger.logInfo("FriendVendController", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        IabHelper mHelper = vendController.getIabHelper();
        // With no helper the result is dropped and the superclass never sees it.
        if (mHelper == null) return;
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener keeps later reward callbacks from reaching this finished activity.
        IronSource.setRewardedVideoListener(null);
        vendController.dispose();
    }

    // 100001: purchase check, 100002: ad reward, 100003: free ad count
    @Override
    public void onCompleted(Object obj, int RequestCode) {
        // Progress is cleared for every reply before the request code is examined.
        dismissProgress();
        if (RequestCode == 100001) {
            OrderInfoBean bean = (OrderInfoBean) obj;
            // On the success stat the server's total replaces the local diamond count, and
            // analytics receives the amount recorded at tap time.
            if (bean.getStat() == 10000) {
                PixelDialogs.showRewardDialog(StoreActivity.this, "", getResources().getString(R.string.str_buy_diamond_success), "", bean.getBuyNumber(), StoreActivity.this);
                AdManager.setDiamondCount(bean.getAllNumber(), true);
                updateDiamondCount();
                AnalyticsUtils.logDiamondPurchase(StoreActivity.this, pendingDiamonds);
            } else if (bean.getStat() == 10006) {
                // Any other stat besides these two is ignored without a message.
                showLoginExpiredDialog();
            }
        } else if (RequestCode == 100002)
        {
            RewardAdBean bean = (RewardAdBean) obj;
            if (bean.getStat() == 10000) {
                PixelDialogs.showRewardDialog(StoreActivity.this, "", getString(R.string.str_reward_tip), "", bean.getAddNumber(), StoreActivity.this);
                AdManager.setDiamondCount(bean.getAllNumber(), true);
                updateDiamondCount();
                // The reward reply also carries the remaining view count, so the watch-ad row
                // hides once it reaches 0.
                watchAdCount = bean.getWatchAdCount();
                updateRewardViews();
            } else if (bean.getStat() == 10006) {
                showLoginExpiredDialog();
            }
        } else if (RequestCode == 100003) {
            RewardAdBean bean = (RewardAdBean) obj;
            if (bean.getStat() == 10000) {
                watchAdCount = bean.getWatchAdCount();
                updateRewardViews();
            } else if (bean.getStat() == 10006) {
                showLoginExpiredDialog();
            }
        }
    }

    final void updateRewardViews()
    {
        // The watch-ad row needs both the feature switch and views left, while whether an ad is
        // loaded only picks between the ready and loading rows; for example, with 2 views left and
        // no ad loaded, the row shows its loading state.
        if (!AdManager.isWatchAdEnabled() || watchAdCount <= 0) {
            rlWatchAd.setVisibility(View.GONE);
        } else {
            rlWatchAd.setVisibility(View.VISIBLE);
        }
        if (IronSource.isRewardedVideoAvailable()) {
            rlRewardReady.setVisibility(View.VISIBLE);
            rlRewardLoading.setVisibility(View.GONE);
        } else {
            rlRewardReady.setVisibility(View.GONE);
            rlRewardLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onErr(int requestCode) {
        dismissProgress();
        // A failed free-count request only refreshes the rows, which keeps the watch-ad row hidden
        // while watchAdCount is still 0; every other failure shows a network toast.
        if (requestCode == 100003) {
            updateRewardViews();
        } else {
            ToastUtils.showToastResource(this, R.string.tip_network_error);
        }
    }


}
