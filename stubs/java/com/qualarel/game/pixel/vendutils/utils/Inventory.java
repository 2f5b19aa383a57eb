// Stand-in for the maker's old in-app billing helpers (com.qualarel.game.pixel.vendutils, built on Google
// Play's in-app billing v3 service; not in the tree and not served), written from the calls of StoreActivity
// and BuyUploadShopActivity. Purchases answer "unpaid": no purchase is ever paid unless a test itself has
// set one with IabHelper.setTestPurchase.
package com.qualarel.game.pixel.vendutils.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/** The products a query found, by product id. */
public class Inventory {
    private final Map<String, SkuDetails> details = new LinkedHashMap<>();

    public void addSkuDetails(SkuDetails skuDetails) {
        details.put(skuDetails.getSku(), skuDetails);
    }

    /** The details of a product, or null when the query did not list it. */
    public SkuDetails getSkuDetails(String sku) {
        return details.get(sku);
    }
}
