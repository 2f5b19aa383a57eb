package com.qualarel.game.pixel.views;

import android.view.View;
import android.view.ViewGroup;

/**
 * A removable tag chip of {@link TagFlowAddLayout}; it behaves as a {@link TagItem}.
 */
public class AddTagItem extends TagItem {
    public AddTagItem(ViewGroup parent, View view, Object data) {
        super(parent, view, data);
    }
}
