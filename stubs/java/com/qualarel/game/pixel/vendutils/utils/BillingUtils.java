// Stand-in for the maker's old in-app billing helpers (com.qualarel.game.pixel.vendutils, built on Google
// Play's in-app billing v3 service; not in the tree and not served), written from the calls of StoreActivity
// and BuyUploadShopActivity. Purchases answer "unpaid": no purchase is ever paid unless a test itself has
// set one with IabHelper.setTestPurchase.
package com.qualarel.game.pixel.vendutils.utils;

import android.content.Context;

public class BillingUtils {
    /** The app's licence key that signs store replies; the stand-in checks no signature, so it has none. */
    public static String getKey(Context context) {
        return "";
    }
}
