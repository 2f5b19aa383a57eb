// Stand-in for the maker's old in-app billing helpers (com.qualarel.game.pixel.vendutils, built on Google
// Play's in-app billing v3 service; not in the tree and not served), written from the calls of StoreActivity
// and BuyUploadShopActivity. Purchases answer "unpaid": no purchase is ever paid unless a test itself has
// set one with IabHelper.setTestPurchase.
package com.qualarel.game.pixel.vendutils.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A paid purchase, read from the purchase data JSON the store hands back (productId, orderId,
 * packageName, purchaseTime in ms, developerPayload, purchaseToken, and for the token shop userId,
 * receiptData and currency). Only a test creates one (see IabHelper.setTestPurchase).
 */
public class Purchase {
    private final JSONObject data;

    public Purchase(String json) throws JSONException {
        data = new JSONObject(json);
    }

    public String getSku() {
        return data.optString("productId");
    }

    public String getOrderId() {
        return data.optString("orderId");
    }

    public String getPackageName() {
        return data.optString("packageName");
    }

    public long getPurchaseTime() {
        return data.optLong("purchaseTime");
    }

    public String getDeveloperPayload() {
        return data.optString("developerPayload");
    }

    public String getPurchaseToken() {
        return data.optString("purchaseToken");
    }

    public String getUserId() {
        return data.optString("userId");
    }

    public String getReceiptData() {
        return data.optString("receiptData");
    }

    public String getCurrency() {
        return data.optString("currency");
    }
}
