package com.qualarel.game.pixel.billing;

import android.app.Activity;
import android.app.Application;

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

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.Logger;

/**
 * Holds the Play Billing connection for as long as the observing screen lives: it connects on
 * create, loads the weekly subscription's details and the owned purchases, and reports purchases
 * through {@link #purchases} (every known purchase) and {@link #purchaseUpdateEvent} (each update).
 */
public class BillingClientLifecycle implements LifecycleObserver, PurchasesUpdatedListener,
        BillingClientStateListener {

    private static final String TAG = "Billing";

    /** The product that grants VIP. */
    public static final String SKU_WEEKLY = "weekly_9.99";

    public final MutableLiveData<List<Purchase>> purchaseUpdateEvent = new MutableLiveData<>();

    public final MutableLiveData<List<Purchase>> purchases = new MutableLiveData<>();

    public final MutableLiveData<Map<String, SkuDetails>> skusWithSkuDetails = new MutableLiveData<>();

    private final Application app;

    private BillingClient billingClient;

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
        purchaseUpdateEvent.postValue(list);
        purchases.postValue(list);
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

    /** Tells the store that the purchase was granted; unacknowledged purchases are refunded. */
    public void acknowledgePurchase(String purchaseToken) {
        if (billingClient == null) {
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        billingClient.acknowledgePurchase(params, result ->
                Logger.logInfo(TAG, "acknowledgePurchase: " + result.getResponseCode()));
    }
}
