package listener;

import android.view.View;

import com.qualarel.game.pixel.bean.ImageAttr;

/**
 * Item callback of the pixel grids: a click, a long press with the item's on-screen attributes,
 * and the touch release (or a tap on empty space) that ends the long-press preview.
 */
public interface PixelActionListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position, ImageAttr attr);

    void onEmptyClick();
}
