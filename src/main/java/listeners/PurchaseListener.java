package listeners;

import com.qualarel.game.pixel.bean.ImageAttr;

/**
 * Callback of the purchase choice dialog (the indices it was opened with, passed back), and of the
 * per-item menu/preview button of the work and topic lists (position and the item's on-screen
 * attributes).
 */
public interface PurchaseListener {
    void onPurchase(int value1, int value2, int value3, boolean flag);

    void onPreviewClick(int position, ImageAttr attr);
}
