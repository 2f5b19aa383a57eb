// Stand-in for the maker's old in-app billing helpers (com.qualarel.game.pixel.vendutils, built on Google
// Play's in-app billing v3 service; not in the tree and not served), written from the calls of StoreActivity
// and BuyUploadShopActivity. Purchases answer "unpaid": no purchase is ever paid unless a test itself has
// set one with IabHelper.setTestPurchase.
package com.qualarel.game.pixel.vendutils.listener;

import com.qualarel.game.pixel.vendutils.utils.Inventory;
import com.qualarel.game.pixel.vendutils.utils.Purchase;

/** What the billing helpers report back to their screen, on the main thread. */
public interface BillingListener {
    /** The products asked for in setup/queryPrices, with their details. */
    void onInventoryLoaded(Inventory inventory);

    /** A purchase was paid; the screen has the server check it. */
    void onPurchaseFinished(Purchase purchase);

    /** A purchase ended unpaid; response is the billing response code. */
    void onPurchaseError(String productId, int response);

    /** A paid purchase was consumed, so the product can be bought again. */
    default void onConsumeFinished(String productId) {
    }
}
