// Stand-in for the maker's old in-app billing helpers (com.qualarel.game.pixel.vendutils, built on Google
// Play's in-app billing v3 service; not in the tree and not served), written from the calls of StoreActivity
// and BuyUploadShopActivity. Purchases answer "unpaid": no purchase is ever paid unless a test itself has
// set one with IabHelper.setTestPurchase.
package com.qualarel.game.pixel.vendutils;

import android.app.Activity;

import com.qualarel.game.pixel.vendutils.listener.BillingListener;
import com.qualarel.game.pixel.vendutils.utils.IabHelper;

import java.util.List;

/** The token shop's billing: the same connection as BillingController, under the older names. */
public class BillingManager {
    private final BillingController controller;

    public BillingManager(Activity activity, BillingListener listener, String key) {
        controller = new BillingController(activity, listener);
    }

    public void queryPrices(List<String> productIds) {
        controller.setup(productIds);
    }

    public void setActivity(Activity activity) {
        controller.setActivity(activity);
    }

    public void setProductId(String productId) {
        controller.setSku(productId);
    }

    public void launchPurchase(Activity activity) {
        controller.purchase(activity);
    }

    public IabHelper getIabHelper() {
        return controller.getIabHelper();
    }

    public void release() {
        controller.dispose();
    }
}
