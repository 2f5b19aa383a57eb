// Stand-in for the maker's old in-app billing helpers (com.qualarel.game.pixel.vendutils, built on Google
// Play's in-app billing v3 service; not in the tree and not served), written from the calls of StoreActivity
// and BuyUploadShopActivity. Purchases answer "unpaid": no purchase is ever paid unless a test itself has
// set one with IabHelper.setTestPurchase.
package com.qualarel.game.pixel.vendutils.utils;

/** One product as the store lists it: its id and its price text. */
public class SkuDetails {
    private final String sku;
    private final String price;

    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
