// Stand-in for the maker's old in-app billing helpers (com.qualarel.game.pixel.vendutils, built on Google
// Play's in-app billing v3 service; not in the tree and not served), written from the calls of StoreActivity
// and BuyUploadShopActivity. Purchases answer "unpaid": no purchase is ever paid unless a test itself has
// set one with IabHelper.setTestPurchase.
package com.qualarel.game.pixel.vendutils.utils;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * The billing connection of one screen. The stand-in opens no purchase screen of the store, so no
 * activity result is ever its own.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    /** The purchase was not paid (the user backed out). */
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private static final Map<String, Purchase> testPurchases = new HashMap<>();

    /**
     * For tests only (the app never calls it): the next purchase of purchase.getSku() is paid with
     * this purchase instead of ending unpaid.
     */
    public static synchronized void setTestPurchase(Purchase purchase) {
        testPurchases.put(purchase.getSku(), purchase);
    }

    /** The paid purchase a test set for this product (used once), or null: the purchase ends unpaid. */
    public Purchase purchase(String sku) {
        synchronized (IabHelper.class) {
            return testPurchases.remove(sku);
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
