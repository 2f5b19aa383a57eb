package com.qualarel.game.pixel.billing;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.qualarel.game.pixel.bean.BaseResponseBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.common.Logger;
import event.ListRefreshEvent;

/**
 * Holds the Play Billing connection for as long as the observing screen lives: it connects on
 * create, loads the weekly subscription's details and the owned purchases, and reports purchases
 * through {@link #purchases} (every known purchase) and {@link #purchaseUpdateEvent} (each update).
 * After the screens have seen an update, ListRefreshEvent(8) tells the open screens to apply the
 * VIP state again. A purchase that a screen acknowledges is also reported to the game server
 * (painting/v4/androidSub.do) with its token and product.
 */
public class BillingClientLifecycle implements LifecycleObserver, PurchasesUpdatedListener,
        BillingClientStateListener {

    private static final String TAG = "Billing";

    /** The product that grants VIP. */
    public static final String SKU_WEEKLY = "weekly_9.99";

    /** Request code of the server receipt (androidSub.do). */
    private static final int REQUEST_SUBSCRIBE_VIP = 10030;

    public final MutableLiveData<List<Purchase>> purchaseUpdateEvent = new MutableLiveData<>();

    public final MutableLiveData<List<Purchase>> purchases = new MutableLiveData<>();

    public final MutableLiveData<Map<String, SkuDetails>> skusWithSkuDetails = new MutableLiveData<>();

    private final Application app;

    private BillingClient billingClient;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The purchases of the latest update, by purchase token. */
    private final Map<String, Purchase> purchasesByToken = new HashMap<>();

    /** Tokens whose receipt was sent to the game server in this process. */
    private final Set<String> receiptTokens = new HashSet<>();

    public BillingClientLifecycle(Application app) {
        this.app = app;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(app)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        }
        if (!billingClient.isReady()) {
            billingClient.startConnection(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Logger.logInfo(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            querySkuDetails();
            queryPurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Logger.logInfo(TAG, "onBillingServiceDisconnected");
    }

    private void querySkuDetails() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.SUBS)
                .setSkusList(Collections.singletonList(SKU_WEEKLY))
                .build();
        billingClient.querySkuDetailsAsync(params, (result, list) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                Map<String, SkuDetails> details = new HashMap<>();
                for (SkuDetails skuDetails : list) {
                    details.put(skuDetails.getSku(), skuDetails);
                }
                skusWithSkuDetails.postValue(details);
            }
        });
    }

    /** Loads the subscriptions the user owns. */
    public void queryPurchases() {
        if (billingClient == null || !billingClient.isReady()) {
            return;
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (result, list) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                processPurchases(list);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        Logger.logInfo(TAG, "onPurchasesUpdated: " + billingResult.getResponseCode());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            processPurchases(list);
        }
    }

    private void processPurchases(List<Purchase> list) {
        synchronized (purchasesByToken) {
            purchasesByToken.clear();
            for (Purchase purchase : list) {
                purchasesByToken.put(purchase.getPurchaseToken(), purchase);
            }
        }
        purchaseUpdateEvent.postValue(list);
        purchases.postValue(list);
        // Queued behind the LiveData deliveries, so the observers have set the VIP state first.
        mainHandler.post(() -> EventBus.getDefault().post(new ListRefreshEvent(8)));
    }

    /** Opens the store's purchase screen for the product; the result comes to onPurchasesUpdated. */
    public int launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        if (billingClient == null) {
            Logger.logError(TAG, "launchBillingFlow: billing client not created");
            return BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        return billingClient.launchBillingFlow(activity, params).getResponseCode();
    }

    /**
     * Tells the store that the purchase was granted (unacknowledged purchases are refunded) and
     * sends the game server its receipt, once per purchase token. The screens call this for a
     * verified purchase: their product, state purchased, not yet acknowledged.
     */
    public void acknowledgePurchase(String purchaseToken) {
        if (billingClient != null) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build();
            billingClient.acknowledgePurchase(params, result ->
                    Logger.logInfo(TAG, "acknowledgePurchase: " + result.getResponseCode()));
        }
        Purchase purchase;
        synchronized (purchasesByToken) {
            purchase = receiptTokens.add(purchaseToken) ? purchasesByToken.get(purchaseToken) : null;
        }
        if (purchase != null) {
            for (String sku : purchase.getSkus()) {
                sendReceipt(purchaseToken, sku);
            }
        }
    }

    /** The server's record of the subscription: painting/v4/androidSub.do. */
    private void sendReceipt(String purchaseToken, String sku) {
        ReqParamsJSONUtils.getmReqParamsInstance().subscribeVip(app, purchaseToken, app.getPackageName(), sku,
                REQUEST_SUBSCRIBE_VIP, new RtResultCallbackListener<BaseResponseBean>() {
                    @Override
                    public void onCompleted(BaseResponseBean bean, int code) {
                        Logger.logInfo(TAG, "androidSub: " + bean.getStat());
                    }

                    @Override
                    public void onErr(int code) {
                        Logger.logError(TAG, "androidSub failed");
                    }
                });
    }
}
