package com.qualarel.game.pixel.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.listener.PurchaseListener;

/**
 * Dialogs of the upload-token shop. Their confirm button tells the listener to leave the shop and
 * hand the token count back; dismissing them keeps the user in the shop.
 */
public class TokenDialogUtils {

    /** The tokens the user holds, with a button to go and use them. cancelable adds a cancel button. */
    public static void showTokenDialog(Context context, int count, boolean cancelable, final PurchaseListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(count + " " + context.getString(R.string.pic_token))
                .setMessage(R.string.older_token_use)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.finishWithResult(true);
                    }
                });
        if (cancelable) {
            builder.setNegativeButton(R.string.cancel, null);
        }
        builder.show();
    }

    /** A purchase was confirmed by the server: the user now holds count tokens. */
    public static void showBuySuccessDialog(Context context, int count, final PurchaseListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.older_token_bought, count))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.finishWithResult(true);
                    }
                })
                .show();
    }
}
