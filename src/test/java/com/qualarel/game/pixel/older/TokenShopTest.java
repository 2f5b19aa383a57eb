/*
 * Drives the upload-token shop in two ways: buying a pack with no purchase from the billing helper
 * and then returning the count to the caller, and buying a pack the StandInServer has registered.
 * The count comes in through the "buy_cound" extra and is shown as "X n" in tv_token_number. When
 * the upload button's dialog is confirmed, the count goes back in the same extra of the result
 * intent.
 */
package com.qualarel.game.pixel.older;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.activity.BuyUploadShopActivity;
import com.qualarel.game.pixel.vendutils.utils.IabHelper;
import com.qualarel.game.pixel.vendutils.utils.Purchase;

import org.json.JSONException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StandInServer;

/** The upload-token shop, started by intent with the caller's token count. */
@RunWith(RobolectricTestRunner.class)
public class TokenShopTest {

    @Test
    public void anUnpaidPackLeavesTheTokensWhichGoBackToTheCaller() {
        StandInServer server = TestSupport.server();
        int uid = OlderScreens.loginGuest(RuntimeEnvironment.getApplication());
        // The caller starts the shop holding 2 tokens.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BuyUploadShopActivity.class).putExtra("buy_cound", 2);
        BuyUploadShopActivity shop = Robolectric.buildActivity(BuyUploadShopActivity.class, start).setup().get();
        TextView price = shop.findViewById(R.id.tv_buy_price_3);
        TestSupport.waitFor(() -> price.getText().length() > 0);

        OlderScreens.tap(shop.findViewById(R.id.layout_buy_12));
        // Nothing observable follows this tap, so the test pauses and then runs the main looper
        // before checking that no buyShopProduct.do was sent for this user.
        TestSupport.sleep(300);
        ShadowLooper.idleMainLooper();

        assertEquals(0, server.requests("painting/buyShopProduct.do").stream()
                .filter(c -> c.json().get("uid").getAsInt() == uid).count());
        TextView tokens = shop.findViewById(R.id.tv_token_number);
        assertEquals("X 2", tokens.getText().toString());

        OlderScreens.tap(shop.findViewById(R.id.tv_buy_upload));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The result and finish are checked only after the positive button is clicked and the main
        // looper has run the work it posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
        // The unpaid tap left the count at 2, so 2 is what the caller gets back.
        assertEquals(2, shadowOf(shop).getResultIntent().getIntExtra("buy_cound", 0));
        assertEquals(true, shop.isFinishing());
    }

    @Test
    public void aPaidPackIsCreditedByTheServer() throws JSONException {
        StandInServer server = TestSupport.server();
        int uid = OlderScreens.loginGuest(RuntimeEnvironment.getApplication());
        // Registering the purchase token lets the server accept the purchase that IabHelper
        // reports for this product.
        server.registerPurchase("tokens-" + uid, "picstoken_2.99_12pics");
        IabHelper.setTestPurchase(new Purchase("{\"productId\":\"picstoken_2.99_12pics\",\"purchaseToken\":\"tokens-"
                + uid + "\",\"purchaseTime\":1700000000123}"));
        BuyUploadShopActivity shop = Robolectric.buildActivity(BuyUploadShopActivity.class).setup().get();
        TextView price = shop.findViewById(R.id.tv_buy_price_3);
        TestSupport.waitFor(() -> price.getText().length() > 0);

        OlderScreens.tap(shop.findViewById(R.id.layout_buy_12));
        TextView tokens = shop.findViewById(R.id.tv_token_number);
        // Buying the 12-token pack must end with the label at "X 12", and this wait is the test's
        // only check.
        TestSupport.waitFor(() -> "X 12".equals(tokens.getText().toString()));
    }
}
