package com.qualarel.game.pixel.listener;

/**
 * Callback of the upload-token dialogs (TokenDialogUtils): the user chose to leave the token shop
 * and hand the token count back to the screen that opened it.
 */
public interface PurchaseListener {
    void finishWithResult(boolean bt);
}
