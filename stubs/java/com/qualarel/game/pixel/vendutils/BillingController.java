// Stand-in for the maker's old in-app billing helpers (com.qualarel.game.pixel.vendutils, built on Google
// Play's in-app billing v3 service; not in the tree and not served), written from the calls of StoreActivity
// and BuyUploadShopActivity. Purchases answer "unpaid": no purchase is ever paid unless a test itself has
// set one with IabHelper.setTestPurchase.
package com.qualarel.game.pixel.vendutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qualarel.game.pixel.vendutils.listener.BillingListener;
import com.qualarel.game.pixel.vendutils.utils.IabHelper;
import com.qualarel.game.pixel.vendutils.utils.Inventory;
import com.qualarel.game.pixel.vendutils.utils.Purchase;
import com.qualarel.game.pixel.vendutils.utils.SkuDetails;

import java.util.List;

/**
 * Billing for one screen: setup lists the products (the stand-in store knows no prices, so each
 * price reads "-"), purchase buys the product set with setSku. Replies reach the listener on the
 * main thread, never after dispose.
 */
public class BillingController {
    static final String NO_PRICE = "-";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IabHelper iabHelper = new IabHelper();
    private BillingListener listener;
    private Activity activity;
    private boolean ready;
    private String sku;

    public BillingController(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setup(final List<String> skus) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                ready = true;
                Inventory inventory = new Inventory();
                for (String s : skus) {
                    inventory.addSkuDetails(new SkuDetails(s, NO_PRICE));
                }
                listener.onInventoryLoaded(inventory);
            }
        });
    }

    public boolean isBillingReady() {
        return ready;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Buys the product set with setSku: paid only when a test set a purchase for it, else unpaid. */
    public void purchase(Activity activity) {
        this.activity = activity;
        final String productId = sku;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                Purchase purchase = iabHelper.purchase(productId);
                if (purchase == null) {
                    listener.onPurchaseError(productId, IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED);
                } else {
                    listener.onPurchaseFinished(purchase);
                    listener.onConsumeFinished(productId);
                }
            }
        });
    }

    public IabHelper getIabHelper() {
        return iabHelper;
    }

    public void dispose() {
        listener = null;
        activity = null;
        ready = false;
    }
}
