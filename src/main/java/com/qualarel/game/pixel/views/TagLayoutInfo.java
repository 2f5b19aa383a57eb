package com.qualarel.game.pixel.views;

import android.graphics.Rect;

/**
 * Where a tag chip was laid out in its flow layout, and its rotation in degrees.
 */
public class TagLayoutInfo {
    private final Rect bounds;
    private final int rotation;

    public TagLayoutInfo(Rect bounds, int rotation) {
        this.bounds = bounds;
        this.rotation = rotation;
    }

    public Rect getBounds() {
        return bounds;
    }
}
