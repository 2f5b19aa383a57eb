package com.qualarel.game.pixel.views;

/**
 * Told which tag of {@link TagFlowLayout} was selected ("" when the selection is cleared).
 */
public interface OnTagClickListener {
    void onTagSelected(String tag);
}
