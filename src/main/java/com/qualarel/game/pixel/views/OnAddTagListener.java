package com.qualarel.game.pixel.views;

/**
 * Told when a tag of {@link TagFlowAddLayout} is selected or removed.
 */
public interface OnAddTagListener {
    void onTagSelected(String tag);

    void onTagRemoved(String tag);
}
